/*
 * Shows the current user's avatar, title, level and an experience bar, with a task list in a
 * WebView that page script reaches through a bridge named "Task". Level data comes from
 * UserSession.refreshLevelInfo with a LevelInfoCallback, at create time and on every later resume.
 * The bar's drawn position x runs from 0 to progressWidth minus 13dp. updateProgress works out the
 * old position from the text now shown in levelText and expText, then animates to the new one,
 * with a separate path for a level-up. Level and progress event listeners are attached in onResume
 * and detached in onPause, and the public static methods give helper listener objects access to
 * private members and behaviour.
 */
package com.valnetec.coco.task.activity;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.BackClickListener;
import unnamed.LevelUpdateListener;
import unnamed.ProgressEventListener;
import unnamed.HeaderClickListener;
import unnamed.ProgressLayoutListener;
import unnamed.LevelInfoCallback;
import unnamed.FullProgressUpdateListener;
import unnamed.ProgressUpdateListener;
import unnamed.LevelUpAnimatorListener;
import unnamed.LevelUpProgressUpdateListener;
import unnamed.LevelUpDialogListener;
import unnamed.TaskJsInterface;
import unnamed.CommonDialog;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.UserSession;
import unnamed.ServiceLocator;
import unnamed.UserInfo;
import unnamed.DimenUtil;

/**
 * 任务系统
 */
public class TaskMainActivity extends BaseFinishActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskMainActivity.class);
        context.startActivity(intent);
    }

    private ImageView progressFill; // 进度条
    private ImageView progressThumb; // 进度球球
    private View progressTrack; // 进度条背景
    private TextView levelText; // Lv.XX
    private TextView nextLevelText; // Lv.XX+1
    private TextView expText; // 100/XX
    private TextView titleText; // 称号
    private ImageView avatarView; // 头像
    private WebView webView; // 任务列表
    /**
     * Written only through setProgressWidth and 0 until then; the usable travel of the bar is this
     * value minus 13dp.
     */
    private int progressWidth; // 进度条长度
    private boolean canAnimate = true;
    /**
     * onCreate already requests level info through loadLevel, so the first resume skips a second
     * request.
     */
    private boolean firstResume = true;
    /**
     * Replaced on each animateProgress call; onDestroy cancels it if it is still running.
     */
    private ValueAnimator progressAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_main);

        initViews();
        loadLevel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (firstResume) {
            firstResume = false;
        } else {
            refreshTasks();
        }

        // Added on every resume and paired with the removal in onPause, so events reach this
        // screen only while it is in the foreground.
        registerListeners();
    }

    private void registerListeners() {
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_UPDATE_LEVEL", levelListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.PROGREASS_UPDATE", progressListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_UPDATE_LEVEL", levelListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.PROGREASS_UPDATE", progressListener);
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden and destroyed before the activity itself is torn down.
        webView.setVisibility(View.GONE);
        webView.destroy();
        super.onDestroy();
        // Cancelling stops update and end listeners from touching views after the activity is
        // gone.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void initViews() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        commonTitleBar.setMiddleTitle("我的任务");
        commonTitleBar.setLeftImageClickListener(new BackClickListener(this));

        progressFill = (ImageView) findViewById(R.id.iv_progress_bar_bg);
        progressThumb = (ImageView) findViewById(R.id.iv_progress_thumb);
        progressTrack = findViewById(R.id.progress_bar);

        levelText = (TextView) findViewById(R.id.tv_lv);
        nextLevelText = (TextView) findViewById(R.id.tv_next_lv);
        expText = (TextView) findViewById(R.id.tv_progress);
        titleText = (TextView) findViewById(R.id.tv_title);
        avatarView = (ImageView) findViewById(R.id.target_iv);

        findViewById(R.id.root_view).setOnClickListener(new HeaderClickListener(this));

        webView = (WebView) findViewById(R.id.body_container);
        webView.setScrollbarFadingEnabled(true);
        // Exposes TaskJsInterface to page script as window.Task; setJavaScriptEnabled below is
        // needed for the page to call it.
        webView.addJavascriptInterface(new TaskJsInterface(this, this), "Task");

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void loadLevel() {
        // getCurrentUser is used without a null check, so a user must be signed in before this
        // screen starts.
        final UserInfo userInfo = ServiceLocator.get(UserSession.class).getCurrentUser();
        ImageLoader.displayImageWithDefault(userInfo.getHeadImgUrl(), avatarView, R.drawable.default_user_avatar);
        titleText.setText(userInfo.getTitle());

        // The bar's width is known only after layout, so the user data is handed to a
        // global-layout listener instead of being drawn now.
        observeLayout(userInfo);

        ToastUtil.attach(this);

        refreshTasks();
    }

    private void observeLayout(final UserInfo userInfo) {
        progressTrack.getViewTreeObserver().addOnGlobalLayoutListener(new ProgressLayoutListener(this, userInfo));
    }

    private void refreshTasks() {
        ServiceLocator.get(UserSession.class).refreshLevelInfo(new LevelInfoCallback(this, this));
    }

    /**
     * The fill is 6.5dp wider than x, so it reaches the thumb's position; the thumb's left margin
     * is x. With a 600px track and 13dp equal to 39px, x runs from 0 to 561.
     */
    private void applyProgressMargin(int x) {
        RelativeLayout.LayoutParams fillParams = (RelativeLayout.LayoutParams) progressFill.getLayoutParams();
        fillParams.width = DimenUtil.dpToPx(6.5f) + x;
        progressFill.setLayoutParams(fillParams);

        RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) progressThumb.getLayoutParams();
        thumbParams.leftMargin = x;
        progressThumb.setLayoutParams(thumbParams);
    }

    private EventListener levelListener = new LevelUpdateListener(this);
    private EventListener progressListener = new ProgressEventListener(this);

    private void updateProgress(UserInfo userInfo) {
        // Expects levelText to hold "Lv" followed only by digits, as this method writes it; other
        // text makes parseInt throw.
        int frontLv = Integer.parseInt(levelText.getText().toString().substring("Lv".length()));
        // expText holds either "exp" alone for the top level or "exp/next" otherwise, so one part
        // leaves endExp at 0.
        String[] split = expText.getText().toString().split("/");
        int endExp = 0;
        int startExp = 0;
        if (split.length == 1) {
            startExp = Integer.parseInt(split[0]);
        } else if (split.length == 2) {
            startExp = Integer.parseInt(split[0]);
            endExp = Integer.parseInt(split[1]);
        }
        // The level shown on screen is still the user's level, so only the experience changed.
        if (frontLv == userInfo.getLevel()) {
            // A next-level requirement of 0 is handled as the top level: the next-level label is
            // hidden and only the experience count is shown.
            if (userInfo.getNextLevelExp() == 0) {
                // The bar is already in the single-number state, so only the text changes and
                // nothing animates.
                if (endExp == 0) {
                    expText.setText("" + userInfo.getExp());
                } else {
                    levelText.setText("Lv" + userInfo.getLevel());
                    nextLevelText.setVisibility(View.GONE);
                    expText.setText("" + userInfo.getExp());
                    // Moves from the old fraction to the full bar: for example, 50/100 on a 561px
                    // travel starts at 280 and ends at 561.
                    animateProgress((int) ((startExp * 1.0f / endExp) * (progressWidth - DimenUtil.dpToPx(13.0f))), progressWidth - DimenUtil.dpToPx(13.0f), null, new FullProgressUpdateListener(this));
                }
            } else {
                nextLevelText.setVisibility(View.VISIBLE);
                levelText.setText("Lv" + userInfo.getLevel());
                nextLevelText.setText("Lv" + (userInfo.getLevel() + 1));
                expText.setText(userInfo.getExp() + "/" + userInfo.getNextLevelExp()); // 前端显示新分值

                // Animates from the old fraction to the new one: for example, 30/100 to 60/100 on
                // a 500px travel moves from 150 to 300.
                animateProgress((int) ((startExp * 1.0f / endExp) * (progressWidth - DimenUtil.dpToPx(13.0f))), (int) (userInfo.getExp() * 1.0f / userInfo.getNextLevelExp() * (progressWidth - DimenUtil.dpToPx(13.0f))), null, new ProgressUpdateListener(this));
            }
        } else { // 升级了
            int progressStart = (int) (startExp * 1.0f / endExp * (progressWidth - DimenUtil.dpToPx(13.0f)));
            int progressEnd = progressWidth - DimenUtil.dpToPx(13.0f);
            int progressLeft = userInfo.getNextLevelExp() == 0 ? progressEnd : (int) ((userInfo.getExp() * 1.0f) / userInfo.getNextLevelExp() * (progressWidth - DimenUtil.dpToPx(13.0f)));
            animateProgress(progressStart, progressEnd, new LevelUpAnimatorListener(this, userInfo, progressLeft), new LevelUpProgressUpdateListener(this));
        }
    }

    /**
     * Runs a one-second int animation from startLeft to endLeft with an accelerate-decelerate
     * curve; either listener may be null and is then not attached.
     */
    private void animateProgress(int startLeft, int endLeft, AnimatorListenerAdapter animListener, ValueAnimator.AnimatorUpdateListener updateListener) {
        progressAnimator = ValueAnimator.ofInt(startLeft, endLeft);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        if (updateListener != null) {
            progressAnimator.addUpdateListener(updateListener);
        }
        if (animListener != null) {
            progressAnimator.addListener(animListener);
        }
        progressAnimator.start();
    }

    /**
     * isDestroyed needs API 17, hence the annotation; the check keeps the dialog from opening
     * after the activity is destroyed, for example when an animation ends late.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showLevelUpDialog(UserInfo userInfo, int addCoco) {
        if (!isDestroyed()) {
            CommonDialog dialog = ToastUtil.showDialog(this, "提示", "恭喜你！成功升级到Lv." + userInfo.getLevel() + "！");
            dialog.setButtonTexts("", "我知道了");
            dialog.setOnButtonClickListener(new LevelUpDialogListener(this, userInfo, addCoco));
        }
    }

    /**
     * These static wrappers and accessors let listener and callback objects built with this
     * activity reach its private methods and views.
     */
    public static void updateProgress(TaskMainActivity activity, UserInfo userInfo) {
        activity.updateProgress(userInfo);
    }

    public static void applyProgressMargin(TaskMainActivity activity, int x) {
        activity.applyProgressMargin(x);
    }

    public static void animateProgress(TaskMainActivity activity, int startLeft, int endLeft, AnimatorListenerAdapter animListener, ValueAnimator.AnimatorUpdateListener updateListener) {
        activity.animateProgress(startLeft, endLeft, animListener, updateListener);
    }

    public static void showLevelUpDialog(TaskMainActivity activity, UserInfo userInfo, int addCoco) {
        activity.showLevelUpDialog(userInfo, addCoco);
    }

    public static void refreshTasks(TaskMainActivity activity) {
        activity.refreshTasks();
    }

    /**
     * The only writer of progressWidth, called once the track's width is known from layout.
     */
    public static void setProgressWidth(TaskMainActivity activity, int progressWidth) {
        activity.progressWidth = progressWidth;
    }

    public static View getProgressTrack(TaskMainActivity activity) {
        return activity.progressTrack;
    }

    public static TextView getLevelText(TaskMainActivity activity) {
        return activity.levelText;
    }

    public static TextView getNextLevelText(TaskMainActivity activity) {
        return activity.nextLevelText;
    }

    public static TextView getExpText(TaskMainActivity activity) {
        return activity.expText;
    }

    public static WebView getWebView(TaskMainActivity activity) {
        return activity.webView;
    }
}
