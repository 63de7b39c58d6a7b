/*
 * Runs when the search screen's confirm dialog is accepted. It takes the object the activity has
 * pending, which is treated as either a contact or a group. From it come the conversation type,
 * target id and title, and the activity's content is forwarded to that target through the
 * conversation manager.
 */
package unnamed;

import com.valnetec.coco.activity.ForwardSearchActivity;
import com.valnetec.core.manager.model.ContactInfo;
import com.valnetec.core.manager.model.GroupInfo;

/** Confirmed: forwards the search screen's content to the friend or group it picked. */
public class ForwardDialogListener implements MessageDialog.Callback {
    private final ForwardSearchActivity activity;

    public ForwardDialogListener(ForwardSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void onConfirm() {
        Object target = ForwardSearchActivity.getPendingObject(activity);
        // Type 1 is used when the pick is a ContactInfo and type 2 otherwise. Anything that is not
        // a ContactInfo is cast to GroupInfo, so the pending object must be one of the two. For
        // example, a contact with uid 42 gives type 1, id 42 and the contact's nickname as title.
        int conversationType = target instanceof ContactInfo ? 1 : 2;
        int targetId = target instanceof ContactInfo ? ((ContactInfo) target).getUid() : ((GroupInfo) target).getGroup_uid();
        String title = target instanceof ContactInfo ? ((ContactInfo) target).getNickname() : ((GroupInfo) target).getGroup_name();
        ServiceLocator.get(ConversationManager.class).forward(conversationType, targetId,
                title, ForwardSearchActivity.getType(activity),
                ForwardSearchActivity.getData(activity), ForwardSearchActivity.getDescription(activity),
                ForwardSearchActivity.getForwardType(activity), ForwardSearchActivity.getListener(activity));
    }
}
