/*
 * Tests WebViewActivity started through its start helper with a URL and a menu flag. A URL with no
 * scheme is loaded with http in front, and back first walks the web history, then closes. The menu
 * reloads or toasts the URL and is invisible when the flag is false. A load error shows an overlay
 * that reloads when clicked, and progress and title callbacks update the header.
 */
package com.valnetec.coco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnetec.coco.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Takes the intent that start sends from the application context and builds the activity from
     * it, so the extras are exactly those start writes.
     */
    private static ActivityController<WebViewActivity> open(String url, boolean menu) {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity.start(app, url, menu);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static ShadowWebView web(WebViewActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview));
    }

    @Test
    public void loadsTheUrlAndBackWalksThePageHistoryThenCloses() {
        WebViewActivity a = open("example.com/a", true).get();
        assertEquals("http://example.com/a", web(a).getLastLoadedUrl());
        // The shadow reports canGoBack as set here, so the back key takes the goBack path instead
        // of finishing.
        web(a).setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        web(a).setCanGoBack(false);
        a.findViewById(R.id.btn_header_left_back).performClick();
        assertTrue(a.isFinishing());
        // A URL that already has a scheme is kept as given.
        assertEquals("https://example.com", open("https://example.com", true).get().getUrl());
    }

    @Test
    public void menuReloadsOrShowsTheUrl() {
        WebViewActivity a = open("example.com", true).get();
        a.findViewById(R.id.btn_menu).performClick();
        ShadowLooper.idleMainLooper();
        // Popup item 1 toasts the loaded URL; item 0, further down, reloads the page.
        popupItem(a, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://example.com", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_menu).performClick();
        ShadowLooper.idleMainLooper();
        popupItem(a, 0).performClick();
        assertEquals(1, web(a).getReloadInvocations());
        assertEquals(View.INVISIBLE, open("example.com", false).get().findViewById(R.id.btn_menu).getVisibility());
    }

    private static View popupItem(WebViewActivity a, int index) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // The popup is taken as the last child of the content frame.
        ViewGroup popup = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // the support library wraps a fragment's view in a frame of its own
        ViewGroup root = (ViewGroup) popup.getChildAt(0);
        return ((ViewGroup) root.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void pageLoadShowsProgressTitleAndOnFailureTheOverlay() {
        WebViewActivity a = open("example.com", true).get();
        WebView webView = (WebView) a.findViewById(R.id.webview);
        ViewGroup wrapper = (ViewGroup) webView.getParent();
        // An error callback adds an overlay as the wrapper's first child, beside the web view;
        // clicking it removes the overlay and reloads once.
        web(a).getWebViewClient().onReceivedError(webView, -2, "offline", "http://example.com");
        assertEquals(2, wrapper.getChildCount());
        wrapper.getChildAt(0).performClick();
        assertEquals(1, wrapper.getChildCount());
        assertEquals(1, web(a).getReloadInvocations());

        View bar = a.findViewById(R.id.pb_webview_progress);
        // The bar shows at 40 percent and hides at 100.
        web(a).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        web(a).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        web(a).getWebChromeClient().onReceivedTitle(webView, "Page");
        assertEquals("Page", ((TextView) a.findViewById(R.id.webview_title)).getText().toString());
    }

    @Test
    public void withNoUrlNothingLoadsAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Without a url extra nothing loads, and back closes at once.
        assertEquals(null, web(a).getLastLoadedUrl());
        a.findViewById(R.id.btn_header_left_back).performClick();
        assertTrue(a.isFinishing());
    }
}
