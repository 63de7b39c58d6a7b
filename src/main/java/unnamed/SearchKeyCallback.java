/*
 * On success, the activity's key rows are cleared and rebuilt from the received keys. The static
 * add appends without clearing, then notifies the adapter and sets the footer.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The keys for the text replace the key rows; "more" shows when a full page came. */
public class SearchKeyCallback extends DataCallback<List<String>> {
    private final SearchVoiceTeamActivity activity;

    public SearchKeyCallback(SearchVoiceTeamActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<String> keys) {
        SearchVoiceTeamActivity.getKeyItems(activity).clear();
        add(activity, keys);
    }

    static void add(SearchVoiceTeamActivity activity, List<String> keys) {
        for (String key : keys) {
            Map<String, String> row = new HashMap<String, String>();
            // Each key becomes a one-entry map stored under "index".
            row.put("index", key);
            SearchVoiceTeamActivity.getKeyItems(activity).add(row);
        }
        SearchVoiceTeamActivity.getKeyAdapter(activity).notifyDataSetChanged();
        // Ten or more keys count as a full page: 10 keys show the footer, 9 keys hide it.
        SearchVoiceTeamActivity.getFooterView(activity).setVisibility(keys.size() >= 10 ? View.VISIBLE : View.GONE);
    }
}
