package unnamed;

import android.app.Activity;

/** Closes team creation step 1 when the team has been made. */
public class CloseStep1Listener implements EventListener<Object> {
    private final Activity activity;

    public CloseStep1Listener(Activity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        activity.finish();
    }
}
