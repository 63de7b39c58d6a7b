/*
 * Asks the activity for more results using the trimmed text of its search box. Input that is empty
 * or only spaces is passed as null rather than as an empty key.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

/** More keys for the typed text. */
public class FooterClickListener implements View.OnClickListener {
    private final SearchVoiceTeamActivity activity;

    public FooterClickListener(SearchVoiceTeamActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String key = SearchVoiceTeamActivity.getSearchInput(activity).getText().toString().trim();
        activity.loadMore(key.isEmpty() ? null : key);
    }
}
