/*
 * Shows team search results as rows of the shared voice team list adapter; setItems hands the list
 * to setTeamList.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** Team search results: team rows. */
public class TeamResultAdapter extends VoiceTeamListAdapter {

    public TeamResultAdapter(Context context) {
        super(context);
    }

    public void setItems(List<TeamItem> items) {
        setTeamList(items);
    }

    public void setKeyword(String keyword) {
    }
}
