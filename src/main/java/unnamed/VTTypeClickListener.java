package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.fragment.ChooseGameFragment;
import com.valnetec.coco.voice.fragment.ChooseVTTypeFragment;

/**
 * A team type option: the game option opens the game choice; the others hand the type back on
 * TYPE_ON_CHOOSE_VT_TYPE (2 friend, 3 other, no game) and close the picker.
 */
public class VTTypeClickListener implements View.OnClickListener {
    public static final String EVENT_CHOOSE_VT_TYPE = "com.valnetec.core.manager.event.TYPE_ON_CHOOSE_VT_TYPE";
    private final ChooseVTTypeFragment fragment;

    public VTTypeClickListener(ChooseVTTypeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.choose_vt_type_grid_multi_game) {
            fragment.addFragment(ChooseGameFragment.newInstance(ChooseVTTypeFragment.getFromWhere(fragment)));
            return;
        }
        int type = v.getId() == R.id.choose_vt_type_grid_talk_friend ? 2 : 3;
        EventCenter.getInstance().post(EVENT_CHOOSE_VT_TYPE, new ChooseVTTypeEvent(type, -1, null, -1, null));
        fragment.popFragment();
    }
}
