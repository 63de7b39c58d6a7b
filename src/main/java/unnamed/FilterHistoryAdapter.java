/*
 * List adapter that shows saved filters as text rows for the entry fragment; setData must supply a
 * list before the list view reads the count, or getCount fails.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

import java.util.List;

/** Recent filter rows: game and server. */
public class FilterHistoryAdapter extends BaseAdapter {
    private final VoiceTeamEntryFragment fragment;
    private List<FilterCondition> filters;

    public FilterHistoryAdapter(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<FilterCondition> filters) {
        this.filters = filters;
    }

    public int getCount() {
        return filters.size();
    }

    public FilterCondition getItem(int position) {
        return filters.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is a TextView and otherwise creates one with the
        // fragment's activity as context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.getActivity());
        FilterCondition filter = filters.get(position);
        row.setPadding(24, 24, 24, 24);
        // With no game name the row shows the localized any string; a game without a server shows
        // just the game name; otherwise game and server are joined by a space, as in Chess East.
        row.setText(filter.getGameName() == null ? fragment.getString(com.valnetec.coco.R.string.any)
                : filter.getServerName() == null ? filter.getGameName() : filter.getGameName() + " " + filter.getServerName());
        return row;
    }
}
