/*
 * Selects the last row of the room activity's message list, which it reaches through a static
 * accessor on VoiceTeamRoomActivityNew.
 */
package unnamed;

import com.valnetec.coco.ui.ChatLoadingListView;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** Shows the last chat row. */
public class ScrollToBottomRunnable implements Runnable {
    private VoiceTeamRoomActivityNew roomActivity;

    public ScrollToBottomRunnable(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void run() {
        ChatLoadingListView list = VoiceTeamRoomActivityNew.getMessageListView(roomActivity);
        // Count minus one is the last index: 25 rows select position 24.
        list.setSelection(list.getCount() - 1);
    }
}
