/*
 * After every edit of the description, stores its length on TeamCreateStep3Activity, then has the
 * counter redrawn from the text. The other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnetec.coco.team_topic.activity.TeamCreateStep3Activity;

/** Keeps the description's remaining-count up to date. */
public class CounterTextWatcher implements TextWatcher {
    private final TeamCreateStep3Activity activity;

    public CounterTextWatcher(TeamCreateStep3Activity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * This runs after the change is applied, so s holds the final text and its length counts every
     * character.
     */
    public void afterTextChanged(Editable s) {
        TeamCreateStep3Activity.setInputLength(activity, s.length());
        TeamCreateStep3Activity.updateCounterFor(activity, s.toString());
    }
}
