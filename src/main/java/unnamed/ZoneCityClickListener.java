package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.MyZoneEditFragment;

/** City row of the region editor: opens the picker. */
public class ZoneCityClickListener implements View.OnClickListener {
    private final MyZoneEditFragment fragment;

    public ZoneCityClickListener(MyZoneEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        MyZoneEditFragment.showPicker(fragment);
    }
}
