/*
 * A click empties the search input of the voice team search activity; text watchers on it react
 * just as they would to deleted input.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

public class ClearClickListener implements View.OnClickListener {
    private final SearchVoiceTeamActivity activity;

    public ClearClickListener(SearchVoiceTeamActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        SearchVoiceTeamActivity.getSearchInput(activity).setText("");
    }
}
