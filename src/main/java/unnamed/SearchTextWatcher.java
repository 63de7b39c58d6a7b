package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnetec.coco.team_topic.activity.SearchTeamAndTopicActivity;

/** Shows the clear button while the search box has text. */
public class SearchTextWatcher implements TextWatcher {
    private final SearchTeamAndTopicActivity activity;

    public SearchTextWatcher(SearchTeamAndTopicActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        SearchTeamAndTopicActivity.getClearButton(activity).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
