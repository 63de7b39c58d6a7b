/*
 * Click handler for the invite screen that reads the contact adapter from the fragment on every
 * click and branches on the clicked view. Select-all toggles the picks and then redraws the count
 * and the select-all icon through showSelection. Confirm hands a copy of the picks to the
 * fragment's callback, then lists the group names from GroupManager in a dialog and reports the
 * tapped group to the host activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.fragment.InviteToGroupFragment;
import com.valnetec.core.manager.model.ContactInfo;
import com.valnetec.core.manager.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Select-all picks everyone (or, when all are picked, no one); send hands the picks to the host
 * and asks which group to invite them to.
 */
public class InviteClickListener implements View.OnClickListener {
    private InviteToGroupFragment fragment;

    public InviteClickListener(InviteToGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ContactSelectAdapter adapter = InviteToGroupFragment.getContactAdapter(fragment);
        if (v.getId() == R.id.layout_select_all) {
            // All picked means the selected count equals the row count; with an empty adapter 0 ==
            // 0, so this branch runs and toggles nothing.
            if (adapter.getSelectedContacts().size() == adapter.getCount()) {
                // Loops over a copy so the loop does not depend on the selected list staying
                // unchanged while each contact is toggled off.
                for (ContactInfo contact : new ArrayList<ContactInfo>(adapter.getSelectedContacts())) {
                    adapter.toggleContact(contact);
                }
            } else {
                adapter.selectAll();
            }
            showSelection(fragment);
        } else if (v == InviteToGroupFragment.getConfirmButton(fragment)) {
            InviteCallback callback = InviteToGroupFragment.getCallback(fragment);
            if (callback != null) {
                // The callback gets its own copy, taken before the group dialog opens.
                callback.onContactsSelected(new ArrayList<ContactInfo>(adapter.getSelectedContacts()));
            }
            // The group choice opens whether or not a callback is set.
            chooseGroup();
        }
    }

    private void chooseGroup() {
        final List<GroupInfo> groups = ServiceLocator.get(GroupManager.class).getGroups();
        // With no groups only a toast shows and no dialog opens.
        if (groups.isEmpty()) {
            ToastUtil.showToast(fragment.getString(R.string.invite_to_group_no_group));
            return;
        }
        String[] names = new String[groups.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = groups.get(i).getGroup_name();
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is checked when a row is tapped, not when the dialog is
                        // built; if it is not a GroupSelectedListener the tap does nothing.
                        if (fragment.getActivity() instanceof GroupSelectedListener) {
                            ((GroupSelectedListener) fragment.getActivity()).onGroupSelected(groups.get(which));
                        }
                    }
                })
                .show();
    }

    /** The send count and the select-all mark follow the picks. */
    static void showSelection(InviteToGroupFragment fragment) {
        ContactSelectAdapter adapter = InviteToGroupFragment.getContactAdapter(fragment);
        int count = adapter.getSelectedContacts().size();
        // With zero picks the confirm button is disabled instead of showing a count.
        if (count > 0) {
            InviteToGroupFragment.doSetTitleCount(fragment, count);
        } else {
            InviteToGroupFragment.doDisableConfirm(fragment);
        }
        // The icon shows selected only when every row is picked, e.g. 5 of 5; 4 of 5 shows it
        // unselected.
        InviteToGroupFragment.getSelectAllIcon(fragment).setImageResource(count == adapter.getCount()
                ? R.drawable.square_button_selected : R.drawable.square_button_not_selected);
    }
}
