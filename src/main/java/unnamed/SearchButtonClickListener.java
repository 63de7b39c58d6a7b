/*
 * One click handler serves two screens. Each constructor sets one field, and onClick branches on
 * which field is non-null.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Searches teams for the typed text, or opens the team search. */
public class SearchButtonClickListener implements View.OnClickListener {
    private SearchVoiceTeamActivity activity;
    private VoiceTeamEntryFragment fragment;

    public SearchButtonClickListener(SearchVoiceTeamActivity activity) {
        this.activity = activity;
    }

    public SearchButtonClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The fragment is checked first, so the entry fragment's button only launches the search
        // activity and never reads the activity field.
        if (fragment != null) {
            SearchVoiceTeamActivity.launch(fragment);
            return;
        }
        // The input is trimmed, so blank or whitespace-only text such as "  " sends no query.
        String key = SearchVoiceTeamActivity.getSearchInput(activity).getText().toString().trim();
        if (!key.isEmpty()) {
            SearchVoiceTeamActivity.queryByKey(activity, key);
        }
    }
}
