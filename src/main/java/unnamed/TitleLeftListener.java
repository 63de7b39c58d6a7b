/*
 * Back arrow in the received-gifts title bar. A click only hands control to the fragment's goBack,
 * and the listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.MyGiftsListFragment;

/** Title back of the received gifts. */
public class TitleLeftListener implements View.OnClickListener {
    private final MyGiftsListFragment fragment;

    public TitleLeftListener(MyGiftsListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.goBack();
    }
}
