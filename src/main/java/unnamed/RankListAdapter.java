/*
 * Shows rank entries as plain text rows, each a TextView built in code. Each row holds the place,
 * the display name from ContactService and the score. setData keeps the caller's list as given, so
 * the caller calls it again after replacing the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** Rank rows after the top three: place, name and score. */
public class RankListAdapter extends BaseAdapter {
    private Context context;
    private String source;
    private List<RankEntry> entries = new ArrayList<RankEntry>();

    public RankListAdapter(Context context) {
        this.context = context;
    }

    /** Where the rows come from ("zhubo_rank" for an anchor's board). */
    public void setSource(String source) {
        this.source = source;
    }

    public void setData(List<RankEntry> entries) {
        // The list is kept by reference, not copied. RankEventListener passes a copy it built
        // itself.
        this.entries = entries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RankEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting a recycled view to TextView holds because getView only ever returns TextViews.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        RankEntry entry = getItem(position);
        String name = ServiceLocator.get(ContactService.class).getDisplayName(entry.getUid(), entry.getNickname());
        // These padding values are raw pixels, which is what setPadding takes.
        row.setPadding(24, 16, 24, 16);
        // Example: rank 4 and score 120 give "4", two spaces, the display name, two spaces, then
        // "120".
        row.setText(entry.getRank() + "  " + name + "  " + entry.getScore());
        return row;
    }
}
