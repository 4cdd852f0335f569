// Stand-in backend (test scope): the circle service: topics, comments, circles (job J15).
package standin;

public class CircleApi {

    public static void register(StandIn s) {
    }
}
