package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * One app-wide instance per service class, registered by the application. Services hand their
 * results to the main thread through {@link #post}; {@link #cancelRequests} drops the results
 * still pending for a screen that is going away.
 */
public class ServiceLocator {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
    private static final Map<Object, List<Runnable>> pending = new IdentityHashMap<Object, List<Runnable>>();
    private static Handler handler;

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static void clear() {
        services.clear();
        synchronized (pending) {
            pending.clear();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) services.get(type);
    }

    /** Runs task on the main thread unless owner's requests are cancelled first. */
    public static void post(final Object owner, final Runnable task) {
        Runnable run = new Runnable() {
            public void run() {
                synchronized (pending) {
                    List<Runnable> list = pending.get(owner);
                    if (list == null || !list.remove(this)) {
                        return;
                    }
                    if (list.isEmpty()) {
                        pending.remove(owner);
                    }
                }
                task.run();
            }
        };
        synchronized (pending) {
            List<Runnable> list = pending.get(owner);
            if (list == null) {
                list = new ArrayList<Runnable>();
                pending.put(owner, list);
            }
            list.add(run);
        }
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(run);
    }

    /** Drops every result still pending for owner. */
    public static void cancelRequests(Object owner) {
        List<Runnable> list;
        synchronized (pending) {
            list = pending.remove(owner);
        }
        if (list != null && handler != null) {
            for (Runnable r : list) {
                handler.removeCallbacks(r);
            }
        }
    }
}
