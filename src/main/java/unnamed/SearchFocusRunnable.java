/*
 * Focuses the search box, then asks the activity's InputMethodManager to show the soft keyboard
 * for it with flags 0.
 */
package unnamed;

import android.widget.EditText;

import com.valnetec.coco.team_topic.activity.SearchTeamAndTopicActivity;

/** Opens the keyboard on the search box. */
public class SearchFocusRunnable implements Runnable {
    private final SearchTeamAndTopicActivity activity;

    public SearchFocusRunnable(SearchTeamAndTopicActivity activity) {
        this.activity = activity;
    }

    public void run() {
        EditText input = SearchTeamAndTopicActivity.getSearchInput(activity);
        // Focus is requested first because showSoftInput acts on the view that currently has
        // focus.
        input.requestFocus();
        SearchTeamAndTopicActivity.getInputMethodManager(activity).showSoftInput(input, 0);
    }
}
