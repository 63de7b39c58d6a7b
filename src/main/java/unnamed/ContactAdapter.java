/*
 * Backs a single-choice friend list. Each row is a CheckedTextView from the platform single-choice
 * layout, titled through ContactService.getDisplayName. A row is checked when its uid matches the
 * stored selection. setSelected redraws the list; setContacts does not.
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

/** Friend rows (remark or nickname) with one friend picked at a time. */
public class ContactAdapter extends BaseAdapter {
    private final Context context;
    private List<ContactInfo> contacts;
    private ContactInfo selected;

    public ContactAdapter(Context context, List<ContactInfo> contacts) {
        this.context = context;
        // A null list becomes an empty one, so getCount works before any data arrives.
        this.contacts = contacts != null ? contacts : new ArrayList<ContactInfo>();
    }

    public void setContacts(List<ContactInfo> contacts) {
        // The list is taken as given and must not be null, since getCount calls size on it.
        this.contacts = contacts;
    }

    public ContactInfo getSelected() {
        return selected;
    }

    public void setSelected(ContactInfo contact) {
        selected = contact;
        notifyDataSetChanged();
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
        // A recycled row is reused when one is given; otherwise a new row is inflated without
        // attaching it to the parent.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        ContactInfo contact = getItem(position);
        row.setText(ServiceLocator.get(ContactService.class).getDisplayName(contact.getUid(), contact.getNickname()));
        // Compares by uid rather than by identity, so a selection taken from an older list still
        // checks the matching row.
        row.setChecked(selected != null && selected.getUid() == contact.getUid());
        return row;
    }
}
