/*
 * Refreshes ForwardSearchActivity's friends and groups from ContactService and GroupManager. It
 * then reapplies the current search box text so the results match the new data.
 */
package unnamed;

import com.valnetec.coco.activity.ForwardSearchActivity;

/** Reloads the search screen's friends and groups and runs its search again. */
public class ContactReloadCallback implements Runnable {
    private final ForwardSearchActivity activity;

    public ContactReloadCallback(ForwardSearchActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Does nothing once the activity is finishing, because this can run after the user has
        // left.
        if (activity.isFinishing()) {
            return;
        }
        ForwardSearchActivity.setContacts(activity, ServiceLocator.get(ContactService.class).getContacts(),
                ServiceLocator.get(GroupManager.class).getGroups());
        ForwardSearchActivity.applySearch(activity, ForwardSearchActivity.getSearchBox(activity).getText().toString());
    }
}
