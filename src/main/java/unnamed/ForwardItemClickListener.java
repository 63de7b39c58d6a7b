/*
 * Handles a tap on a conversation row. The row's conversation is stored on the fragment, and the
 * confirm dialog opens, titled with that conversation. The dialog's text is a preview built from
 * the forwarded data and description.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.fragment.group.ForwardFragment;
import com.valnetec.core.manager.model.Conversation;

/** A tap on a conversation picks it and asks to confirm forwarding there. */
public class ForwardItemClickListener implements AdapterView.OnItemClickListener {
    private final ForwardFragment fragment;

    public ForwardItemClickListener(ForwardFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be Conversation objects, or this cast fails.
        Conversation conversation = (Conversation) parent.getItemAtPosition(position);
        // The conversation is stored before the dialog opens, so that ForwardDialogCallback finds
        // it on confirm and the Send button can reopen the same dialog later.
        ForwardFragment.setConversation(fragment, conversation);
        fragment.showDialog(conversation.getTitle(), ConversationManager.previewOf(
                fragment.getArguments().getString("data"), fragment.getArguments().getString("description")));
    }
}
