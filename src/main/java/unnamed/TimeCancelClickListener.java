/*
 * Click handler that only dismisses the filter fragment's time popup, while the confirm handler
 * calls confirmTime first.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;

public class TimeCancelClickListener implements View.OnClickListener {
    private final VTFilterFragemt fragment;

    public TimeCancelClickListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VTFilterFragemt.getTimePopup(fragment).dismiss();
    }
}
