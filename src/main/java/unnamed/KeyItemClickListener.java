package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

import java.util.List;
import java.util.Map;

/**
 * Item click handler for the key list that starts a query for the row's "index" value.
 */
public class KeyItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchVoiceTeamActivity activity;

    public KeyItemClickListener(SearchVoiceTeamActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Map<String, String>> keys = SearchVoiceTeamActivity.getKeyItems(activity);
        // Positions past the key list, such as extra rows, are ignored instead of overflowing it.
        if (position < keys.size()) {
            SearchVoiceTeamActivity.queryByKey(activity, keys.get(position).get("index"));
        }
    }
}
