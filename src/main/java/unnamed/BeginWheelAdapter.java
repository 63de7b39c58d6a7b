/*
 * Backs the begin-time wheel with the filter fragment's begin-time item list, which is read afresh
 * on every call, so count and text follow its current contents.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;

/** The begin wheel's hours ("HH:00"). */
public class BeginWheelAdapter extends WheelViewAdapter {
    private final VTFilterFragemt fragment;

    public BeginWheelAdapter(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public int getItemsCount() {
        return VTFilterFragemt.getBeginTimeItems(fragment).size();
    }

    /**
     * The index must lie within 0 to size minus 1 of that list.
     */
    public CharSequence getItemText(int index) {
        return VTFilterFragemt.getBeginTimeItems(fragment).get(index);
    }
}
