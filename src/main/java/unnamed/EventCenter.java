/*
 * Keeps one shared map from event name to listener list, guarded by the instance lock.
 * EventObserver callers are wrapped in ObserverListener, whose equality follows the observer, so a
 * fresh wrapper can unregister an earlier one. post always delivers on the main thread, re-posting
 * itself there when called from another thread, and calls a snapshot of the listeners outside the
 * lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's event bus: listeners registered under a name get every payload posted on it. */
public class EventCenter {
    private static final EventCenter sInstance = new EventCenter();
    private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

    public static EventCenter getInstance() {
        return sInstance;
    }

    public synchronized void register(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<EventListener>();
            listeners.put(name, list);
        }
        // A listener is kept once per name, judged by equals, so registering it twice does not
        // deliver each event twice.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void addListener(String name, EventListener listener) {
        register(name, listener);
    }

    public void removeListener(String name, EventListener listener) {
        unregister(name, listener);
    }

    public void register(String name, EventObserver observer) {
        register(name, new ObserverListener(observer));
    }

    public void unregister(String name, EventObserver observer) {
        unregister(name, new ObserverListener(observer));
    }

    public void addObserver(String name, EventObserver observer) {
        register(name, observer);
    }

    public void removeObserver(String name, EventObserver observer) {
        unregister(name, observer);
    }

    /** Lets an EventObserver sit among the listeners; equal for the same observer. */
    private static class ObserverListener implements EventListener {
        private final EventObserver observer;

        ObserverListener(EventObserver observer) {
            this.observer = observer;
        }

        @SuppressWarnings("unchecked")
        public void OnEvent(Object event) {
            observer.onEvent(event);
        }

        @Override
        public boolean equals(Object o) {
            // Compares the observers by identity, not by their own equals; hashCode matches this
            // by using identityHashCode.
            return o instanceof ObserverListener && ((ObserverListener) o).observer == observer;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(observer);
        }
    }

    /** Delivers payload to the listeners of name, on the main thread. */
    @SuppressWarnings("unchecked")
    public void post(final String name, final Object payload) {
        // Off the main thread, the whole call is re-posted to the main looper; the re-run passes
        // this check and delivers.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    post(name, payload);
                }
            });
            return;
        }
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(name);
            if (list == null) {
                return;
            }
            // A copy is walked, so listeners may register or unregister during delivery without
            // changing the list in use, and delivery runs without the lock held.
            copy = new ArrayList<EventListener>(list);
        }
        for (EventListener listener : copy) {
            listener.OnEvent(payload);
        }
    }

    /** Drops every listener (the app starting afresh). */
    public synchronized void clear() {
        // Every name's list goes, so later posts reach only listeners registered after this call.
        listeners.clear();
    }
}
