/*
 * Lists deleted items as multiple-choice rows whose check state is read from and written to the
 * activity's selected-id list, which the adapter shares rather than owns. Pages are appended by
 * addItems and restored items dropped by removeIds, and each is followed by a redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valnetec.coco.team_topic.activity.TeamManageDeleteListActivity;

import java.util.ArrayList;
import java.util.List;

/** Deleted items; a tap selects or unselects one, and "恢复" is enabled while any is selected. */
public class DeleteListAdapter extends BaseAdapter {
    private final TeamManageDeleteListActivity activity;
    private final List<DeletedItem> items = new ArrayList<DeletedItem>();

    public DeleteListAdapter(TeamManageDeleteListActivity activity) {
        this.activity = activity;
    }

    public void addItems(List<DeletedItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeIds(List<Integer> ids) {
        // Walks from the end so a removal never shifts an index not yet visited; removing index 2
        // of 5 leaves indexes 0 and 1 in place.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (ids.contains(items.get(i).id)) {
                items.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public DeletedItem getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The row id is the item's own id, not its position.
        return items.get(position).id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        final DeletedItem item = items.get(position);
        final List<Integer> selected = TeamManageDeleteListActivity.getSelectedUids(activity);
        view.setText(item.title + (item.nickname != null ? "  " + item.nickname : ""));
        view.setChecked(selected.contains(item.id));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Boxed so that List.remove(Object) drops the id by value; remove(int) would treat
                // it as an index. A false result means the id was not selected, so it is added,
                // and each tap toggles.
                if (!selected.remove(Integer.valueOf(item.id))) {
                    selected.add(item.id);
                }
                TeamManageDeleteListActivity.getRestoreButton(activity).setEnabled(!selected.isEmpty());
                // Redraws so the row's check mark follows the changed selection.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
