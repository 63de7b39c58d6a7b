/*
 * Serves either the voice room screen or the pending fight screen, whichever constructor was used;
 * the other field stays null. On every layout pass it measures the keyboard and saves a positive
 * height. Only then does it give that screen's content area weight 1 again, and only if the weight
 * had been set to 0.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/**
 * On each layout of the chat screen: an open keyboard's height is saved as "soft_input_height"
 * (the panels' height), and the pinned room area gets its weight back.
 */
public class InputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private VoiceTeamRoomActivityNew roomActivity;
    private PendingFightActivity pendingActivity;

    public InputLayoutListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    public InputLayoutListener(PendingFightActivity activity) {
        this.pendingActivity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (roomActivity != null) {
            if (saveHeight(roomActivity)) {
                restoreWeight((LinearLayout.LayoutParams) VoiceTeamRoomActivityNew.getRoomInfoLayout(roomActivity).getLayoutParams());
            }
        } else if (pendingActivity != null && saveHeight(pendingActivity)) {
            restoreWeight((LinearLayout.LayoutParams) pendingActivity.contentLayout.getLayoutParams());
        }
    }

    /** Returns whether the keyboard is open. */
    private static boolean saveHeight(Activity activity) {
        int height = KeyboardHeightHelper.getKeyboardHeight(activity);
        // A height of 0 or less means no keyboard is open, so the height saved from an earlier
        // opening is kept.
        if (height > 0) {
            PreferenceStore.getInstance(activity).putInt("soft_input_height", height);
        }
        // True exactly when a height was saved just above.
        return height > 0;
    }

    private static void restoreWeight(LinearLayout.LayoutParams params) {
        // Weight 0 marks an area pinned to a fixed height. Setting height 0 and weight 1 makes it
        // share the leftover space again, and an area that already has weight is left alone, so
        // repeated layouts change nothing.
        if (params.weight == 0) {
            params.height = 0;
            params.weight = 1;
        }
    }
}
