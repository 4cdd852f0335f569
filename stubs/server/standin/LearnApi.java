// Stand-in backend (test scope): school, videos, news, article likes (jobs J18, J19).
package standin;

public class LearnApi {

    public static void register(StandIn s) {
    }
}
