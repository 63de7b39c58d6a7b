/*
 * Base for lists whose rows each show one name, which the subclass supplies through getName.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A list of rows that show one text each (games, servers). */
public abstract class NameListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> items = new ArrayList<T>();

    public NameListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        // Stores the given list object as is; a null list gives a count of zero.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setData(List<T> items) {
        // Same as setItems.
        setItems(items);
    }

    protected abstract String getName(T item);

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform layout's root is a TextView, which the cast below relies on.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getName(getItem(position)));
        return convertView;
    }
}
