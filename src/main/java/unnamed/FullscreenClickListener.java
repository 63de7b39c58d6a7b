package unnamed;

import android.view.View;

import com.valnetec.coco.activity.WebViewActivity;

/** A tap on the failed-page overlay loads the page again. */
public class FullscreenClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    public FullscreenClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.reload();
    }
}
