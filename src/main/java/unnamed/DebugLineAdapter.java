/*
 * Backs a list of plain text lines, each drawn as an item_debug_line TextView. The list is
 * replaced wholesale by setLines or clear, and neither one notifies the view, so the caller calls
 * notifyDataSetChanged afterwards.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.coco.R;

import java.util.ArrayList;
import java.util.List;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** The debug panel's text lines. */
public class DebugLineAdapter extends BaseAdapter {
    private final VoiceTeamRoomActivity activity;
    private List<String> lines = new ArrayList<String>();

    public DebugLineAdapter(Object owner, VoiceTeamRoomActivity activity) {
        this.activity = activity;
    }

    public void clear() {
        lines = new ArrayList<String>();
    }

    public void setLines(ArrayList<String> lines) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show on the
        // next redraw.
        this.lines = lines;
    }

    public String getLine(int position) {
        return lines.get(position);
    }

    public List<String> getLines() {
        return lines;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a missing one is inflated.
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_debug_line, parent, false));
        view.setText(lines.get(position));
        return view;
    }
}
