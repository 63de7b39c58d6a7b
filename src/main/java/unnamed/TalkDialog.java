package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.valnetec.coco.voice.fragment.PrivateTalkFragment;

/** The private talk's window; a touch outside leaves it open. */
public class TalkDialog extends Dialog {
    public TalkDialog(PrivateTalkFragment fragment, Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
    }
}
