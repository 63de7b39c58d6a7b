/*
 * Reads the hot words from the topic search activity on every call, so the count and the cells
 * follow that list as it is at the moment. Each cell is a centred text view as wide as the
 * activity's item width and 36 dp high.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.coco.team_topic.activity.TopicTeamSearchActivity;

/** The hot words, one cell each; a tap searches the word. */
public class HotWordsAdapter extends BaseAdapter {
    private final TopicTeamSearchActivity activity;

    public HotWordsAdapter(TopicTeamSearchActivity context, TopicTeamSearchActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return TopicTeamSearchActivity.getHotWords(activity).size();
    }

    public String getItem(int position) {
        return TopicTeamSearchActivity.getHotWords(activity).get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(activity);
            view.setGravity(Gravity.CENTER);
            // The size is set only when a cell is first made; a recycled cell keeps the size it
            // already has.
            view.setLayoutParams(new AbsListView.LayoutParams(TopicTeamSearchActivity.getItemWidth(), DimenUtil.dpToPx(36)));
        }
        final String word = getItem(position);
        view.setText(word);
        // The listener is replaced on every bind, because a recycled cell must search the word of
        // its new position, not the word it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TopicTeamSearchActivity.doSaveAndSearch(activity, word);
            }
        });
        return view;
    }
}
