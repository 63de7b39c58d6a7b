/*
 * Each wheel change passes the new index straight to the fragment's end-hour handler, and the old
 * index is ignored. The scroll listener passes the same index when a scroll ends.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelChangedListener;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.fragment.VTFilterFragemt;

public class EndWheelChangedListener implements OnWheelChangedListener {
    private final VTFilterFragemt fragment;

    public EndWheelChangedListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        VTFilterFragemt.applyEndHourOffset(fragment, newValue);
    }
}
