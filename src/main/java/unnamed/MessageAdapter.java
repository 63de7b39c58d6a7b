/*
 * Shows private-talk messages, each as a name-and-time line over its text. Nothing pushes data in:
 * every notifyDataSetChanged call fetches the messages for the current talk's peer uid from
 * VoiceManager before redrawing, so callers only need to notify.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.fragment.PrivateTalkFragment;

import java.util.ArrayList;
import java.util.List;

/** The private talk's messages with the fragment's peer, reloaded on each data change. */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Empty until the first notifyDataSetChanged, so nothing shows before then.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        PrivateTalkInfo info = PrivateTalkFragment.getTalkInfo();
        // With no current talk info the list becomes empty; the fetch comes before super so that
        // the redraw counts the new list.
        messages = info == null ? new ArrayList<ChatMessage>() : ServiceLocator.get(VoiceManager.class).getPrivateMessages(info.uid);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_private_message, parent, false);
        }
        ChatMessage message = messages.get(position);
        ((TextView) view.findViewById(R.id.private_msg_name)).setText(message.nickname + "  " + message.time);
        ((TextView) view.findViewById(R.id.private_msg_text)).setText(message.content);
        return view;
    }
}
