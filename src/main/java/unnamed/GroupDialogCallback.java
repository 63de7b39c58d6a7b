/*
 * Runs when the forward dialog is confirmed. It reads the group stored by a GroupAdapter row tap
 * and the fragment's arguments, then hands them with the fragment's listener to
 * ConversationManager.forward.
 */
package unnamed;

import android.os.Bundle;

import com.valnetec.coco.fragment.group.Share2GroupListFragment;
import com.valnetec.core.manager.model.GroupInfo;

/** Confirmed: forwards the group picker's content to the picked group. */
public class GroupDialogCallback implements MessageDialog.Callback {
    private final Share2GroupListFragment fragment;

    public GroupDialogCallback(Share2GroupListFragment fragment) {
        this.fragment = fragment;
    }

    public void onConfirm() {
        // This is set only by a row tap. With no tap first, group is null and the getGroup_uid
        // call below throws.
        GroupInfo group = Share2GroupListFragment.getSelectedGroup(fragment);
        Bundle args = fragment.getArguments();
        ServiceLocator.get(ConversationManager.class).forward(2, group.getGroup_uid(), group.getGroup_name(),
                args.getInt("type"), args.getString("data"), args.getString("description"), args.getInt("forwardtype"),
                Share2GroupListFragment.getListener(fragment));
    }
}
