package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The rank-update notice: told to its listeners with the new count of ranked users. */
public class RankUpdateEvent {
    private final List<RankUpdateListener> listeners = new ArrayList<RankUpdateListener>();

    public void addListener(RankUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RankUpdateListener listener) {
        listeners.remove(listener);
    }

    /** A rank update came in: count users are ranked now. */
    public void update(final int count) {
        for (final RankUpdateListener listener : new ArrayList<RankUpdateListener>(listeners)) {
            ServiceLocator.post(listener, new Runnable() {
                public void run() {
                    listener.onRankUpdate(count);
                }
            });
        }
    }
}
