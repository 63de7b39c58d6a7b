/*
 * Tapping the mask view closes the filter's game popup, the same dismissal that
 * GameItemClickListener does after a pick.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;

public class GamePopupMaskClickListener implements View.OnClickListener {
    private final VTFilterFragemt fragment;

    public GamePopupMaskClickListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VTFilterFragemt.getGamePopup(fragment).dismiss();
    }
}
