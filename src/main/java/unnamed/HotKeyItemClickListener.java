/*
 * A tap on a row of the hot-key list runs the activity's search for the key at that row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

public class HotKeyItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchVoiceTeamActivity activity;

    public HotKeyItemClickListener(SearchVoiceTeamActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the activity's hot-key list directly, so the rows must come from that
        // same list in the same order.
        SearchVoiceTeamActivity.queryByKey(activity, SearchVoiceTeamActivity.getHotKeys(activity).get(position));
    }
}
