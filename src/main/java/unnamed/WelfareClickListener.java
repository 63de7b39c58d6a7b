/*
 * Opens the welfare screen when the Me tab's welfare entry is tapped, starting it from the
 * fragment's activity at the moment of the click.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.MeFragment;
import com.valnetec.coco.welfare.WelfareActivity;

/** Me tab welfare entry: opens the welfare screen. */
public class WelfareClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    public WelfareClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        WelfareActivity.start(fragment.getActivity());
    }
}
