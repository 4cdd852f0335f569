// Stand-in backend (test scope): home feed, VIP trial, sign-in state, user settings info (jobs J6, J7).
package standin;

public class HomeApi {

    public static void register(StandIn s) {
    }
}
