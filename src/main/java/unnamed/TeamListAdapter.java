package unnamed;

import android.content.Context;

import java.util.List;

/** Team rows of the team list. */
public class TeamListAdapter extends VoiceTeamListAdapter {

    public TeamListAdapter(Context context) {
        super(context);
    }

    public void setData(List<TeamItem> teams) {
        setTeamList(teams);
    }
}
