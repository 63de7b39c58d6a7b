/*
 * Base list adapter that shows each item of its own list as one line of text, using the platform's
 * simple one-line row layout. Subclasses supply the text through getText and may react to taps
 * through onRowClick. setData replaces the list with a copy and addData appends to it. Neither
 * method tells the list view about the change, so callers still need notifyDataSetChanged.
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

/** Rows of one line of text each, for the topic lists. */
public abstract class TextRowAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final boolean rowClicks;
    private List<T> data = new ArrayList<T>();

    /** rowClicks: each row hands its taps to onRowClick (else the list's item listener gets them). */
    public TextRowAdapter(Context context, boolean rowClicks) {
        this.context = context;
        this.rowClicks = rowClicks;
    }

    public void setData(List<T> list) {
        // Copying keeps later changes to the caller's list out of the adapter, and null becomes an
        // empty list.
        data = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public List<T> getData() {
        return data;
    }

    public void addData(List<T> list) {
        data.addAll(list);
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // Ids are the row positions, so they shift whenever rows are added or reordered.
        return position;
    }

    protected abstract CharSequence getText(T item);

    protected void onRowClick(T item) {
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        final T item = getItem(position);
        view.setText(getText(item));
        // rowClicks never changes, so a recycled row's old listener is always replaced here with
        // one for the new item.
        if (rowClicks) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onRowClick(item);
                }
            });
        }
        return view;
    }
}
