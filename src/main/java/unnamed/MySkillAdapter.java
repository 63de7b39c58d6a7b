/*
 * Shows the user's skills as plain text rows built in code, one per skill.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** The user's own skills: name, level and props held. */
public class MySkillAdapter extends BaseAdapter {
    private Context context;
    private List<SkillItem> items = new ArrayList<SkillItem>();

    public MySkillAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SkillItem> items) {
        // null becomes an empty list, so getCount never reads a null list.
        this.items = items == null ? new ArrayList<SkillItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SkillItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a bare TextView, so a recycled view is always one and the cast holds.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        SkillItem item = getItem(position);
        // Padding is in pixels.
        row.setPadding(24, 16, 24, 16);
        // Example: a skill at level 3 with 2 held reads as its name followed by "  Lv.3  x2".
        row.setText(item.getName() + "  Lv." + item.getLevel() + "  x" + item.getCount());
        return row;
    }
}
