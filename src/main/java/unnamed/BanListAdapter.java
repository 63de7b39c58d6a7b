/*
 * Adapter for banned users in the ban-list screen. Each row is a multiple-choice item. Selection
 * is kept in the activity's own uid list, which this adapter reads and changes in place. Every tap
 * toggles the uid, enables the unban button while any uid is selected, and redraws. Pages are
 * appended with addUsers, and unbanned uids are removed with removeUids.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valnetec.coco.team_topic.activity.TeamManageBanListActivity;

import java.util.ArrayList;
import java.util.List;

/** Banned users; a tap selects or unselects one, and "解封" is enabled while any is selected. */
public class BanListAdapter extends BaseAdapter {
    private final TeamManageBanListActivity activity;
    private final List<UserInfo> users = new ArrayList<UserInfo>();

    public BanListAdapter(TeamManageBanListActivity activity) {
        this.activity = activity;
    }

    public void addUsers(List<UserInfo> list) {
        users.addAll(list);
        notifyDataSetChanged();
    }

    public void removeUids(List<Integer> uids) {
        // Walks backwards so that removing an element does not shift the indexes still to be
        // checked.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (uids.contains(users.get(i).getUid())) {
                users.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return users.size();
    }

    public UserInfo getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        // The row id is the user's uid, not the position.
        return users.get(position).getUid();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text, check mark and click listener are reset.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        // Boxed on purpose: remove(uid) then calls remove(Object) and removes the value, not the
        // element at that index.
        final Integer uid = users.get(position).getUid();
        // The activity's list, shared by reference, so changes made here are what the activity
        // sees.
        final List<Integer> selected = TeamManageBanListActivity.getSelectedUids(activity);
        view.setText(users.get(position).getNickname());
        view.setChecked(selected.contains(uid));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // remove returns false if the uid was not selected, and then it is added. A second
                // tap therefore unselects it.
                if (!selected.remove(uid)) {
                    selected.add(uid);
                }
                TeamManageBanListActivity.getUnbanButton(activity).setEnabled(!selected.isEmpty());
                // Redraws all rows so the check marks match the updated selection.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
