/*
 * Builds the per-game voice team screen. It has a header with the game's name, description, logo,
 * follow state and download bar, a title bar that starts see-through over a sticky header, and a
 * two-page ViewPager with matching tabs. initViews looks up the game from the activity's
 * "gameInfoId" extra and fills the views once. onResume re-applies the status-banner layout,
 * rebinds the download bar and subscribes to status events, and onPause unsubscribes. Separate
 * listener classes reach private state and animations through the static helpers at the end, for
 * example to show or hide the create button and to sync the tabs with the page.
 */
package com.valnetec.coco.voice.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseActivity;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.CustomStickyView;
import com.valnetec.coco.ui.DownloadProgressBar;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.model.GameInfo;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.GameVoiceTeamPagerAdapter;
import unnamed.StatusBannerClickListener;
import unnamed.StatusUpdateListener;
import unnamed.StickyHeaderScrollListener;
import unnamed.FavoriteClickListener;
import unnamed.GameLogoLoadListener;
import unnamed.GameVoiceTeamPageChangeListener;
import unnamed.CreateButtonHideAnimListener;
import unnamed.GameManager;
import unnamed.VoiceManager;
import unnamed.ServiceLocator;
import unnamed.DimenUtil;
import unnamed.ImageLoader;
import unnamed.StatisticsAgent;

public class GameVoiceTeamListFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private TextView tabLeftText;
    private TextView tabRightText;

    private ImageView tabLeftIcon;
    private ImageView tabRightIcon;
    private ViewPager viewPager;
    private GameVoiceTeamPagerAdapter pagerAdapter;

    private TextView gameNameText;
    private TextView gameDescText;
    private GameInfo gameInfo;
    private ImageView gameLogo;

    private TextView subtitleText;
    private View favoriteButton;
    private ImageView favoriteIcon;
    private TextView createTeamText;
    private DownloadProgressBar downloadBar;
    private ImageView backgroundImage;

    private CustomStickyView stickyView;
    private ImageView createButton;

    /**
     * Read and written only through the static helpers; starts false to match the create button
     * being set INVISIBLE in setupTitleBar.
     */
    private boolean createButtonShown = false;
    /**
     * The create button's resting translationX, captured in setupTitleBar; both button animations
     * move relative to it, so it must be set before either runs.
     */
    private float savedTranslationX;

    private View statusBanner;
    private TextView statusText;
    /**
     * Read before setupTitleBar runs, since it sizes the fake status-bar view, the sticky header's
     * top margin and the background height.
     */
    private int statusBarHeight;

    /**
     * Added in onResume and removed in onPause, so status events reach the fragment only while it
     * is resumed.
     */
    private EventListener statusListener = new StatusUpdateListener(this);

    public GameVoiceTeamListFragment() {
    }

    public static GameVoiceTeamListFragment newInstance() {
        return new GameVoiceTeamListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_voice_team_list, container, false);
        initViews();
        return rootView;
    }

    /**
     * Order matters: statusBarHeight is read before setupTitleBar, which also assigns stickyView,
     * the view applyLayoutInsets later resizes. gameInfo is null for an unknown id (missing extras
     * give 0), and bindGameInfo and loadGameLogo fall back for that case.
     */
    private void initViews() {
        int gameInfoId = getActivity().getIntent().getIntExtra("gameInfoId", 0);
        gameInfo = ServiceLocator.get(GameManager.class).getGame(gameInfoId);

        statusBanner = rootView.findViewById(R.id.fragment_vt_status_banner);
        statusBanner.setOnClickListener(new StatusBannerClickListener(this));
        statusText = (TextView) rootView.findViewById(R.id.fragment_vt_status_text);
        // Casts the host to BaseActivity, so this fragment can only be hosted by one.
        statusBarHeight = ((BaseActivity) getActivity()).getStatusBarHeight();

        backgroundImage = (ImageView) rootView.findViewById(R.id.activity_vt_list_background_image);
        setupTitleBar();
        bindGameInfo(gameInfoId);
        loadGameLogo();
        setupPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-run on each resume because team membership may have changed while the fragment was
        // paused.
        applyLayoutInsets();
        // Re-finds and rebinds the download bar on every resume, passing gameInfo even when it is
        // null.
        bindDownloadBar();
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_STATUS_UPDATED", statusListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_STATUS_UPDATED", statusListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateStatusText() {
        if (statusBanner == null || getActivity() == null) return;
        // States 1 and 2 share the same text. States 3 and 4 also open the exit dialog, and any
        // other value leaves the text as it was.
        int status = ServiceLocator.get(VoiceManager.class).getVoiceTeamState();
        switch (status) {
            case 0:
                // No endless loop here: applyLayoutInsets calls back into this method only when it
                // reads a non-zero state.
                applyLayoutInsets();
                break;
            case 1:
            case 2:
                statusText.setText(R.string.vt_status_ing);
                break;
            case 3:
                statusText.setText(R.string.vt_status_disconnect);
                // The tag lookup keeps repeated disconnect or kick events from stacking several
                // exit dialogs.
                if (getActivity().getSupportFragmentManager().findFragmentByTag("DisconnectExitFragment") == null)
                    DisconnectExitFragment.newInstance().show(getActivity().getSupportFragmentManager(), "DisconnectExitFragment");
                break;
            case 4:
                statusText.setText(R.string.vt_status_kick);
                if (getActivity().getSupportFragmentManager().findFragmentByTag("DisconnectExitFragment") == null)
                    DisconnectExitFragment.newInstance().show(getActivity().getSupportFragmentManager(), "DisconnectExitFragment");
                break;
        }
    }

    /**
     * The banner adds 24dp to both the sticky header's top margin and the background height. As an
     * example, if statusBarHeight is 72, dpToPx(24) gives 72 and dpToPx(209) gives 627: the banner
     * case sets the margin to 144 and the height to 771, and the plain case sets 72 and 699. The
     * banner is always hidden inside VoiceTeamRoomActivityNew.
     */
    private void applyLayoutInsets() {
        // State 0 counts as out of the team: updateStatusText's case 0 comes back here.
        if (ServiceLocator.get(VoiceManager.class).isInVoiceTeam()
                && ServiceLocator.get(VoiceManager.class).getVoiceTeamState() != 0
                && !(getActivity() instanceof VoiceTeamRoomActivityNew)) {
            statusBanner.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams stickyParams = (ViewGroup.MarginLayoutParams) stickyView.getLayoutParams();
            stickyParams.setMargins(0, statusBarHeight + DimenUtil.dpToPx(24.0f), 0, 0);
            stickyView.setLayoutParams(stickyParams);
            ViewGroup.LayoutParams backgroundParams = backgroundImage.getLayoutParams();
            backgroundParams.height = statusBarHeight + DimenUtil.dpToPx(209.0f) + DimenUtil.dpToPx(24.0f);
            backgroundImage.setLayoutParams(backgroundParams);
            // Only the banner branch refreshes the text, so hidden banners are never updated.
            updateStatusText();
        } else {
            statusBanner.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams stickyParams = (ViewGroup.MarginLayoutParams) stickyView.getLayoutParams();
            stickyParams.setMargins(0, statusBarHeight, 0, 0);
            stickyView.setLayoutParams(stickyParams);
            ViewGroup.LayoutParams backgroundParams = backgroundImage.getLayoutParams();
            backgroundParams.height = statusBarHeight + DimenUtil.dpToPx(209.0f);
            backgroundImage.setLayoutParams(backgroundParams);
        }
    }

    /**
     * Sets up a title bar that starts see-through: title alpha 0 and icons at 76 of 255, about
     * 30%. It is handed with the fake view and search button to StickyHeaderScrollListener, which
     * responds to how much of the sticky header is visible.
     */
    private void setupTitleBar() {
        // Placeholder view covering the status bar area
        ImageView titleFake = (ImageView) rootView.findViewById(R.id.title_bar_fake_view);
        ViewGroup.LayoutParams lp = titleFake.getLayoutParams();
        lp.height = statusBarHeight;
        titleFake.setLayoutParams(lp);
        titleFake.setBackgroundColor(getResources().getColor(R.color.primary_color));
        // Drawable alpha runs 0 to 255, so 76 leaves the status-bar tint about 30% opaque.
        titleFake.getBackground().setAlpha(76);
        CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(R.id.main_title_bar);
        titleBar.setMiddleTitle("约战队伍");
        titleBar.setTitleBackgroudColor(R.color.white);
        titleBar.setTitleAlpha(0);
        titleBar.setLeftImageAlpha(76);
        titleBar.findViewById(R.id.iv_title_bar_divider).setBackgroundColor(getResources().getColor(R.color.primary_color_dark_alpha));
        titleBar.setLeftDividerImageAlpha(76);
        titleBar.setLeftImageClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent and then attached to the title bar through setRightView.
        View layout = inflater.inflate(R.layout.include_title_bar_create_voice_team, null);
        ImageView searchButton = (ImageView) layout.findViewById(R.id.vt_title_search_button);
        searchButton.setOnClickListener(this);
        searchButton.getBackground().setAlpha(76);
        createButton = (ImageView) layout.findViewById(R.id.vt_title_create_button);
        // Starts hidden; the hide and show animations with the createButtonShown flag take over
        // from here.
        createButton.setVisibility(View.INVISIBLE);
        createButton.setOnClickListener(this);
        titleBar.setRightView(layout, true);

        stickyView = (CustomStickyView) rootView.findViewById(R.id.fragment_vt_list_header);
        ViewGroup.MarginLayoutParams stickyParams = (ViewGroup.MarginLayoutParams) stickyView.getLayoutParams();
        stickyParams.setMargins(0, statusBarHeight, 0, 0);
        stickyView.setLayoutParams(stickyParams);

        stickyView.setOnViewVisibleHeightPerListener(new StickyHeaderScrollListener(this, titleBar, titleFake, searchButton));
        // Captured before any animation has moved the button, so it is the resting position.
        savedTranslationX = createButton.getTranslationX();
    }

    private void bindDownloadBar() {
        downloadBar = (DownloadProgressBar) rootView.findViewById(R.id.activity_vt_list_download_bar);
        downloadBar.bindGameInfo(gameInfo, getActivity());
    }

    private void bindGameInfo(int gameInfoId) {
        gameLogo = (ImageView) rootView.findViewById(R.id.activity_game_vt_list_icon);
        gameNameText = (TextView) rootView.findViewById(R.id.activity_game_vt_list_name);
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getmName())) {
            gameNameText.setVisibility(View.VISIBLE);
            gameNameText.setText(gameInfo.getmName());
        } else {
            gameNameText.setVisibility(View.GONE);
        }
        gameDescText = (TextView) rootView.findViewById(R.id.activity_game_vt_list_gamedesc);
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getmGameDescription())) {
            gameDescText.setVisibility(View.VISIBLE);
            gameDescText.setText(gameInfo.getmGameDescription());
        } else {
            gameDescText.setVisibility(View.GONE);
        }
        subtitleText = (TextView) rootView.findViewById(R.id.activity_game_vt_list_subtitle);
        subtitleText.setVisibility(View.GONE);
        favoriteButton = rootView.findViewById(R.id.activity_game_vt_list_favo);
        favoriteIcon = (ImageView) rootView.findViewById(R.id.activity_game_vt_list_favo_icon);
        // The follow icon is selected exactly when GameManager has a followed entry for this game
        // id.
        if (ServiceLocator.get(GameManager.class).getFollowGame(gameInfoId) == null) {
            favoriteIcon.setSelected(false);
        } else {
            favoriteIcon.setSelected(true);
        }

        favoriteButton.setOnClickListener(new FavoriteClickListener(this, gameInfoId));
        createTeamText = (TextView) rootView.findViewById(R.id.activity_game_vt_list_create_team);
        createTeamText.setOnClickListener(this);
    }

    /**
     * Without game info, the default logo and a plain background colour are shown and no image
     * load is started.
     */
    private void loadGameLogo() {
        if (gameInfo == null) {
            gameLogo.setImageResource(R.drawable.persolog);
            backgroundImage.setImageResource(R.color.background);
        } else {
            ImageLoader.displayImage(gameInfo.getmLogoURL(), gameLogo, new GameLogoLoadListener(this));
        }
    }

    private void setupPager() {
        tabLeftIcon = (ImageView) rootView.findViewById(R.id.activity_game_vt_list_tab_left_icon);
        tabRightIcon = (ImageView) rootView.findViewById(R.id.activity_game_vt_list_tab_right_icon);

        tabLeftText = (TextView) rootView.findViewById(R.id.activity_game_vt_list_tab_left_text);
        tabRightText = (TextView) rootView.findViewById(R.id.activity_game_vt_list_tab_right_text);
        viewPager = (ViewPager) rootView.findViewById(R.id.activity_game_vt_list_view_pager);

        pagerAdapter = new GameVoiceTeamPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages of this two-page pager alive when off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0, true);
        // Only the left tab's indicator shows at first; selectTab toggles the two as pages change.
        tabRightIcon.setVisibility(View.INVISIBLE);
        viewPager.setOnPageChangeListener(new GameVoiceTeamPageChangeListener(this));
        tabLeftText.setSelected(true);
        tabLeftText.setOnClickListener(this);
        tabRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_button:
                getActivity().finish();
                break;
            case R.id.vt_title_search_button:
                SearchVoiceTeamActivity.launch(this);
                break;
            // Both create entries need gameInfo and do nothing without it; only this header text
            // also records statistics event "143" before launching.
            case R.id.activity_game_vt_list_create_team:
                if (gameInfo != null) {
                    StatisticsAgent.onEvent(CocoCoreApplication.getInstance(), "143");
                    CreateVoiceTeamActivity.startCreateVoiceTeam(getActivity(),
                            "special_game_create",
                            gameInfo.getmID());
                }
                break;
            // Tab clicks set the selection and move the pager themselves; the indicator icons are
            // left to selectTab.
            case R.id.activity_game_vt_list_tab_left_text:
                tabLeftText.setSelected(true);
                tabRightText.setSelected(false);
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.activity_game_vt_list_tab_right_text:
                tabLeftText.setSelected(false);
                tabRightText.setSelected(true);
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.vt_title_create_button:
                if (gameInfo != null) {
                    CreateVoiceTeamActivity.startCreateVoiceTeam(getActivity(),
                            "special_game_create",
                            gameInfo.getmID());
                }
                break;
        }
    }

    /**
     * Scales the follow icon 1.0 to 1.4 and back over 700 ms; the overshoot interpolator lets it
     * swing slightly past those values.
     */
    private void pulseFavoriteIconAnim() {
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.4f, 1.0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.4f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(favoriteIcon,
                scaleXHolder, scaleYHolder).setDuration(700);

        objectAnimator.setInterpolator(new OvershootInterpolator());
        objectAnimator.start();
    }

    /**
     * Over 200 ms, slides the button 60 px right of its resting position while shrinking it to
     * nothing; CreateButtonHideAnimListener is notified of the animation's progress.
     */
    private void hideCreateButtonAnim() {
        PropertyValuesHolder translationXHolder =
                PropertyValuesHolder.ofFloat("translationX", savedTranslationX, savedTranslationX + 60.0f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(createButton,
                translationXHolder, scaleXHolder, scaleYHolder).setDuration(200);

        objectAnimator.addListener(new CreateButtonHideAnimListener(this));
        objectAnimator.start();
    }

    /**
     * Exact reverse of the hide animation, from 60 px right and scale 0 back to rest; it has no
     * listener attached.
     */
    private void showCreateButtonAnim() {
        PropertyValuesHolder translationXHolder =
                PropertyValuesHolder.ofFloat("translationX", savedTranslationX + 60.0f, savedTranslationX);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(createButton,
                translationXHolder, scaleXHolder, scaleYHolder).setDuration(200);

        objectAnimator.start();
    }

    /**
     * Static access for the status listener and the other helper classes, which cannot reach the
     * private members.
     */
    public static void doApplyLayoutInsets(GameVoiceTeamListFragment f) {
        f.applyLayoutInsets();
    }

    public static boolean isCreateButtonShown(GameVoiceTeamListFragment f) {
        return f.createButtonShown;
    }

    public static void setCreateButtonShown(GameVoiceTeamListFragment f, boolean shown) {
        f.createButtonShown = shown;
    }

    public static ImageView getCreateButton(GameVoiceTeamListFragment f) {
        return f.createButton;
    }

    public static void doShowCreateButtonAnim(GameVoiceTeamListFragment f) {
        f.showCreateButtonAnim();
    }

    public static void doHideCreateButtonAnim(GameVoiceTeamListFragment f) {
        f.hideCreateButtonAnim();
    }

    public static ImageView getFavoriteIcon(GameVoiceTeamListFragment f) {
        return f.favoriteIcon;
    }

    public static void doPulseFavoriteIconAnim(GameVoiceTeamListFragment f) {
        f.pulseFavoriteIconAnim();
    }

    public static ImageView getBackgroundImage(GameVoiceTeamListFragment f) {
        return f.backgroundImage;
    }

    /**
     * Pages 0 and 1 each select one tab and show its indicator; any other value deselects both and
     * hides both icons.
     */
    public static void selectTab(GameVoiceTeamListFragment f, int page) {
        f.tabLeftText.setSelected(page == 0);
        f.tabRightText.setSelected(page == 1);
        f.tabLeftIcon.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
        f.tabRightIcon.setVisibility(page == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
