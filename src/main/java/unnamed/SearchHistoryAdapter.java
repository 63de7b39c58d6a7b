/*
 * Adapts the activity's search-history list to single-line text rows. The list is read afresh on
 * every call, so changes show once the adapter is notified.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.coco.team_topic.activity.TopicTeamSearchActivity;

/** The screen's search history; a tap searches that keyword again. */
public class SearchHistoryAdapter extends BaseAdapter {
    private final TopicTeamSearchActivity activity;

    public SearchHistoryAdapter(TopicTeamSearchActivity context, TopicTeamSearchActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return TopicTeamSearchActivity.getSearchHistory(activity).size();
    }

    public String getItem(int position) {
        return TopicTeamSearchActivity.getSearchHistory(activity).get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so ids shift whenever the history reorders.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, on the assumption that every row is the
        // simple_list_item_1 TextView.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        final String keyword = getItem(position);
        view.setText(keyword);
        // A new listener is set on each bind and captures this row's keyword, replacing the
        // listener a recycled row carried from its earlier position.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TopicTeamSearchActivity.doSaveAndSearch(activity, keyword);
            }
        });
        return view;
    }
}
