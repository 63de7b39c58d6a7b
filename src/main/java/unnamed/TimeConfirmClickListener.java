/*
 * Click handler that applies the chosen time through confirmTime and then dismisses the filter
 * fragment's time popup.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;

public class TimeConfirmClickListener implements View.OnClickListener {
    private final VTFilterFragemt fragment;

    public TimeConfirmClickListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Confirming first means anything that reacts to the dismissal already sees the new time.
        VTFilterFragemt.confirmTime(fragment);
        VTFilterFragemt.getTimePopup(fragment).dismiss();
    }
}
