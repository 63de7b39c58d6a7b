/*
 * Keeps the team's managers in its own list and shows each one as a row with a name and an unset
 * button. A load callback replaces the list through setManagers, removeUid drops a manager
 * locally, and getUids hands the current uids to the screen that adds managers. Clicking unset
 * asks TeamService to unset that uid for the adapter's team.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valnetec.coco.R;

import java.util.ArrayList;
import java.util.List;

/** The team's managers, each with a button that unsets the manager. */
public class ManagersAdapter extends BaseAdapter {
    private final Context context;
    private final int teamId;
    /**
     * Owned by the adapter: setManagers copies into it, so later changes to the caller's list do
     * not show here.
     */
    private final List<UserInfo> managers = new ArrayList<UserInfo>();

    public ManagersAdapter(Context context, int teamId) {
        this.context = context;
        this.teamId = teamId;
    }

    public void setManagers(List<UserInfo> list) {
        managers.clear();
        managers.addAll(list);
        notifyDataSetChanged();
    }

    public void removeUid(int uid) {
        // Walks backwards so that removing index i does not shift the entries still to be checked,
        // and every row with the uid goes, not just the first.
        for (int i = managers.size() - 1; i >= 0; i--) {
            if (managers.get(i).getUid() == uid) {
                managers.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getUids() {
        ArrayList<Integer> uids = new ArrayList<Integer>();
        for (UserInfo user : managers) {
            uids.add(user.getUid());
        }
        return uids;
    }

    public int getCount() {
        return managers.size();
    }

    public UserInfo getItem(int position) {
        return managers.get(position);
    }

    public long getItemId(int position) {
        // Row ids are the managers' uids rather than positions.
        return managers.get(position).getUid();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_team_manager, parent, false);
        final UserInfo user = managers.get(position);
        ((TextView) view.findViewById(R.id.manager_name)).setText(user.getNickname());
        ((Button) view.findViewById(R.id.manager_unset)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only sends the request; the row stays until removeUid or setManagers is called.
                ServiceLocator.get(TeamService.class).unsetManager(teamId, user.getUid());
            }
        });
        return view;
    }
}
