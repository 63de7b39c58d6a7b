/*
 * Count and labels come from the fragment's end-time list, read again on each call, so the wheel
 * follows whatever list the fragment holds at that moment.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;

/** The end wheel's hours ("HH:00"). */
public class EndWheelAdapter extends WheelViewAdapter {
    private final VTFilterFragemt fragment;

    public EndWheelAdapter(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public int getItemsCount() {
        return VTFilterFragemt.getEndTimeItems(fragment).size();
    }

    public CharSequence getItemText(int index) {
        return VTFilterFragemt.getEndTimeItems(fragment).get(index);
    }
}
