package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** A touch on the chat input closes the panels so the keyboard takes their place. */
public class InputTouchListener implements View.OnTouchListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public InputTouchListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && roomActivity != null) {
            VoiceTeamRoomActivityNew.doFixRoomInfoHeight(roomActivity);
            VoiceTeamRoomActivityNew.doHideFace(roomActivity, true);
            VoiceTeamRoomActivityNew.doHideRecorder(roomActivity, true);
            roomActivity.hideToolGrid(true);
            VoiceTeamRoomActivityNew.doScheduleScrollToBottom(roomActivity);
        }
        return false;
    }
}
