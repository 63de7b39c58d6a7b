/*
 * Classifies the active connection as unavailable, Wi-Fi or mobile.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The active network connection's kind. */
public class NetworkUtil {
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service, no active network or a network that is not connected
        // each give UNAVAILABLE.
        if (info == null || !info.isConnected()) {
            return NetworkType.UNAVAILABLE;
        }
        // Every connected type other than Wi-Fi, not only cellular, counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }
}
