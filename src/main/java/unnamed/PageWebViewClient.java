package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnetec.coco.activity.WebViewActivity;

/** In-app web page: pages open in the same view; a page that fails to load shows the overlay. */
public class PageWebViewClient extends WebViewClient {
    private final WebViewActivity activity;

    public PageWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewActivity.setPageFinished(activity, false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewActivity.setPageFinished(activity, true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.showFullscreen();
    }
}
