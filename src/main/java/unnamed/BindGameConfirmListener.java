package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.BindGameFragment;

/** OK of the bind-game dialog: hands the chosen game to the listener and closes. */
public class BindGameConfirmListener implements View.OnClickListener {
    private final BindGameFragment fragment;

    public BindGameConfirmListener(BindGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        BindGameFragment.dismissWithResult(fragment);
    }
}
