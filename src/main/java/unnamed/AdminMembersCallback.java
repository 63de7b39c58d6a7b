/*
 * Fills the identity list with the holders it receives and hides the loading state. Outside edit
 * mode, it shows the title bar's right action only when the list is non-empty. On failure it hides
 * the loading state in its error form and leaves the adapter untouched.
 */
package unnamed;

import android.view.View;
import com.valnetec.core.manager.model.ContactInfo;
import java.util.List;
import com.valnetec.coco.voice.fragment.VRIdentityListFragment;

/** The identity's holders as contacts: the list, and the delete action when there are any. */
public class AdminMembersCallback extends DataCallback<List<ContactInfo>> {
    private VRIdentityListFragment fragment;

    public AdminMembersCallback(Object owner, VRIdentityListFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<ContactInfo> data) {
        // The cast that follows assumes the fragment's adapter is an AdminListAdapter. setData
        // also clears any checks.
        VRIdentityListFragment.hideLoadingFor(fragment);
        ((AdminListAdapter) VRIdentityListFragment.getAdapter(fragment)).setData(data);
        // While editing, the right action is left as it is. Otherwise an empty list hides it,
        // since there is nothing to act on.
        if (!VRIdentityListFragment.isEditing(fragment)) {
            VRIdentityListFragment.getTitleBar(fragment).setRightTvVisible(data.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onFailure(Throwable error) {
        VRIdentityListFragment.hideLoadingOnError(fragment);
    }
}
