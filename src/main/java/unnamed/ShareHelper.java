package unnamed;

import android.app.Activity;

import java.util.WeakHashMap;

import stub.ShareStub;
import stub.StubServer;

/**
 * Third-party share (channel 0 WeChat friends, 1 Moments, 2 QZone, 3 Weibo) from a screen: init
 * opens the screen's share session under a source tag, share sends within it and release closes
 * it. A share whose tag is not the open session's is not sent. The sending itself is the share
 * stand-in's (stub.ShareStub).
 */
public class ShareHelper {
    private static final WeakHashMap<Activity, String> sessions = new WeakHashMap<Activity, String>();

    public static void init(Activity activity, String from) {
        sessions.put(activity, from);
    }

    public static void share(Activity activity, String from, int channel, int id, String title, String imgUrl, String text) {
        if (!from.equals(sessions.get(activity))) {
            AppLogger.warn("ShareHelper", "no share session open under %s", from);
            return;
        }
        StubServer.get().store(ShareStub.class).share(channel, from, id, null, title, imgUrl);
    }

    public static void release(Activity activity) {
        sessions.remove(activity);
    }
}
