/*
 * Tracks game downloads by URL in two maps guarded by this object's lock. One map holds the
 * progress percent; the other holds the worker thread that owns each URL. A worker goes on only
 * while it is still the thread registered for its URL. Removing or replacing that entry, through
 * pauseDownload or a newer startDownload, stops the old worker at its next read, without it
 * touching the maps or posting events. Only the registered worker clears the entries and reports
 * success or an error.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.valnetec.core.CocoCoreApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Game package downloads by url: queued (no progress yet), in progress (percent), paused (the
 * percent is kept in preferences under the game name) or downloaded (by game name). Each change
 * posts DOWNLOAD_REFRESH; a background thread fetches the file into "<game name>.apk.part" (a
 * paused one goes on from its end), posting PROGREASS_UPDATE, then DOWNLOAD_SUCCESS or DOWNLOAD_ERROR.
 */
public class GameDownloadManager {
    public static final String EVENT_REFRESH = "com.valnetec.core.manager.event.DOWNLOAD_REFRESH";

    private static final String EVENT = "com.valnetec.core.manager.event.";

    /**
     * Maps a URL to its percent text. An entry exists from start until pause, success or error,
     * which is what isDownloading tests.
     */
    private final Map<String, String> progress = new HashMap<String, String>();
    /**
     * Maps a URL to the thread that owns it; removing or replacing the entry is how a running
     * worker is stopped.
     */
    private final Map<String, Thread> threads = new HashMap<String, Thread>();

    public synchronized String getProgress(String url) {
        String value = progress.get(url);
        // Gives "" when nothing is running, or before any percent is known, so callers never get
        // null.
        return value == null ? "" : value;
    }

    public synchronized boolean isDownloading(String url) {
        return progress.containsKey(url);
    }

    /** A downloaded package waits in the app's download folder as "<game name>.apk". */
    public boolean isDownloaded(String gameName) {
        File dir = CocoCoreApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Only the renamed .apk counts as downloaded, not the .part file. getExternalFilesDir
        // returns null when external storage is not available, and then this reports false.
        return dir != null && new File(dir, gameName + ".apk").exists();
    }

    /** Starts the download on a background thread; a paused one shows its kept percent until it goes on. */
    public void startDownload(final String url, final String gameName) {
        // The thread is registered under the lock before it is started, so its first isCurrent
        // check already finds itself.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                download(url, gameName);
            }
        });
        synchronized (this) {
            // The percent is seeded with the one kept at pause, or "" for a first download, so the
            // row shows the old value until the first chunk arrives.
            progress.put(url, PreferenceStore.getInstance(CocoCoreApplication.getContext()).getString(gameName, ""));
            threads.put(url, thread);
        }
        EventCenter.getInstance().post(EVENT_REFRESH, url);
        EventCenter.getInstance().post(EVENT + "DOWNLOAD_START", url);
        thread.start();
    }

    private synchronized boolean isCurrent(String url) {
        return threads.get(url) == Thread.currentThread();
    }

    private void download(String url, String gameName) {
        File dir = CocoCoreApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File part = new File(dir, gameName + ".apk.part");
        String event = EVENT + "DOWNLOAD_SUCCESS";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // These are the bytes left on disk by an earlier run. When there are any, the Range
            // header asks the server for the rest only.
            long done = part.length();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new IOException("HTTP " + code);
            }
            // A 206 reply means the range was honoured, so counting continues from the bytes on
            // disk. A 200 reply sends the whole file, so the count restarts at zero, and because
            // append is only used when done > 0 the file is overwritten.
            done = code == 206 ? done : 0;
            // For example, 3,000 bytes on disk plus a 7,000-byte reply gives 10,000.
            // getContentLength returns -1 when the length is unknown.
            long total = done + connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part, done > 0);
            try {
                byte[] buffer = new byte[8192];
                for (int n; isCurrent(url) && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    synchronized (this) {
                        if (isCurrent(url)) {
                            // The isCurrent check is repeated under the lock so that a worker
                            // paused between reads cannot restore an entry that pauseDownload just
                            // removed. Math.max keeps the value at no more than 100 when the
                            // length is unknown; 5,000 of 10,000 gives "50".
                            progress.put(url, String.valueOf(done * 100 / Math.max(total, done)));
                        }
                    }
                    EventCenter.getInstance().post(EVENT + "PROGREASS_UPDATE", url);
                }
            } finally {
                in.close();
                out.close();
            }
            // A worker that no longer owns its URL stops here and leaves the .part file in place
            // for a later resume. The rename to .apk is what isDownloaded looks for.
            if (!isCurrent(url) || !part.renameTo(new File(dir, gameName + ".apk"))) {
                return;
            }
            // The kept pause percent is dropped once the file is complete.
            PreferenceStore.getInstance(CocoCoreApplication.getContext()).remove(gameName);
        } catch (IOException e) {
            // A failure after the download was paused or replaced is ignored, and the partial file
            // is kept.
            if (!isCurrent(url)) {
                return;
            }
            // The partial file is deleted so that the next start fetches from zero.
            part.delete();
            event = EVENT + "DOWNLOAD_ERROR";
            // This code runs on the worker thread, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    ToastUtil.showToast(CocoCoreApplication.getContext().getString(com.valnetec.coco.R.string.voice_game_download_failed));
                }
            });
        }
        // Only the current worker reaches this point. It clears both entries under the lock, then
        // posts the success or error event and a refresh outside the lock.
        synchronized (this) {
            progress.remove(url);
            threads.remove(url);
        }
        EventCenter.getInstance().post(event, url);
        EventCenter.getInstance().post(EVENT_REFRESH, url);
    }

    public void pauseDownload(String url, String gameName) {
        String percent;
        synchronized (this) {
            // Removing the thread entry is what stops the worker at its next read. The percent
            // reached so far is taken in the same locked step.
            percent = progress.remove(url);
            threads.remove(url);
        }
        // Only a non-empty percent is stored, so pausing a download that has no percent yet leaves
        // any older kept value as it was.
        if (percent != null && percent.length() > 0) {
            PreferenceStore.getInstance(CocoCoreApplication.getContext()).putString(gameName, percent);
        }
        EventCenter.getInstance().post(EVENT_REFRESH, url);
    }
}
