/*
 * Draws the groups held by a Share2GroupListFragment as one-line text rows. The adapter keeps no
 * list of its own: each count and lookup reads the fragment's current groups. A row tap stores the
 * group on the fragment, then opens the confirm dialog with the group name and a preview built
 * from the fragment's "data" and "description" arguments. GroupDialogCallback reads that stored
 * group on confirm.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.coco.fragment.group.Share2GroupListFragment;
import com.valnetec.core.manager.model.GroupInfo;

import java.util.List;

/** The group picker's rows; a tap on one picks the group and asks to confirm forwarding to it. */
public class GroupAdapter extends BaseAdapter {
    private final Share2GroupListFragment fragment;

    public GroupAdapter(Share2GroupListFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        List<GroupInfo> groups = Share2GroupListFragment.getGroups(fragment);
        // A null group list counts as empty, so no rows show before the fragment has groups.
        return groups == null ? 0 : groups.size();
    }

    public GroupInfo getItem(int position) {
        return Share2GroupListFragment.getGroups(fragment).get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. The click listener is set again below, so it always
        // points at this position's group.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        final GroupInfo group = getItem(position);
        row.setText(group.getGroup_name());
        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The group is stored before the dialog opens so that the confirm callback can
                // read it back from the fragment.
                Share2GroupListFragment.setSelectedGroup(fragment, group);
                fragment.showDialog(group.getGroup_name(), ConversationManager.previewOf(
                        fragment.getArguments().getString("data"), fragment.getArguments().getString("description")));
            }
        });
        return row;
    }
}
