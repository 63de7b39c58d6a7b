package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valnetec.core.CocoCoreApplication;

/** App state: the current user, background and float ball. */
public class AppStateService {
    private int startedActivities;
    private Activity resumedActivity;

    public AppStateService() {
        CocoCoreApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public UserInfo getCurrentUser() {
        return ServiceLocator.get(UserSession.class).getCurrentUser();
    }

    /** The screen in front, or null. */
    public Activity getResumedActivity() {
        return resumedActivity;
    }

    /** True while no screen of the app is started. */
    public boolean isRunningInBackground() {
        return startedActivities <= 0;
    }

    /** The float ball belongs to the float window service, which this build leaves out. */
    public boolean isFloatBallShowing() {
        return false;
    }
}
