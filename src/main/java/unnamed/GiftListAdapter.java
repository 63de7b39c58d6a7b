/*
 * Holds received gifts as maps with "sender", "name" and "count" keys. setGifts replaces the whole
 * list and addGifts appends a later page, and both redraw the list. Each row is one TextView
 * inflated from item_my_gift.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.coco.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Rows of received gifts: who sent which gift, how many. */
public class GiftListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The adapter owns this list: the maps are copied in by reference, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();

    public GiftListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setGifts(List<Map<String, Object>> list) {
        // Clearing first means a refresh replaces the pages instead of stacking on them; an empty
        // list leaves no rows.
        gifts.clear();
        gifts.addAll(list);
        notifyDataSetChanged();
    }

    public void addGifts(List<Map<String, Object>> list) {
        gifts.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return gifts.size();
    }

    public Map<String, Object> getItem(int position) {
        return gifts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The casts expect item_my_gift's root to be a TextView, and a recycled row to be one this
        // adapter inflated.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) activity.getLayoutInflater().inflate(R.layout.item_my_gift, parent, false);
        }
        Map<String, Object> gift = gifts.get(position);
        // The row string takes the sender, the gift name and the count, in that order.
        row.setText(activity.getString(R.string.my_gift_row, gift.get("sender"), gift.get("name"), gift.get("count")));
        return row;
    }
}
