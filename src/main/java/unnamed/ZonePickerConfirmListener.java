/*
 * Saves the region chosen in the picker, then closes the picker dialog. When the fragment has no
 * selected province, the current positions of the province and city wheels pick the entries from
 * their lists instead.
 */
package unnamed;

import android.view.View;

import java.util.List;

import com.valnetec.coco.fragment.meset.MyZoneEditFragment;

/** OK of the region picker: saves the chosen province and city. */
public class ZonePickerConfirmListener implements View.OnClickListener {
    private final MyZoneEditFragment fragment;

    public ZonePickerConfirmListener(MyZoneEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        String province = MyZoneEditFragment.getSelectedProvince(fragment);
        String city = MyZoneEditFragment.getSelectedCity(fragment);
        if (province == null) {
            province = MyZoneEditFragment.getProvinceList(fragment).get(MyZoneEditFragment.getProvinceWheel(fragment).getCurrentItem());
            List<String> cities = MyZoneEditFragment.getCityList(fragment);
            // An empty city list saves the province with a null city.
            city = cities.isEmpty() ? null : cities.get(MyZoneEditFragment.getCityWheel(fragment).getCurrentItem());
        }
        ServiceLocator.get(ZoneManager.class).updateZone(province, city, MyZoneEditFragment.getUserInfoCallback(fragment));
        // The dialog closes right after the save is requested; the result goes to the fragment's
        // user info callback.
        MyZoneEditFragment.getPickerDialog(fragment).dismiss();
    }
}
