// Stand-in backend (test scope): register, SMS codes, password reset, phone binding (jobs J2-J5).
package standin;

public class LoginApi {

    public static void register(StandIn s) {
    }
}
