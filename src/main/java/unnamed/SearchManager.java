/*
 * Stores search history as one newline-joined preference string, newest first, capped at ten
 * entries. Hot words are served from the stub TopicStore.
 */
package unnamed;

import android.text.TextUtils;

import com.valnetec.core.CocoCoreApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;
import stub.TopicStore;

/** Search keywords: the history kept on the device (newest first) and the server's hot words. */
public class SearchManager {
    private static final int MAX_HISTORY = 10;

    private static PreferenceStore prefs() {
        return PreferenceStore.getInstance(CocoCoreApplication.getContext());
    }

    /** The newest max keywords searched. */
    public List<String> getSearchHistory(int max) {
        String saved = prefs().getString("search_history", "");
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(saved)) {
            list.addAll(Arrays.asList(saved.split("\n")));
        }
        // Returns a copy of the sublist so callers can change it freely. A max larger than the
        // count simply returns every entry.
        return new ArrayList<String>(list.subList(0, Math.min(max, list.size())));
    }

    public void addSearchHistory(String keyword) {
        List<String> list = getSearchHistory(MAX_HISTORY);
        // Removing before inserting moves an existing keyword to the front instead of duplicating
        // it: [b, a] plus a gives [a, b].
        list.remove(keyword);
        // Newlines become spaces because newline is the separator in the stored string.
        list.add(0, keyword.replace('\n', ' '));
        // The cap drops the oldest entry: with ten stored, adding a new keyword pushes the tenth
        // out.
        prefs().putString("search_history", TextUtils.join("\n", list.subList(0, Math.min(MAX_HISTORY, list.size()))));
    }

    public void clearSearchHistory() {
        prefs().remove("search_history");
    }

    public void loadHotWords(DataCallback<List<String>> callback) {
        // Asks the store for 9 hot words and delivers them at once, with null as the second
        // argument.
        callback.deliver(StubServer.get().store(TopicStore.class).getHotWords(9), null);
    }
}
