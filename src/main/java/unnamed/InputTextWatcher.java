/*
 * Serves whichever of the two chat screens it was built with. After each edit it swaps that
 * screen's send and more buttons so that exactly one of them is visible.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** With text in the chat input the send button shows in place of the more button. */
public class InputTextWatcher implements TextWatcher {
    private VoiceTeamRoomActivityNew roomActivity;
    private PendingFightActivity pendingActivity;

    public InputTextWatcher(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    public InputTextWatcher(PendingFightActivity activity) {
        this.pendingActivity = activity;
    }

    /**
     * Only the final text matters, so this callback and the next do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isEmpty counts null and zero length alike, so clearing the input brings the more button
        // back.
        boolean hasText = !TextUtils.isEmpty(s);
        if (roomActivity != null) {
            // Example: typing the first letter shows send and hides more; deleting that letter
            // reverses both.
            VoiceTeamRoomActivityNew.getSendButton(roomActivity).setVisibility(hasText ? View.VISIBLE : View.GONE);
            VoiceTeamRoomActivityNew.getMoreButton(roomActivity).setVisibility(hasText ? View.GONE : View.VISIBLE);
        } else if (pendingActivity != null) {
            PendingFightActivity.getSendButton(pendingActivity).setVisibility(hasText ? View.VISIBLE : View.GONE);
            PendingFightActivity.getMoreButton(pendingActivity).setVisibility(hasText ? View.GONE : View.VISIBLE);
        }
    }
}
