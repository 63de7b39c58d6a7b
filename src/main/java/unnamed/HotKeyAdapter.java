/*
 * Shows hot search keys as centred text cells sized by SearchVoiceTeamActivity's item width and
 * height. The key list is kept by reference, not copied. HotKeyCallback hands over the activity's
 * own list, so the adapter and the activity share it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

import java.util.ArrayList;
import java.util.List;

/** Hot key cells, three a row. */
public class HotKeyAdapter extends BaseAdapter {
    private final Context context;
    private List<String> keys = new ArrayList<String>();

    public HotKeyAdapter(Context context, List<String> keys) {
        this.context = context;
        // A null list keeps the empty default, so getCount starts at 0.
        if (keys != null) {
            this.keys = keys;
        }
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
        notifyDataSetChanged();
    }

    public int getCount() {
        return keys.size();
    }

    public String getItem(int position) {
        return keys.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and its size, gravity and text are reset on each call.
        // Any other view is replaced by a new TextView.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // AbsListView.LayoutParams is the params type that a list or grid child takes.
        cell.setLayoutParams(new AbsListView.LayoutParams(SearchVoiceTeamActivity.getItemWidth(),
                SearchVoiceTeamActivity.getItemHeight()));
        cell.setGravity(Gravity.CENTER);
        cell.setText(keys.get(position));
        return cell;
    }
}
