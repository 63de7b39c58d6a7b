package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.MeFragment;

/** Me tab entry; its screen joins the build with its own issue. */
public class ProfileClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    public ProfileClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
    }
}
