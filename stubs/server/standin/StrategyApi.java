// Stand-in backend (test scope): teachers, articles, strategies, subscriptions, course plans (jobs J16, J17, J25).
package standin;

public class StrategyApi {

    public static void register(StandIn s) {
    }
}
