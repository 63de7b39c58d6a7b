/*
 * Runnable that shows the soft keyboard for the room's chat input, getting both the input method
 * manager and the field from the activity when it runs.
 */
package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** Opens the keyboard on the chat input. */
public class FocusInputRunnable implements Runnable {
    private VoiceTeamRoomActivityNew roomActivity;

    public FocusInputRunnable(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void run() {
        VoiceTeamRoomActivityNew.getInputMethodManager(roomActivity)
                .showSoftInput(VoiceTeamRoomActivityNew.getInputEditText(roomActivity), 0);
    }
}
