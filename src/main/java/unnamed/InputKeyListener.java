/*
 * Handles the back key on the voice room's chat input. On release it copies the typed text into
 * the activity's pending text, hides the keyboard and the input panel, and consumes the event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** Back on the chat input keeps the draft and closes the input. */
public class InputKeyListener implements KeyPressedListener {
    private VoiceTeamRoomActivity roomActivity;

    public InputKeyListener(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        // Only the release of back is handled. The press and every other key return false, so
        // their default handling still runs.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // The text is copied out before the keyboard and panel are hidden.
        VoiceTeamRoomActivity.setPendingText(roomActivity, VoiceTeamRoomActivity.getInputEdit(roomActivity).getText().toString());
        VoiceTeamRoomActivity.doHideKeyboard(roomActivity, VoiceTeamRoomActivity.getInputEdit(roomActivity));
        VoiceTeamRoomActivity.getInputPanel(roomActivity).setVisibility(View.GONE);
        return true;
    }
}
