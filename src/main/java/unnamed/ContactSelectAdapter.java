/*
 * Multi-choice adapter whose rows come from the platform multiple-choice layout and show
 * nicknames. A row is checked when it is locked or picked, and drawn disabled when locked.
 * toggleContact and selectAll change the picks and redraw. setContacts clears the picks, so they
 * never refer to a replaced list. getSelectedContacts returns the live list, not a copy.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valnetec.core.manager.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/** Friends to pick from; those already in lockedUids show checked and cannot be toggled. */
public class ContactSelectAdapter extends BaseAdapter {
    private final Context context;
    /**
     * These uids are shown checked and never enter the selected list, because toggleContact
     * refuses them and selectAll skips them.
     */
    private final List<Integer> lockedUids;
    private List<ContactInfo> contacts = new ArrayList<ContactInfo>();
    private final List<ContactInfo> selected = new ArrayList<ContactInfo>();

    public ContactSelectAdapter(Context context, ArrayList<Integer> lockedUids) {
        this.context = context;
        this.lockedUids = lockedUids != null ? lockedUids : new ArrayList<Integer>();
    }

    /** Nothing locked (InviteToGroupFragment's shape; its caller passes false). */
    public ContactSelectAdapter(Context context, boolean locked) {
        // Null becomes an empty locked list, so no contact is locked.
        this(context, (ArrayList<Integer>) null);
    }

    public void setContacts(List<ContactInfo> list) {
        contacts = list;
        // Picks are dropped along with the old list. This method does not redraw by itself.
        selected.clear();
    }

    public void toggleContact(ContactInfo contact) {
        if (lockedUids.contains(contact.getUid())) {
            return;
        }
        // remove returns false when the contact was not picked, so one call either unpicks or
        // picks. Matching uses ContactInfo.equals.
        if (!selected.remove(contact)) {
            selected.add(contact);
        }
        notifyDataSetChanged();
    }

    public List<ContactInfo> getSelectedContacts() {
        // This is the live list, so changes the caller makes show up in the adapter.
        return selected;
    }

    public int getCount() {
        return contacts.size();
    }

    public ContactInfo getItem(int position) {
        return contacts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        ContactInfo contact = contacts.get(position);
        boolean locked = lockedUids.contains(contact.getUid());
        view.setText(contact.getNickname());
        view.setChecked(locked || selected.contains(contact));
        view.setEnabled(!locked);
        return view;
    }

    /** Picks every contact that is not locked. */
    public void selectAll() {
        // Starts from an empty selection, so calling selectAll twice adds no duplicates.
        selected.clear();
        for (ContactInfo contact : contacts) {
            if (!lockedUids.contains(contact.getUid())) {
                selected.add(contact);
            }
        }
        notifyDataSetChanged();
    }
}
