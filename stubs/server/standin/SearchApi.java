// Stand-in backend (test scope): room search, favourites and room history, daily sign-in (jobs J11-J14).
package standin;

public class SearchApi {

    public static void register(StandIn s) {
    }
}
