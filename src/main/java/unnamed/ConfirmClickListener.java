package unnamed;

import android.app.Activity;
import android.view.View;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;

/** Saves the filter into the history and hands it to the caller as the screen's result. */
public class ConfirmClickListener implements View.OnClickListener {
    private final VTFilterFragemt fragment;

    public ConfirmClickListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VTFilterFragemt.saveHistory(fragment);
        fragment.getActivity().setResult(Activity.RESULT_OK, VTFilterFragemt.buildResult(fragment));
        fragment.getActivity().finish();
    }
}
