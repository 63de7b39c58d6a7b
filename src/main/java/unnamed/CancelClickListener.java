package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;

/** Cancel: closes the pickers without a choice. */
public class CancelClickListener implements View.OnClickListener {
    private final ChooseGameServerFragment fragment;

    public CancelClickListener(ChooseGameServerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.handleBack();
    }
}
