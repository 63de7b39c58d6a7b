/*
 * Builds the two items of the in-app web page menu: one reloads the page, the other shows its url
 * in a toast. Both act on the activity given to the constructor, or on the host activity when none
 * was given.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.WebViewActivity;
import com.valnetec.coco.ui.CustomPopupFragment;

/** In-app web page menu: reload the page, or show its address. */
public class WebViewPopupFragment extends CustomPopupFragment {
    private WebViewActivity activity;

    /**
     * Lets the fragment be built without arguments; the activity field then stays null and
     * buildMenu falls back to getActivity.
     */
    public WebViewPopupFragment() {
    }

    public WebViewPopupFragment(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void buildMenu() {
        // Resolved once when the menu is built, so both items act on the same page.
        final WebViewActivity page = activity != null ? activity : (WebViewActivity) getActivity();
        addMenuItem(getString(R.string.webview_menu_reload), 0, new View.OnClickListener() {
            public void onClick(View v) {
                page.reload();
            }
        });
        addMenuItem(getString(R.string.webview_menu_show_url), 0, new View.OnClickListener() {
            public void onClick(View v) {
                ToastUtil.show(page.getUrl());
            }
        });
    }
}
