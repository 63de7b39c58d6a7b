/*
 * Runs when the forward dialog is confirmed. It takes the conversation picked on the fragment and
 * the content from the fragment's arguments. It then asks the conversation manager to forward
 * them, and the outcome is reported to the fragment's listener.
 */
package unnamed;

import android.os.Bundle;

import com.valnetec.coco.fragment.group.ForwardFragment;
import com.valnetec.core.manager.model.Conversation;

/** Confirmed: forwards the fragment's content to the picked conversation. */
public class ForwardDialogCallback implements MessageDialog.Callback {
    private final ForwardFragment fragment;

    public ForwardDialogCallback(ForwardFragment fragment) {
        this.fragment = fragment;
    }

    public void onConfirm() {
        // ForwardItemClickListener sets this before it shows the dialog, and ForwardSendListener
        // shows the dialog only when this is non-null.
        Conversation conversation = ForwardFragment.getConversation(fragment);
        Bundle args = fragment.getArguments();
        ServiceLocator.get(ConversationManager.class).forward(conversation.getmConversationType(),
                conversation.getTargetId(), conversation.getTitle(), args.getInt("type"), args.getString("data"),
                args.getString("description"), args.getInt("forwardtype"), ForwardFragment.getListener(fragment));
    }
}
