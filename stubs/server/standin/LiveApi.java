// Stand-in backend (test scope): live room list, room entry, rooms, chat and gifts (jobs J8-J10).
package standin;

public class LiveApi {

    public static void register(StandIn s) {
    }
}
