/*
 * Feeds the city wheel from the fragment's city list, read on every call, so the wheel reflects
 * whatever the list holds when it asks.
 */
package unnamed;


import com.valnetec.coco.fragment.meset.MyZoneEditFragment;

/** Cities of the chosen province on the region picker's wheel. */
public class CityWheelAdapter extends WheelViewAdapter {
    private final MyZoneEditFragment fragment;

    public CityWheelAdapter(MyZoneEditFragment fragment) {
        this.fragment = fragment;
    }

    public int getItemsCount() {
        return MyZoneEditFragment.getCityList(fragment).size();
    }

    /**
     * The index must lie within the current city list.
     */
    public CharSequence getItemText(int index) {
        return MyZoneEditFragment.getCityList(fragment).get(index);
    }
}
