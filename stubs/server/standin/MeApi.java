// Stand-in backend (test scope): personal settings, wallet, VIP, pay logs, share (jobs J20-J24, J26, J27).
package standin;

public class MeApi {

    public static void register(StandIn s) {
    }
}
