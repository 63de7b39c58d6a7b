/*
 * Click handler that finishes the activity it was built with, whichever view was clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** Title-bar back: closes the screen. */
public class AddBackClickListener implements View.OnClickListener {
    private final Activity activity;

    public AddBackClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
