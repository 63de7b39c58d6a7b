/*
 * List adapter that shows followed games as padded text cells for the entry fragment; setData must
 * supply a list before the count is read.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.List;

/** Followed game cells. */
public class FollowedGameAdapter extends BaseAdapter {
    private final VoiceTeamEntryFragment fragment;
    private List<MyFollowGameInfo> games;

    public FollowedGameAdapter(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<MyFollowGameInfo> games) {
        this.games = games;
    }

    public int getCount() {
        return games.size();
    }

    public MyFollowGameInfo getItem(int position) {
        return games.get(position);
    }

    public long getItemId(int position) {
        // Row ids are only positions, so a given game's id changes when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView and otherwise creates one from the fragment's activity.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.getActivity());
        cell.setPadding(24, 24, 24, 24);
        cell.setText(games.get(position).getmGameName());
        return cell;
    }
}
