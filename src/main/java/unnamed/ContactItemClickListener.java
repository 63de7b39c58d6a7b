/*
 * Routes a list tap to whichever fragment built this listener. In the share picker, the tapped
 * ContactInfo becomes the adapter's single selection. In the invite screen, the row's contact is
 * toggled in ContactSelectAdapter, and InviteClickListener.showSelection then refreshes the shown
 * picks.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.fragment.group.Share2FriendListFragment;
import com.valnetec.coco.voice.fragment.InviteToGroupFragment;
import com.valnetec.core.manager.model.ContactInfo;

/** A tap on a friend picks that friend; on a seat-mate to invite, picks or unpicks it. */
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private Share2FriendListFragment share2Friend;
    private InviteToGroupFragment inviteFragment;

    public ContactItemClickListener(Share2FriendListFragment fragment) {
        this.share2Friend = fragment;
    }

    public ContactItemClickListener(InviteToGroupFragment fragment) {
        this.inviteFragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (share2Friend != null) {
            Share2FriendListFragment.getAdapter(share2Friend).setSelected((ContactInfo) parent.getItemAtPosition(position));
        }
        if (inviteFragment != null) {
            ContactSelectAdapter adapter = InviteToGroupFragment.getContactAdapter(inviteFragment);
            // toggleContact ignores locked contacts, so tapping a locked row changes nothing.
            adapter.toggleContact(adapter.getItem(position));
            InviteClickListener.showSelection(inviteFragment);
        }
    }
}
