/*
 * Keeps the city wheel in step with the province wheel. Each change calls selectProvince, which
 * records the chosen province and refills the fragment's shared city list from ZoneManager. It
 * then resets the city choice and the city wheel to the first city. The scroll listener calls the
 * same static method.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelChangedListener;
import com.valnetec.coco.ui.wheelview.WheelView;

import java.util.List;

import com.valnetec.coco.fragment.meset.MyZoneEditFragment;

/** Province wheel moved: its cities fill the city wheel. */
public class ProvinceWheelChangedListener implements OnWheelChangedListener {
    private final MyZoneEditFragment fragment;

    public ProvinceWheelChangedListener(MyZoneEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        selectProvince(fragment, newValue);
    }

    /** The province at index becomes the choice; the city wheel shows its cities from the first. */
    static void selectProvince(MyZoneEditFragment fragment, int index) {
        String province = MyZoneEditFragment.getProvinceList(fragment).get(index);
        MyZoneEditFragment.setSelectedProvince(fragment, province);
        List<String> cities = MyZoneEditFragment.getCityList(fragment);
        // The list is cleared and refilled in place, so any holder of this same list object sees
        // the new cities.
        cities.clear();
        cities.addAll(ServiceLocator.get(ZoneManager.class).getCities(province));
        // A province with no cities leaves the selected city null, and index 0 of the empty list
        // is never read.
        MyZoneEditFragment.setSelectedCity(fragment, cities.isEmpty() ? null : cities.get(0));
        WheelView cityWheel = MyZoneEditFragment.getCityWheel(fragment);
        cityWheel.invalidateWheel(true);
        cityWheel.setCurrentItem(0);
    }
}
