package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Team rows: name, game and zone. */
public class VoiceTeamListAdapter extends BaseAdapter {
    private final Context context;
    private List<TeamItem> teams;

    public VoiceTeamListAdapter(Context context) {
        this.context = context;
    }

    public void setTeamList(List<TeamItem> teams) {
        this.teams = teams;
    }

    public void setTeamService(TeamService service) {
    }

    public int getCount() {
        return teams == null ? 0 : teams.size();
    }

    public Object getItem(int position) {
        return teams.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 24, 24, 24);
        row.setText(text(teams.get(position)));
        return row;
    }

    static String text(TeamItem team) {
        StringBuilder text = new StringBuilder(String.valueOf(team.getName()));
        if (team.getGameName() != null) {
            text.append(" · ").append(team.getGameName());
        }
        if (team.getSubGameName() != null) {
            text.append(" · ").append(team.getSubGameName());
        }
        return text.toString();
    }
}
