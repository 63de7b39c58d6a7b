package unnamed;

import android.app.Activity;

/** Closes team creation step 2 when the team has been made. */
public class CloseStep2Listener implements EventListener<Object> {
    private final Activity activity;

    public CloseStep2Listener(Activity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        activity.finish();
    }
}
