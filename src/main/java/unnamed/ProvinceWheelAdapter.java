/*
 * Feeds the province wheel from the fragment's province list. The list is read again on every
 * call, so the wheel shows whatever the list holds when it redraws.
 */
package unnamed;


import com.valnetec.coco.fragment.meset.MyZoneEditFragment;

/** Provinces on the region picker's wheel. */
public class ProvinceWheelAdapter extends WheelViewAdapter {
    private final MyZoneEditFragment fragment;

    public ProvinceWheelAdapter(MyZoneEditFragment fragment) {
        this.fragment = fragment;
    }

    public int getItemsCount() {
        return MyZoneEditFragment.getProvinceList(fragment).size();
    }

    public CharSequence getItemText(int index) {
        return MyZoneEditFragment.getProvinceList(fragment).get(index);
    }
}
