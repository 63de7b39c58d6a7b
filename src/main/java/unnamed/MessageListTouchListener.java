/*
 * Hides the room's input panels when a finger goes down on the chat list.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** A touch on the chat list closes the keyboard and the panels. */
public class MessageListTouchListener implements View.OnTouchListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public MessageListTouchListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            VoiceTeamRoomActivityNew.doHideInputPanels(roomActivity);
        }
        // Returns false so the list still gets the touch and can scroll.
        return false;
    }
}
