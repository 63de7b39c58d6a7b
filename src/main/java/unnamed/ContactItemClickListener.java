package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.fragment.InviteToGroupFragment;

/** A tap on a seat-mate picks or unpicks it. */
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private InviteToGroupFragment fragment;

    public ContactItemClickListener(InviteToGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactSelectAdapter adapter = InviteToGroupFragment.getContactAdapter(fragment);
        adapter.toggleContact(adapter.getItem(position));
        InviteClickListener.showSelection(fragment);
    }
}
