package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valnetec.coco.activity.WebViewActivity;

/** In-app web page: load progress on the bar, the page title in the header. */
public class PageWebChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    public PageWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebViewActivity.updateProgress(activity, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        WebViewActivity.getHeaderTitleView(activity).setText(title);
    }
}
