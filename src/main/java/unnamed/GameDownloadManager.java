package unnamed;

import android.os.Environment;

import com.valnetec.core.CocoCoreApplication;

import java.io.File;

import java.util.HashMap;
import java.util.Map;

/**
 * Game package downloads by url: queued (no progress yet), in progress (percent), paused (the
 * percent is kept in preferences under the game name) or downloaded (by game name). Each change
 * posts DOWNLOAD_REFRESH.
 */
public class GameDownloadManager {
    public static final String EVENT_REFRESH = "com.valnetec.core.manager.event.DOWNLOAD_REFRESH";

    private final Map<String, String> progress = new HashMap<String, String>();

    public synchronized String getProgress(String url) {
        String value = progress.get(url);
        return value == null ? "" : value;
    }

    public synchronized boolean isDownloading(String url) {
        return progress.containsKey(url);
    }

    /** A downloaded package waits in the app's download folder as "<game name>.apk". */
    public boolean isDownloaded(String gameName) {
        File dir = CocoCoreApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null && new File(dir, gameName + ".apk").exists();
    }

    /** Queues the download, resuming at the percent kept for a paused one. */
    public void startDownload(String url, String gameName) {
        synchronized (this) {
            progress.put(url, PreferenceStore.getInstance(CocoCoreApplication.getContext()).getString(gameName, ""));
        }
        EventCenter.getInstance().post(EVENT_REFRESH, url);
    }

    public void pauseDownload(String url, String gameName) {
        String percent;
        synchronized (this) {
            percent = progress.remove(url);
        }
        if (percent != null && percent.length() > 0) {
            PreferenceStore.getInstance(CocoCoreApplication.getContext()).putString(gameName, percent);
        }
        EventCenter.getInstance().post(EVENT_REFRESH, url);
    }
}
