/*
 * Stand-in for the ad-attribution SDK's event API (tictok.TicTokEvents), which is not served.
 * It sends nothing anywhere: each event is kept in memory, in order, so a run can read back what
 * the app would have sent.
 */
package tictok;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class TicTokEvents {

    private static final List<String> sent = new ArrayList<>();

    private TicTokEvents() {
    }

    public static synchronized void sendEvent(String name, JSONObject params) {
        sent.add(name + " " + (params == null ? "{}" : params.toString()));
    }

    /** The events received so far, as "name json". */
    public static synchronized List<String> sentEvents() {
        return new ArrayList<>(sent);
    }
}
