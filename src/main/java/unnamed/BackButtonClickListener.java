/*
 * Back handler for the forward search. It hides the keyboard using the search box's window token,
 * then finishes the activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnetec.coco.activity.ForwardSearchActivity;

/** Back: hides the keyboard and closes the search. */
public class BackButtonClickListener implements View.OnClickListener {
    private final ForwardSearchActivity activity;

    public BackButtonClickListener(ForwardSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Done before finish, while the search box still has a window token.
        imm.hideSoftInputFromWindow(ForwardSearchActivity.getSearchBox(activity).getWindowToken(), 0);
        activity.finish();
    }
}
