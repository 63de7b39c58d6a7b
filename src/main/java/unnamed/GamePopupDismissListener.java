package unnamed;

import android.widget.PopupWindow;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;

/** After the popup closes the confirm state follows the choices. */
public class GamePopupDismissListener implements PopupWindow.OnDismissListener {
    private final VTFilterFragemt fragment;

    public GamePopupDismissListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        VTFilterFragemt.refreshConfirmState(fragment);
    }
}
