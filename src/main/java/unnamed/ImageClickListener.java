package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.DeleteImageFragment;

/** A tap on the previewed image closes the preview. */
public class ImageClickListener implements View.OnClickListener {
    private final DeleteImageFragment fragment;

    public ImageClickListener(DeleteImageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.goBack();
    }
}
