package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Usage statistics, kept as a local record of event ids (there is no analytics server). */
public class StatisticsAgent {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String id) {
        events.add(id);
    }

    public static List<String> getEvents() {
        return new ArrayList<String>(events);
    }

    /** An event with its attributes; recorded as its id. */
    public static void onEvent(Context context, String id, java.util.HashMap<String, String> attributes) {
        events.add(id);
    }
}
