package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.valnetec.coco.voice.fragment.WaitMatchingRoomFragment;

/** The match-waiting window; it stays until a button or the back key closes it. */
public class WaitMatchingDialog extends Dialog {

    public WaitMatchingDialog(WaitMatchingRoomFragment fragment, Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
    }
}
