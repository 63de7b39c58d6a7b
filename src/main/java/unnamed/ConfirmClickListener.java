/*
 * One class serves two screens, and which one depends on the constructor that ran. In the friend
 * picker, confirm opens a MessageDialog, and ConversationManager.forward runs only from that
 * dialog's confirm. In the team filter, confirm saves the history, sets RESULT_OK with the built
 * result and finishes. For the picker, the forwarded content comes from the fragment's arguments
 * bundle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valnetec.coco.fragment.group.Share2FriendListFragment;
import com.valnetec.coco.voice.fragment.VTFilterFragemt;
import com.valnetec.core.manager.model.ContactInfo;

/**
 * Confirm button. In the friend picker: asks to confirm, then forwards the content to the picked
 * friend. In the team filter: saves the filter into the history and hands it to the caller as
 * the screen's result.
 */
public class ConfirmClickListener implements View.OnClickListener {
    /**
     * Each constructor sets only one of these two fields, and onClick branches on whether
     * share2Friend is non-null.
     */
    private Share2FriendListFragment share2Friend;
    private VTFilterFragemt filter;

    public ConfirmClickListener(Share2FriendListFragment fragment) {
        this.share2Friend = fragment;
    }

    public ConfirmClickListener(VTFilterFragemt fragment) {
        this.filter = fragment;
    }

    public void onClick(View v) {
        if (share2Friend != null) {
            confirmForward(share2Friend);
        } else {
            VTFilterFragemt.saveHistory(filter);
            // setResult comes before finish so that the result is delivered to the caller.
            filter.getActivity().setResult(Activity.RESULT_OK, VTFilterFragemt.buildResult(filter));
            filter.getActivity().finish();
        }
    }

    private static void confirmForward(final Share2FriendListFragment fragment) {
        // This is the adapter's single pick; it is null until a row has been tapped.
        final ContactInfo friend = Share2FriendListFragment.getAdapter(fragment).getSelected();
        if (friend == null) {
            ToastUtil.show("请选择好友");
            return;
        }
        // The keys data, description, type and forwardtype describe the content; a missing int key
        // reads as 0.
        final Bundle args = fragment.getArguments();
        // The dialog is titled with the friend's remark when one is set, else the nickname.
        String name = ServiceLocator.get(ContactService.class).getDisplayName(friend.getUid(), friend.getNickname());
        MessageDialog dialog = new MessageDialog(fragment.getActivity(), name,
                ConversationManager.previewOf(args.getString("data"), args.getString("description")));
        dialog.setCallback(new MessageDialog.Callback() {
            public void onConfirm() {
                // Sends as conversation type 1, a friend, to the picked uid. The fragment's
                // listener receives the new message id or the failure.
                ServiceLocator.get(ConversationManager.class).forward(1, friend.getUid(), friend.getNickname(), args.getInt("type"),
                        args.getString("data"), args.getString("description"), args.getInt("forwardtype"),
                        Share2FriendListFragment.getListener(fragment));
            }
        });
        dialog.show();
    }
}
