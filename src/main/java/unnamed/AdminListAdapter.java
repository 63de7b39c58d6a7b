/*
 * List adapter for contacts, with each row drawn as a CheckBox showing rowText. In edit mode the
 * boxes can be ticked, and each tick adds or removes the contact's uid in a shared set. Leaving
 * edit mode or loading new data empties that set. Callers read the result through getCheckedUids.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.valnetec.core.manager.model.ContactInfo;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The room's managers; in edit mode each row has a check box. */
public class AdminListAdapter extends BaseAdapter {
    protected Context context;
    private List<ContactInfo> contacts = new ArrayList<ContactInfo>();
    private boolean showCheckBox;
    /**
     * Selection is kept by uid rather than by position, so it follows the contact and not the row.
     * Duplicate uids share one check state.
     */
    private final Set<Integer> checked = new HashSet<Integer>();

    public AdminListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference, not copied. Old checks are dropped because they may name
     * contacts that are no longer shown.
     */
    public void setData(List<ContactInfo> contacts) {
        this.contacts = contacts;
        checked.clear();
        notifyDataSetChanged();
    }

    public void setShowCheckBox(boolean show) {
        showCheckBox = show;
        // Turning edit mode off discards the checks, so re-entering edit mode starts with nothing
        // ticked.
        if (!show) {
            checked.clear();
        }
        notifyDataSetChanged();
    }

    /** The uids whose boxes are checked. */
    public List<Integer> getCheckedUids() {
        // A fresh copy in HashSet order, not list order. Changing it does not affect the adapter.
        return new ArrayList<Integer>(checked);
    }

    /** The row's text: the name. */
    protected String rowText(ContactInfo contact) {
        return contact.getNickname();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public ContactInfo getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactInfo contact = getItem(position);
        // A new CheckBox is built for every call and convertView is ignored, so no listener or
        // state carries over from another row.
        CheckBox row = new CheckBox(context);
        row.setText(rowText(contact));
        if (!showCheckBox) {
            row.setButtonDrawable(android.R.color.transparent); // else the theme's box, checked or not
        }
        // Disabled outside edit mode, so a tap cannot toggle a hidden box or change the checked
        // set.
        row.setEnabled(showCheckBox);
        // Set before the listener is attached, so restoring the state does not trigger an add or
        // remove.
        row.setChecked(checked.contains(contact.getUid()));
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    checked.add(contact.getUid());
                } else {
                    checked.remove(contact.getUid());
                }
            }
        });
        return row;
    }
}
