/*
 * Maps the city wheel's new index to an entry in the fragment's current city list and stores that
 * entry as the selected city.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelChangedListener;
import com.valnetec.coco.ui.wheelview.WheelView;

import com.valnetec.coco.fragment.meset.MyZoneEditFragment;

/** City wheel moved: that city becomes the choice. */
public class CityWheelChangedListener implements OnWheelChangedListener {
    private final MyZoneEditFragment fragment;

    public CityWheelChangedListener(MyZoneEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue must index the same list the wheel is showing; if the two differ, the wrong
        // city is stored or get throws.
        MyZoneEditFragment.setSelectedCity(fragment, MyZoneEditFragment.getCityList(fragment).get(newValue));
    }
}
