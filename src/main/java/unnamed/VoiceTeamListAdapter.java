/*
 * Shows voice teams as plain text rows from either of two sources: cached teams from setCacheList
 * or team items from setTeamList. Both setters replace the one items list, so the adapter holds
 * one kind at a time. getView picks the row text by checking each item's type. Neither setter
 * notifies the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.core.manager.model.VoiceTeamCache;

import java.util.ArrayList;
import java.util.List;

/** Voice team rows: cached teams (title and members on board) or team items (name, game and zone). */
public class VoiceTeamListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds either VoiceTeamCache or TeamItem objects; it starts empty, so getCount is 0 before
     * any setter runs.
     */
    private List<?> items = new ArrayList<Object>();

    public VoiceTeamListAdapter(Context context) {
        this.context = context;
    }

    public void setCacheList(List<VoiceTeamCache> list) {
        // Copies the given list, so later changes to the caller's list do not reach the rows.
        items = new ArrayList<VoiceTeamCache>(list);
    }

    public void setTeamList(List<TeamItem> teams) {
        // A null list becomes an empty one; a non-null list is kept as is, not copied.
        items = teams == null ? new ArrayList<TeamItem>() : teams;
    }

    public void setTeamService(TeamService service) {
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 24, 24, 24);
        Object item = items.get(position);
        // Any item that is not a VoiceTeamCache is taken to be a TeamItem.
        if (item instanceof VoiceTeamCache) {
            VoiceTeamCache cache = (VoiceTeamCache) item;
            row.setText(cache.getTitle() + "  " + cache.getOnlineNum() + "/" + cache.getSeatNum());
        } else {
            row.setText(text((TeamItem) item));
        }
        return row;
    }

    /**
     * Joins name, game and sub-game with " · " and leaves out whichever of the last two is null; a
     * null name prints as "null". For example, name "Alpha" and game "Go" with no sub-game gives
     * "Alpha · Go".
     */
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
