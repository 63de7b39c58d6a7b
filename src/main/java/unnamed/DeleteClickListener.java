/*
 * One button toggles the identity list's edit mode: outside edit mode a tap enters it; inside, the
 * uids checked in the AdminListAdapter are sent to RoomSeatService.removeIdentity under the
 * fragment's type. An empty selection just leaves edit mode and sends no request. On success the
 * admin or member edit mode is left, chosen by the type, and the list is loaded again.
 */
package unnamed;

import android.view.View;
import java.util.List;
import com.valnetec.coco.voice.fragment.VRIdentityListFragment;

/** "删 除" enters edit mode; "完 成" takes the identity from the checked users and leaves it. */
public class DeleteClickListener implements View.OnClickListener {
    private VRIdentityListFragment fragment;

    public DeleteClickListener(VRIdentityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!VRIdentityListFragment.isEditing(fragment)) {
            VRIdentityListFragment.triggerEnterEdit(fragment);
            return;
        }
        final AdminListAdapter adapter = (AdminListAdapter) VRIdentityListFragment.getAdapter(fragment);
        List<Integer> uids = adapter.getCheckedUids();
        if (uids.isEmpty()) {
            VRIdentityListFragment.triggerExitEdit(fragment);
            return;
        }
        // Read before the request, so the success branch uses the type as it was when the request
        // was sent.
        final boolean admin = "admin".equals(VRIdentityListFragment.getType(fragment));
        String type = VRIdentityListFragment.getType(fragment);
        ServiceLocator.get(RoomSeatService.class).removeIdentity(type, uids, new DataCallback<Boolean>(fragment) {
            protected void onSuccess(Boolean data) {
                if (admin) {
                    VRIdentityListFragment.triggerExitAdminEdit(fragment);
                } else {
                    VRIdentityListFragment.triggerExitMemberEdit(fragment);
                }
                VRIdentityListFragment.triggerLoad(fragment);
            }
        });
    }
}
