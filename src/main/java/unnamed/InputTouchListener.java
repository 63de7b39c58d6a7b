/*
 * When a touch on the chat input is released, runs the same five steps on whichever screen the
 * listener was built for: the content sizing call, the face, recorder and tool panel hides, each
 * given true, and a scheduled scroll to the end.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** A touch on the chat input closes the panels so the keyboard takes their place. */
public class InputTouchListener implements View.OnTouchListener {
    private VoiceTeamRoomActivityNew roomActivity;
    private PendingFightActivity pendingActivity;

    public InputTouchListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    public InputTouchListener(PendingFightActivity activity) {
        this.pendingActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so a press, a move or a cancel changes nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && roomActivity != null) {
            VoiceTeamRoomActivityNew.doFixRoomInfoHeight(roomActivity);
            VoiceTeamRoomActivityNew.doHideFace(roomActivity, true);
            VoiceTeamRoomActivityNew.doHideRecorder(roomActivity, true);
            roomActivity.hideToolGrid(true);
            VoiceTeamRoomActivityNew.doScheduleScrollToBottom(roomActivity);
        } else if (event.getAction() == MotionEvent.ACTION_UP && pendingActivity != null) {
            PendingFightActivity.doResetContentWeight(pendingActivity);
            PendingFightActivity.doHideFacePanel(pendingActivity, true);
            PendingFightActivity.doHideRecorderPanel(pendingActivity, true);
            pendingActivity.hideGridPanel(true);
            PendingFightActivity.doScheduleScrollToEnd(pendingActivity);
        }
        // Returning false lets the touched view still handle the event itself.
        return false;
    }
}
