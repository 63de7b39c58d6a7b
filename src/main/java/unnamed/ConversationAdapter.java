/*
 * Adapter for a plain list of conversations. Each row is a TextView from the platform
 * simple_list_item_1 layout showing the Conversation's title, and item ids are positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.core.manager.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/** Conversation rows: each shows the conversation's title. */
public class ConversationAdapter extends BaseAdapter {
    private final Context context;
    private List<Conversation> conversations;

    public ConversationAdapter(Context context, List<Conversation> conversations) {
        this.context = context;
        // A null list becomes an empty one, so getCount works before any data arrives.
        this.conversations = conversations != null ? conversations : new ArrayList<Conversation>();
    }

    public void setConversations(List<Conversation> conversations) {
        // Nothing is redrawn here; the new data shows after the next notifyDataSetChanged. The
        // list must not be null, since getCount reads its size.
        this.conversations = conversations;
    }

    public int getCount() {
        return conversations.size();
    }

    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; otherwise a new row is inflated without attaching
        // it, because the list attaches it.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(getItem(position).getTitle());
        return row;
    }
}
