/*
 * Pages older voice team messages into PendingFightActivity's chat. On success the older batch
 * goes before the messages already shown, and the whole list is set again through show, which also
 * toggles the empty view. Both outcomes end the chat list's loading state. oldestTime gives the
 * time to ask older messages from.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.PendingFightActivity;

import java.util.ArrayList;
import java.util.List;

/** Older messages go above the shown ones. */
public class HistoryLoadCallback extends DataCallback<List<VoiceTeamMessage>> {
    private final PendingFightActivity activity;

    public HistoryLoadCallback(Object owner, PendingFightActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<VoiceTeamMessage> older) {
        // Older messages come first, then the shown rows in adapter order. For example, older [a,
        // b] and shown [c, d] give [a, b, c, d].
        List<VoiceTeamMessage> all = new ArrayList<VoiceTeamMessage>(older);
        for (int i = 0; i < activity.chatAdapter.getCount(); i++) {
            all.add(activity.chatAdapter.getItem(i));
        }
        show(activity, all);
        PendingFightActivity.getChatList(activity).onLoadComplete();
    }

    @Override
    protected void onFailure(Throwable error) {
        PendingFightActivity.getChatList(activity).onLoadComplete();
    }

    /** The time of the oldest shown message, 0 when none is shown (the latest are asked for). */
    public static long oldestTime(PendingFightActivity activity) {
        // Item 0 is the oldest message, because each older batch is put in front of what is shown.
        return activity.chatAdapter.getCount() == 0 ? 0 : activity.chatAdapter.getItem(0).time;
    }

    public static void show(PendingFightActivity activity, List<VoiceTeamMessage> messages) {
        activity.chatAdapter.setMessages(messages);
        // The empty view shows only when the combined list has no messages.
        activity.emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
