package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.MyZoneEditFragment;

/** Province row of the region editor: opens the picker. */
public class ZoneProvinceClickListener implements View.OnClickListener {
    private final MyZoneEditFragment fragment;

    public ZoneProvinceClickListener(MyZoneEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        MyZoneEditFragment.showPicker(fragment);
    }
}
