package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.fragment.group.Share2FriendListFragment;
import com.valnetec.core.manager.model.ContactInfo;

/** A tap on a friend picks that friend. */
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private Share2FriendListFragment share2Friend;

    public ContactItemClickListener(Share2FriendListFragment fragment) {
        this.share2Friend = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (share2Friend != null) {
            Share2FriendListFragment.getAdapter(share2Friend).setSelected((ContactInfo) parent.getItemAtPosition(position));
        }
    }
}
