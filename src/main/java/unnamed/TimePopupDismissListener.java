package unnamed;

import android.widget.PopupWindow;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;

/** After the popup closes the confirm state follows the choices. */
public class TimePopupDismissListener implements PopupWindow.OnDismissListener {
    private final VTFilterFragemt fragment;

    public TimePopupDismissListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        VTFilterFragemt.refreshConfirmState(fragment);
    }
}
