package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

/** Searches teams for the typed text. */
public class SearchButtonClickListener implements View.OnClickListener {
    private SearchVoiceTeamActivity activity;

    public SearchButtonClickListener(SearchVoiceTeamActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String key = SearchVoiceTeamActivity.getSearchInput(activity).getText().toString().trim();
        if (!key.isEmpty()) {
            SearchVoiceTeamActivity.queryByKey(activity, key);
        }
    }
}
