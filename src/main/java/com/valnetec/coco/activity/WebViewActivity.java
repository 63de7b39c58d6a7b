package com.valnetec.coco.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.CustomPopupFragment;

import unnamed.AppLogger;
import unnamed.FullscreenClickListener;
import unnamed.PageWebChromeClient;
import unnamed.PageWebViewClient;
import unnamed.WebViewPopupFragment;

public class WebViewActivity extends BaseActivity implements View.OnClickListener
{
	private ProgressBar progressBar;
	private WebView webView;
	private String url;
	private CustomPopupFragment popupFragment;
	private boolean pageFinished = false;
	private View fullscreenView;
	private boolean fullscreen = false;
	private View panelView;
	private View closeButton;
	
	public static void start(Context context, String url)
	{
		// Defaults to showing the header menu button.
		start(context, url, true);
	}
	
	public static void start(Context context, String url, boolean showPanel)
	{
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		// NEW_TASK lets a non-activity context start this screen; CLEAR_TOP closes any activities
		// above an existing instance in the task and delivers the intent to it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("IS_SHOW_MENU", showPanel) ;
		context.startActivity(intent);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Forwarding the activity's pause and resume lets the WebView pause and resume its own
		// processing along with the screen.
		webView.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		webView.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		webView.setVisibility(View.GONE);
		super.onDestroy();
	}

	/**
	 * Assigns the header views inherited from BaseActivity and keeps the progress bar, panel and
	 * close button hidden. The menu button shows unless the intent passes IS_SHOW_MENU as false;
	 * when hidden it is INVISIBLE, so it still keeps its space in the header.
	 */
	protected void initViews()
	{
		// 返回键事件
		headerBackView = findViewById(R.id.btn_header_left_back);
		// 横向进度条
		progressBar = (ProgressBar) findViewById(R.id.pb_webview_progress);
		progressBar.setVisibility(View.GONE);
		// 弹出菜单事件
		headerMenuView = (ImageView) findViewById(R.id.btn_menu);
		headerMenuView.setOnClickListener(this);
		
		panelView = findViewById(R.id.webview_page_panel);
		panelView.setVisibility(View.GONE);
		closeButton = findViewById(R.id.close_btn);
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(this);
		// 标题
		headerTitleView = (TextView) findViewById(R.id.webview_title);
		headerTitleView.setText("");
		headerBackView.setVisibility(View.VISIBLE);
		headerBackView.setOnClickListener(this);
		boolean isShowMenu = true;
		
		Intent intent = getIntent();
		if(intent != null)
		{
			isShowMenu = intent.getBooleanExtra("IS_SHOW_MENU", isShowMenu) ;
		}
		
		if(isShowMenu)
		{
			headerMenuView.setVisibility(View.VISIBLE);
		}
		else
		{
			headerMenuView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Values below 100 only move the bar and leave its visibility unchanged; at 100 or more the
	 * bar is hidden.
	 */
	private void updateProgress(int newProgress)
	{
		progressBar.setProgress(newProgress);
		if (newProgress >= 100)
		{
			progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_webview);
		initViews();
		AppLogger.debug("WebViewActivity", "before mURL=" + url);
		webView = (WebView) findViewById(R.id.webview);
		// With no url the layout and header are still set up, but no client, settings or page load
		// are applied.
		if (url == null)
			return ;
		if (url.startsWith("http://") == false && url.startsWith("https://") == false)
		{
			url = "http://" + url;
		}
		AppLogger.debug("WebViewActivity", "after mURL=" + url);
		setProgressBarVisibility(true);
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setWebChromeClient(new PageWebChromeClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setScrollbarFadingEnabled(true);
		// Starts in normal mode by removing every child of the WebView's parent except the last
		// one.
		exitFullscreen();
		
		webView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		// The back key is always consumed here, whether it moves back in history or closes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			goBack();
			flag = true;
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	private void goBack()
	{
		if (webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			finish();
		}
	}
	
	public void showFullscreen()
	{
		// Assumes the WebView sits in a LinearLayout. The overlay view is created once and reused
		// on every call.
		LinearLayout wrapper = (LinearLayout) webView.getParent();
		createFullscreenView();
		
		// Trimming the parent to its last child also detaches an overlay added earlier, so adding
		// the same view again does not fail because it already has a parent.
		while (wrapper.getChildCount() > 1)
		{
			wrapper.removeViewAt(0);
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Inserting at index 0 places the overlay before the remaining child, so it comes first in
		// the layout.
		wrapper.addView(fullscreenView, 0, params);
		fullscreen = true;
	}
	
	public void exitFullscreen()
	{
		LinearLayout wrapper = (LinearLayout) webView.getParent();
		fullscreen = false;

		// Removes everything but the last child, which takes off the overlay while the final child
		// stays.
		while (wrapper.getChildCount() > 1)
		{
			wrapper.removeViewAt(0);
		}
	}
	
	protected void createFullscreenView()
	{
		if (fullscreenView == null)
		{
			fullscreenView = View.inflate(this, R.layout.webview_fullscreen_view, null);
			fullscreenView.setOnClickListener(new FullscreenClickListener(this));
		}
	}
	
	private void showPopup()
	{
		// The popup is built on first use and reused after that.
		if (popupFragment == null)
		{
			popupFragment = new WebViewPopupFragment(this);
		}
		popupFragment.show(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_header_left_back:// 返回键
			goBack();
			break;
		case R.id.btn_menu:// 菜单键
			showPopup();
			break;
		case R.id.close_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	public String getUrl()
	{
		return url;
	}
	
	public void reload()
	{
		// Leaves fullscreen mode before reloading, so the reloaded page shows without the overlay.
		exitFullscreen();
		webView.reload();
	}

	/** Shows the bar at newProgress; 100 hides it. */
	public static void updateProgress(WebViewActivity activity, int newProgress)
	{
		// Making the bar visible on every report brings it back for each new load; the private
		// overload then hides it once progress reaches 100.
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.updateProgress(newProgress);
	}
	
	public static void setPageFinished(WebViewActivity activity, boolean pageFinished)
	{
		activity.pageFinished = pageFinished;
	}
	
	public static TextView getHeaderTitleView(WebViewActivity activity)
	{
		return activity.headerTitleView;
	}
}
