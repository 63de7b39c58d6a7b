/*
 * Handles keyboard actions on the team-and-topic search box. Actions other than search return
 * false so that default handling still runs.
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valnetec.coco.team_topic.activity.SearchTeamAndTopicActivity;

/** The keyboard's search key searches like the search button. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchTeamAndTopicActivity activity;

    public SearchEditorActionListener(SearchTeamAndTopicActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String text = SearchTeamAndTopicActivity.getSearchInput(activity).getText().toString();
        // Whitespace-only input counts as empty and shows a toast asking for a keyword.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.show("请输入搜索关键字");
        } else {
            // The untrimmed text is both stored in history and searched, so leading and trailing
            // spaces are kept.
            ServiceLocator.get(TeamService.class).addSearchHistory(text);
            activity.showSearchResult(SearchTeamAndTopicActivity.getSearchType(activity), text);
        }
        // Returning true marks the search action as consumed, even when only the toast was shown.
        return true;
    }
}
