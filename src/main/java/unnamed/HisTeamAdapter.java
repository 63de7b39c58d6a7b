/*
 * Keeps its own growing list of teams. addTeams appends a page and refreshes the view, and each
 * row shows the team name in a one-line text layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Rows of a user's teams: the team name. */
public class HisTeamAdapter extends BaseAdapter {
    private final Context context;
    private final List<TeamInfo> teams = new ArrayList<TeamInfo>();

    public HisTeamAdapter(Context context, Object owner) {
        this.context = context;
    }

    public void addTeams(List<TeamInfo> list) {
        // Pages accumulate: this appends rather than replaces, and nothing here clears the list.
        teams.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return teams.size();
    }

    public TeamInfo getItem(int position) {
        return teams.get(position);
    }

    public long getItemId(int position) {
        // Row ids are team ids rather than positions, so two entries for the same team share an
        // id.
        return teams.get(position).getTeamId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        // A recycled row is reused; only its text is set again.
        view.setText(teams.get(position).getName());
        return view;
    }
}
