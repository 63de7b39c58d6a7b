/*
 * Applies the province choice only when the wheel comes to rest. It reads the wheel's current item
 * and passes it to ProvinceWheelChangedListener.selectProvince. The start of a scroll does
 * nothing.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelScrollListener;
import com.valnetec.coco.ui.wheelview.WheelView;

import com.valnetec.coco.fragment.meset.MyZoneEditFragment;

/** Province wheel at rest: its cities fill the city wheel. */
public class ProvinceWheelScrollListener implements OnWheelScrollListener {
    private final MyZoneEditFragment fragment;

    public ProvinceWheelScrollListener(MyZoneEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollingStarted(WheelView wheel) {
    }

    public void onScrollingFinished(WheelView wheel) {
        ProvinceWheelChangedListener.selectProvince(fragment, wheel.getCurrentItem());
    }
}
