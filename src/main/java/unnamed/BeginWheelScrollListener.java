/*
 * When a scroll of the begin wheel ends, the wheel's current item index goes to the filter
 * fragment's applyBeginHourOffset.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelScrollListener;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.fragment.VTFilterFragemt;

public class BeginWheelScrollListener implements OnWheelScrollListener {
    private final VTFilterFragemt fragment;

    public BeginWheelScrollListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing happens when scrolling starts; the index is taken only once the wheel has settled.
     */
    public void onScrollingStarted(WheelView wheel) {
    }

    public void onScrollingFinished(WheelView wheel) {
        VTFilterFragemt.applyBeginHourOffset(fragment, wheel.getCurrentItem());
    }
}
