/*
 * Fills a list view with one plain text row per voice team. setTeams swaps in the whole list but
 * does not notify the view, so the caller has to call notifyDataSetChanged afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.core.manager.model.VoiceTeam;

import java.util.ArrayList;
import java.util.List;

/** Voice team rows: title and online / seats. */
public class VoiceTeamAdapter extends BaseAdapter {
    private final Context context;
    private List<VoiceTeam> teams = new ArrayList<VoiceTeam>();

    public VoiceTeamAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show on the next redraw.
     */
    public void setTeams(List<VoiceTeam> teams) {
        this.teams = teams;
    }

    public int getCount() {
        return teams.size();
    }

    public VoiceTeam getItem(int position) {
        return teams.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; any other view is replaced with a
        // new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        VoiceTeam team = teams.get(position);
        row.setPadding(24, 24, 24, 24);
        // For example, title "A" with 3 online and 5 seats reads "A 3/5".
        row.setText(team.getmTitleName() + " " + team.getmOnlineNum() + "/" + team.getmSeatNum());
        return row;
    }
}
