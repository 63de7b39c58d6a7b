package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.MyGiftsListFragment;

/** Title "send gift" icon of the received gifts; the app has no send-gift screen for it to open. */
public class TitleRightListener implements View.OnClickListener {
    private final MyGiftsListFragment fragment;

    public TitleRightListener(MyGiftsListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
    }
}
