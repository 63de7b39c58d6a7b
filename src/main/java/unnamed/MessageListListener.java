/*
 * Reacts to new-message events for the activity's plan by fetching its whole chat history, showing
 * a window of it and then scrolling to the end. Null events and events for other plans are
 * ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** The plan chat got messages: the shown ones and the new ones are shown. */
public class MessageListListener implements EventListener<MessageListEvent> {
    private final PendingFightActivity activity;

    public MessageListListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(MessageListEvent event) {
        if (event == null || !PendingFightActivity.getVoiceTeamId(activity).equals(event.getVoiceTeamId())) {
            return;
        }
        // Time of the first shown message, or 0 when nothing is shown yet.
        final long oldest = activity.chatAdapter.getCount() == 0 ? 0 : activity.chatAdapter.getItem(0).time;
        ServiceLocator.get(VoiceManager.class).requestHistoryMessages(PendingFightActivity.getVoiceTeamId(activity), 0,
                Integer.MAX_VALUE, new DataCallback<List<VoiceTeamMessage>>(activity) {
                    @Override
                    protected void onSuccess(List<VoiceTeamMessage> all) {
                        List<VoiceTeamMessage> shown = new ArrayList<VoiceTeamMessage>();
                        for (VoiceTeamMessage message : all) {
                            // With nothing shown, keeps the last ten: of 25 messages, index 15
                            // gives 25-15=10 and stays, while index 14 gives 11 and is dropped.
                            // Otherwise keeps every message at or after the oldest shown one.
                            if (oldest == 0 ? all.size() - all.indexOf(message) <= 10 : message.time >= oldest) {
                                shown.add(message);
                            }
                        }
                        HistoryLoadCallback.show(activity, shown);
                        PendingFightActivity.doScheduleScrollToEnd(activity);
                    }
                });
    }
}
