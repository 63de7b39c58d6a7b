/*
 * Takes the adapter's selected contacts and maps each one to its uid. It then asks TeamService to
 * add those uids as managers of the activity's team. The picker closes only in the success
 * callback, so it stays open until the request succeeds.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.TeamManagerAddActivity;
import com.valnetec.core.manager.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/** "添加": the selected friends become managers of the team, then the picker closes. */
public class AddConfirmClickListener implements View.OnClickListener {
    private final TeamManagerAddActivity activity;

    public AddConfirmClickListener(TeamManagerAddActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        List<ContactInfo> selected = TeamManagerAddActivity.getAdapter(activity).getSelectedContacts();
        // With nothing selected, no request is sent and the click does nothing.
        if (selected.isEmpty()) {
            return;
        }
        List<Integer> uids = new ArrayList<Integer>();
        for (ContactInfo contact : selected) {
            uids.add(contact.getUid());
        }
        // The callback is built with the activity as its owner, and onSuccess ignores the returned
        // list and simply finishes.
        ServiceLocator.get(TeamService.class).addManagers(TeamManagerAddActivity.getTeamId(activity), uids,
                new DataCallback<List<Integer>>(activity) {
                    @Override
                    protected void onSuccess(List<Integer> added) {
                        activity.finish();
                    }
                });
    }
}
