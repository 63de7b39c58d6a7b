/*
 * Send button. If a conversation has already been picked by tapping the list, it shows the same
 * confirm dialog as the tap. Otherwise it only shows a toast.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.group.ForwardFragment;
import com.valnetec.core.manager.model.Conversation;

/** Send: asks to confirm forwarding to the picked conversation; with none picked, says so. */
public class ForwardSendListener implements View.OnClickListener {
    private final ForwardFragment fragment;

    public ForwardSendListener(ForwardFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Conversation conversation = ForwardFragment.getConversation(fragment);
        // The conversation stays null until a row is tapped. ForwardDialogCallback reads it
        // without a check, so the dialog must not open before then.
        if (conversation == null) {
            ToastUtil.show("请选择会话");
            return;
        }
        fragment.showDialog(conversation.getTitle(), ConversationManager.previewOf(
                fragment.getArguments().getString("data"), fragment.getArguments().getString("description")));
    }
}
