/*
 * Shows one planned voice-team session and its group chat. The team id arrives as the intent extra
 * "id". loadTeamData fetches the plan from VoiceManager and the game from GameManager, and
 * bindTeamViews copies both into the header and the join button. The chat area has text, emoji,
 * voice and picture input. Its face, recorder and picture panels take the soft keyboard's height,
 * and each toggle hides the other two. Event listeners are added in onCreate and removed in
 * onDestroy, except the started-team-list listener, which lives only between onResume and onPause.
 * Static accessors at the end let code holding an instance reach its private members.
 */
package com.valnetec.coco.voice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.AudioRecorderImageView;
import com.valnetec.coco.ui.ChatLoadingListView;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.DownloadProgressBar;
import com.valnetec.coco.ui.FaceRelativeLayout;
import com.valnetec.coco.ui.RecorderRelativeLayout;
import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.GameMemberInfo;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;
import java.util.List;

import unnamed.VoiceTeamEvent;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AppLogger;
import unnamed.VoiceTeamMessageAdapter;
import unnamed.VoiceTeamChatCallback;
import unnamed.IconGridAdapter;
import unnamed.FaceItem;
import unnamed.EmojiSelectListener;
import unnamed.StartedTeamDialog;
import unnamed.EmojiInserter;
import unnamed.BitmapHelper;
import unnamed.KeyboardHeightHelper;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.MemberListCallback;
import unnamed.MoreTextClickListener;
import unnamed.AudioFinishListener;
import unnamed.InputTouchListener;
import unnamed.InputLayoutListener;
import unnamed.PreChatLoadListener;
import unnamed.ChatTouchListener;
import unnamed.AlbumItemClickListener;
import unnamed.HistoryLoadCallback;
import unnamed.ImageSendTask;
import unnamed.PhotoPickerLauncher;
import unnamed.MemberAvatarClickListener;
import unnamed.ScreenOffListener;
import unnamed.PlanDestroyListener;
import unnamed.LeaderChangedListener;
import unnamed.VoiceTeamStartListener;
import unnamed.TeamFinishListener;
import unnamed.PlanUpdateListener;
import unnamed.MessageListListener;
import unnamed.InputTextWatcher;
import unnamed.MemberChangeListener;
import unnamed.StartedListListener;
import unnamed.CancelSignupClickListener;
import unnamed.SignupClickListener;
import unnamed.StartTeamCallback;
import unnamed.EarlyStartConfirmListener;
import unnamed.StartNowConfirmListener;
import unnamed.PlanDetailCallback;
import unnamed.ScrollToEndRunnable;
import unnamed.FocusRunnable;
import unnamed.StartedTeamCancelListener;
import unnamed.StartedTeamJoinListener;
import unnamed.StartBattleClickListener;
import unnamed.TeamFinishEvent;
import unnamed.UserSession;
import unnamed.PhotoPickerManager;
import unnamed.GameManager;
import unnamed.VoiceManager;
import unnamed.ServiceLocator;
import unnamed.MessageListEvent;
import com.valnetec.coco.manager.logic.player.MediaManager;
import unnamed.VoiceMessage;
import unnamed.UserInfo;
import unnamed.AppInstallChecker;
import unnamed.TimeFormatter;
import unnamed.DimenUtil;
import unnamed.PreferenceStore;
import unnamed.StatisticsAgent;

/**
 * Receives its own button clicks, chat adapter callbacks and emoji picks. The join button is the
 * exception: updateJoinButton gives it a separate listener that depends on the user's role.
 */
public class PendingFightActivity extends BaseFinishActivity implements View.OnClickListener, VoiceTeamChatCallback, EmojiSelectListener {
    protected TextView titleText;// 标题
    protected TextView gameNameText;// 游戏名称
    protected TextView planTimeText;// 约战时间
    protected TextView serverText;// 游戏服务器
    protected TextView leaderNameText;// 战队长昵称
    protected TextView leaderLevelText;// 战队长等级
    /**
     * Replaced with a new empty list on every loadMemberList call. Nothing in this class adds
     * members to it.
     */
    private ArrayList<GameMemberInfo> members;
    private ImageView backgroundLogoView;//待战背景
    private ImageView gameLogoView;//游戏图标
    private ImageView leaderAvatar;//战队长头像
    /**
     * Opens the reservation member list through openReservationList.
     */
    private ImageView reservationButton;
    public TextView  totalNumText, onlineNumText;//人数
    private ImageView leaderIcon;//战队长图标
    /**
     * Rebound to gameInfo by bindTeamViews and again on each resume, so the progress shown tracks
     * the current game.
     */
    private DownloadProgressBar gameDownloadBar;
    private Button inviteButton;//邀请
    private Button joinButton;//加入、开战
    private LinearLayout memberAvatarContainer;//报名成员头像容器
    /**
     * resetContentWeight pins this layout's height while a keyboard-sized panel replaces the
     * keyboard.
     */
    public RelativeLayout contentLayout;
    public View emptyView;//无数据提示
    protected TextView subtitleText;//聊天记录标题
    public  TextView moreText;//更多聊天记录
    /**
     * 聊天区域
     */
    protected TextView noticeText;
    private View headerView;
    private View footerView;
    private ImageView sendButton;
    private ImageView moreToggleButton;
    private ImageView recorderToggleButton;
    private ImageView faceToggleButton;
    private View backButton;
    private ChatLoadingListView chatList;
    public EditText inputEdit;
    private InputMethodManager inputMethodManager;
    private RecorderRelativeLayout recorderLayout;
    private FaceRelativeLayout faceLayout;
    private GridView pictureGrid;

    public VoiceTeamMessageAdapter chatAdapter;
    /**
     * Set true when toggleRecorderPanel shows the recorder, and false when focusInput brings the
     * text box back.
     */
    private boolean recorderActive;// 录音面板开关
    public int pendingState = 0;
    private String voiceTeamId;
    /**
     * Set to zero on every resume.
     */
    private int resumeCount = 0;
    /**
     * Set to zero at the end of onCreate.
     */
    private int createCount = 0;
    private AudioRecorderImageView audioRecorder;
    private VoiceTeamPlan teamPlan;
    /**
     * Built at most once per activity instance. The null check in showStartedTeamDialog stops
     * later resumes from stacking more dialogs.
     */
    private StartedTeamDialog startDialog;
    /**
     * Stays null when there is no plan or the game manager has no match. Code that reads it either
     * checks for null or passes it through.
     */
    private GameInfo gameInfo;

    /**
     * The listeners are kept in fields so that exactly the same instance given to addListener is
     * later given to removeListener.
     */
    private EventListener screenOffListener = new ScreenOffListener(this);

    private EventListener planDestroyListener = new PlanDestroyListener(this);

    private EventListener leaderChangedListener = new LeaderChangedListener(this);

    private EventListener voiceTeamStartListener = new VoiceTeamStartListener(this);

    EventListener<TeamFinishEvent> teamFinishListener = new TeamFinishListener(this);

    EventListener<VoiceTeamEvent> planUpdateListener = new PlanUpdateListener(this);

    private EventListener<MessageListEvent> messageListListener = new MessageListListener(this);

    private TextWatcher inputTextWatcher = new InputTextWatcher(this);

    private EventListener memberChangeListener = new MemberChangeListener(this);
    /**
     * Registered only while resumed; see onResume and onPause.
     */
    private EventListener startedListListener = new StartedListListener(this);

    /**
     * Stores the team id under the key "id", which loadTeamData reads back.
     */
    public static void startPendingFight(Context ctx, String voiceTeamId) {
        Intent intent = new Intent(ctx, PendingFightActivity.class);
        intent.putExtra("id", voiceTeamId);
        ctx.startActivity(intent);
        AppLogger.debug("PendingFightActivity", "start() voiceTeamId = " + voiceTeamId);

    }

    /**
     * The order matters. loadTeamData sets voiceTeamId and teamPlan before initViews builds the
     * chat adapter with that id. initViews must run before bindTeamViews and loadMemberList,
     * because those write into the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_fight);
        loadTeamData();
        registerEvents();
        initViews();
        bindTeamViews();
        loadMemberList();
        clearMessageNotice();
        createCount = 0;
    }

    /**
     * Refreshes download progress in case the game changed state while the page was hidden. It may
     * show the started-team dialog and re-attaches the started-list listener. The recorder's state
     * listener is set here and released in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeCount = 0;
        refreshDownloadProgress();
        showStartedTeamDialog();
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_STARTED_VOICE_TEAM_LIST_UPDATED", startedListListener);
        chatAdapter.onResume();
        audioRecorder.setOnAudioStateListener();
    }

    /**
     * Undoes exactly what onResume attached: the started-list listener, the adapter's resumed
     * state and the recorder listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_STARTED_VOICE_TEAM_LIST_UPDATED", startedListListener);
        chatAdapter.onPause();
        audioRecorder.release();
    }

    /**
     * Sets chat state 0 for the current team id, so it must run after loadTeamData has set
     * voiceTeamId.
     */
    private void clearMessageNotice() {
        ServiceLocator.get(VoiceManager.class).setChatState(voiceTeamId, 0, null);
    }


    /**
     * teamPlan is null if VoiceManager holds no plan for this id. Every later step that needs the
     * plan checks for that.
     */
    private void loadTeamData() {
        voiceTeamId = getIntent().getStringExtra("id");
        AppLogger.debug(TAG, String.format("voiceTeamid = %s", voiceTeamId));
        teamPlan = ServiceLocator.get(VoiceManager.class).getVoiceTeamPlan(voiceTeamId);
        loadTeamGame();
    }

    /**
     * Looks up the game by the plan's game id. Without a plan, gameInfo keeps its previous value.
     */
    private void loadTeamGame() {
        if (teamPlan != null) {
            gameInfo = ServiceLocator.get(GameManager.class).getGame(teamPlan.getmGameID());
        }
    }

    /**
     * Clears the local list first, then asks for up to 7 plan members, the same cap that
     * showMemberAvatars draws.
     */
    private void loadMemberList() {
        members = new ArrayList<GameMemberInfo>();
        ServiceLocator.get(VoiceManager.class).requestPlanMembers(voiceTeamId,
                7,new MemberListCallback(this,this));
    }

    /**
     * Rebuilds the avatar row from scratch on each call, so repeat calls never duplicate views. A
     * null or empty list leaves the row empty. At most 7 avatars are drawn; with 10 members, only
     * indexes 0 to 6 appear.
     */
    private void showMemberAvatars(ArrayList<GameMemberInfo> members) {
        memberAvatarContainer.removeAllViews();
        if (members == null || members.size() == 0)
            return;
        for (int i = 0; i < members.size() && i < 7; i++) {
            GameMemberInfo member = members.get(i);
            ImageView imageView = new ImageView(this);
            ImageLoader.displayImageWithDefault(member.getHeadImgUrl(), imageView, R.drawable.default_head);
            // Each avatar is a 35 dp square with an 8 dp gap on its right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimenUtil.dpToPx(35),
                    DimenUtil.dpToPx(35));
            lp.setMargins(0, 0, DimenUtil.dpToPx(8), 0);
            imageView.setLayoutParams(lp);
            // Another member whose getmOnLine value is not 1 is dimmed to 30% opacity. The current
            // user's own avatar always stays fully opaque.
            if (member.getmOnLine() != 1 && !member.isMyself())
                imageView.setAlpha(0.3f);
            // The member is stored in the view's tag, where the click listener can read it.
            imageView.setTag(member);
            imageView.setOnClickListener(new MemberAvatarClickListener(this));
            memberAvatarContainer.addView(imageView);
        }
    }

    /**
     * Subscribes to eight event types. unregisterEvents must remove the same eight type and
     * listener pairs, or a destroyed activity stays subscribed.
     */
    protected void registerEvents() {
        EventCenter.getInstance().addListener("com.valnetec.net.event.TYPE_SCREEN_OFF", screenOffListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_MESSAGE_LIST_UPDATED", messageListListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_TEAM_PLAN_DESTROY", planDestroyListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_TEAM_PLAN_LEADER_CHANGED", leaderChangedListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_TEAM_START_AND_NOT_BOOKING", voiceTeamStartListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_UPDATE_VT_FINISH", teamFinishListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_UPDATE_VT_PLAN", planUpdateListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_TEAM_PLAN_MEMBER_CHNAGE", memberChangeListener);

    }

    /**
     * Mirrors registerEvents pair for pair. It runs from onDestroy.
     */
    protected void unregisterEvents() {
        EventCenter.getInstance().removeListener("com.valnetec.net.event.TYPE_SCREEN_OFF", screenOffListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_MESSAGE_LIST_UPDATED", messageListListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_TEAM_PLAN_DESTROY", planDestroyListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_TEAM_PLAN_LEADER_CHANGED", leaderChangedListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_TEAM_START_AND_NOT_BOOKING", voiceTeamStartListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_UPDATE_VT_FINISH", teamFinishListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_UPDATE_VT_PLAN", planUpdateListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_TEAM_PLAN_MEMBER_CHNAGE", memberChangeListener);
    }

    /**
     * Reuses this activity for a different team. Chat state 1 is set while voiceTeamId still holds
     * the old id, and only then does loadTeamData replace it. The adapter gets the new id and an
     * emptied message list before the views and members reload, and the new team's state is then
     * cleared to 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        AppLogger.debug(TAG, "onNewIntent");
        ServiceLocator.get(VoiceManager.class).setChatState(voiceTeamId, 1, null);
        loadTeamData();
        chatAdapter.setVoiceTeamId(voiceTeamId);
        chatAdapter.setMessages(null);
        bindTeamViews();
        loadMemberList();
        clearMessageNotice();
    }

    /**
     * Does nothing without a plan, so an unknown id leaves the layout's default texts in place.
     */
    private void bindTeamViews() {
        if (teamPlan != null) {
            titleText.setText(teamPlan.getmTitleName());
            ImageLoader.displayImageWithDefault(teamPlan.getmGameLogoURL(), gameLogoView,
                    R.drawable.default_top_icon);
            if (gameInfo != null) {
                gameNameText.setText(gameInfo.getmName());
            }
            planTimeText.setText(String.format("约战时间 %s", TimeFormatter
                    .format(teamPlan.getmPlanTime(), "MM月dd日 HH:mm")));
            // The server line is filled only for a real server name. A null value or "不限" leaves
            // serverText as it was.
            if (teamPlan.getmGameServer() != null
                    && !teamPlan.getmGameServer().equals("不限")) {
                serverText.setText(teamPlan.getmGameServer());
            }
            // Both counts are formatted with %d from the plan's getters.
            onlineNumText.setText(String.format("在线人数 %d", teamPlan
                    .getmOnlineNum()));
            totalNumText.setText(String.format("约战人数 %d", teamPlan
                    .getmTotalNum()));
            // These helpers read teamPlan without a null check. That is fine only because this
            // method has already checked it.
            refreshLeaderInfo();
            updateJoinButton();
            refreshDownloadProgress();
            updateBackgroundLogo();
        }
    }

    /**
     * Shows one of three states. The leader sees "立即开战" and can start early. A member who has
     * signed up sees "取消报名" on the cancel background. Anyone else can sign up, and the label is
     * "立即报名" when the game package is installed and "报名" otherwise. The default background is set
     * first, so moving out of the cancel state restores it.
     */
    private void updateJoinButton() {
        UserInfo userInfo = ServiceLocator.get(UserSession.class).getCurrentUser();
        joinButton.setBackground(getResources().getDrawable(
                R.drawable.bg_pending_join_button));
        if (userInfo.getUid() == teamPlan.getmTeamLeaderId()) {
            joinButton.setText("立即开战");
            joinButton.setOnClickListener(new StartBattleClickListener(this));
        } else if (ServiceLocator.get(VoiceManager.class)
                .isSignedUp(teamPlan)) {
            joinButton.setBackground(getResources().getDrawable(
                    R.drawable.bg_pending_cancel_button));
            joinButton.setText("取消报名");
            joinButton.setOnClickListener(new CancelSignupClickListener(this));
        } else {
            if (gameInfo != null
                    && AppInstallChecker.isInstalled(this, gameInfo.getmANDROIDID())) {
                joinButton.setText("立即报名");
            } else {
                joinButton.setText("报名");
            }
            joinButton.setOnClickListener(new SignupClickListener(this));
        }
    }

    /**
     * Records statistics event "116", then asks VoiceManager to join this team. The outcome goes
     * to StartTeamCallback.
     */
    private void joinTeam() {
        StatisticsAgent.onEvent(CocoCoreApplication.getInstance(), "116");
        ServiceLocator.get(VoiceManager.class).joinVoiceTeam(voiceTeamId,new StartTeamCallback(this,this));
    }

    /**
     * Starting is refused while the user is already in another started team. Otherwise the whole
     * hours left are counted with integer division. For a start 150 minutes away, 9,000,000 ms /
     * 1000 / 60 / 60 gives 2, which leads to the early-start confirm with "2小时". For 59 minutes,
     * or a time already past, the result is below 1 and the plain confirm is shown.
     */
    private void showStartConfirm() {
        if (ServiceLocator.get(VoiceManager.class).isInStartedTeam()) {
            ToastUtil.showAlert(this, "立即开战", "你正在其他已经开战的队伍中，无法开战");
        } else {
            long time = (teamPlan.getmPlanTime() - System.currentTimeMillis()) / 1000 / 60 / 60;
            if (time >= 1) {
                ToastUtil.showConfirm(
                        this,
                        "立即开战",
                        String.format("离开战还有%s小时，确定提前开战吗？\n (开战后所有报名队员都可加入队伍，最多加入7名队员)", time),
                        new EarlyStartConfirmListener(this), "取消",
                        "提前开战");
            } else {
                ToastUtil.showSimpleConfirm(this, "立即开战", "确定立即开战吗？",
                        new StartNowConfirmListener(this));
            }
        }
    }

    /**
     * Shows a loading toast before asking for the plan detail. The result is handled by
     * PlanDetailCallback.
     */
    private void loadPlanDetail() {
        ToastUtil.showLoading("", this);
        ServiceLocator.get(VoiceManager.class).requestPlanDetail(voiceTeamId,new PlanDetailCallback(this,this));
    }

    /**
     * Passes gameInfo even when it is null, leaving that case to DownloadProgressBar.
     */
    private void refreshDownloadProgress() {
        gameDownloadBar.bindGame(gameInfo, this);
    }

    /**
     * Uses the current user's own profile when they are the leader; otherwise it uses the plan's
     * leader info. If the plan has no leader info, the previous texts stay. The leader icon is
     * shown only to the leader.
     */
    private void refreshLeaderInfo() {
        UserInfo userInfo = ServiceLocator.get(UserSession.class).getCurrentUser();
        if (userInfo.getUid() == teamPlan.getmTeamLeaderId()) {
            leaderNameText.setText(userInfo.getNickname());
            ImageLoader.displayImageWithDefault(userInfo.getHeadImgUrl(), leaderAvatar, R.drawable.default_head);
            leaderLevelText.setText(String.format("LV.%d", userInfo.getLevel()));
            leaderIcon.setVisibility(View.VISIBLE);
        } else {
            if (teamPlan.getmTeamLeaderInfo() != null) {
                leaderNameText.setText(teamPlan.getmTeamLeaderInfo()
                        .getNickname());
                ImageLoader.displayImageWithDefault(teamPlan.getmTeamLeaderInfo().getHeadImgUrl(),
                        leaderAvatar, R.drawable.default_head);
                leaderLevelText.setText(String.format("LV.%d", teamPlan
                        .getmTeamLeaderInfo().getLevel()));
            }
            leaderIcon.setVisibility(View.GONE);
        }
    }

    // 初始化界面
    private void initViews() {
        CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.titlebar);
        titleView.setTitleBackgroudColor(R.color.title_bar_bg);
        titleView.setTitleAlpha(0);
        titleView.findViewById(R.id.iv_title_bar_divider).setBackgroundColor(
                getResources().getColor(R.color.text_title_divider));
        titleView.setLeftDividerImageAlpha(0x4c);
        titleView.setLeftImageAlpha(0x4c);
        backButton = findViewById(R.id.im_left_btn);
        titleText = (TextView) findViewById(R.id.voice_team_title_textview);
        leaderIcon = (ImageView) findViewById(R.id.im_act_title_right);
        leaderIcon.setImageResource(R.drawable.leader_icon_small);
        leaderIcon.getBackground().setAlpha(76);
        // This click reaches onClick under im_act_title_right, which opens the photo picker.
        leaderIcon.setOnClickListener(this);
        leaderIcon.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        backgroundLogoView = (ImageView) findViewById(R.id.voiceteampendpruduct);
        gameLogoView = (ImageView) findViewById(R.id.im_pending_icon);
        gameLogoView.setOnClickListener(this);
        leaderAvatar = (ImageView) findViewById(R.id.img_pending_team_leader_pic);
        reservationButton = (ImageView) findViewById(R.id.im_pendind_order);
        reservationButton.setOnClickListener(this);
        gameNameText = (TextView) findViewById(R.id.tv_pending_game_name);
        planTimeText = (TextView) findViewById(R.id.tv_pending_team_during);
        serverText = (TextView) findViewById(R.id.tv_pending_team_area);
        leaderNameText = (TextView) findViewById(R.id.tv_pending_team_leader_name);//战队长昵称
        leaderLevelText = (TextView) findViewById(R.id.tv_pending_team_leader_level);//战队长等级
        totalNumText = (TextView) findViewById(R.id.tv_pending_voice_team_num);
        onlineNumText = (TextView) findViewById(R.id.tv_pending_online_num);
        gameDownloadBar = (DownloadProgressBar) findViewById(R.id.down_game_progress_bar);
        inviteButton = (Button) findViewById(R.id.btn_pending_invite);
        inviteButton.setOnClickListener(this);
        joinButton = (Button) findViewById(R.id.btn_pending_join);
        memberAvatarContainer = (LinearLayout) findViewById(R.id.ll_voice_wrap);//成员头像容器
        contentLayout = (RelativeLayout) findViewById(R.id.lay_content);
        emptyView = findViewById(R.id.tv_no_data);
        footerView = findViewById(R.id.ll_bottom);
        headerView = findViewById(R.id.rl_thead);
        subtitleText = (TextView) findViewById(R.id.tv_listview_top);
        moreText = (TextView) findViewById(R.id.tv_onclickto_seemore);
        moreText.setOnClickListener(new MoreTextClickListener(this));
        noticeText = (TextView) findViewById(R.id.tv_miss);
        sendButton = (ImageView) findViewById(R.id.im_send_message);
        sendButton.setOnClickListener(this);
        faceToggleButton = (ImageView) findViewById(R.id.im_show_face);
        faceToggleButton.setOnClickListener(this);
        recorderToggleButton = (ImageView) findViewById(R.id.im_audio_input);
        recorderToggleButton.setOnClickListener(this);
        moreToggleButton = (ImageView) findViewById(R.id.im_show_more);
        moreToggleButton.setOnClickListener(this);
        audioRecorder = (AudioRecorderImageView) findViewById(R.id.im_audio_recorder);
        audioRecorder.setAudioFinshRecorderListener(new AudioFinishListener(this));
        inputEdit = (EditText) findViewById(R.id.ed_input_message);
        inputEdit.addTextChangedListener(inputTextWatcher);
        inputEdit.setOnTouchListener(new InputTouchListener(this));
        // Runs on every layout pass of the input's view tree.
        inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(new InputLayoutListener(this));
        chatList = (ChatLoadingListView) findViewById(R.id.keyboard_lay_content_list);
        chatList.setOnLoadPreChatListener(new PreChatLoadListener(this));
        chatList.setOnTouchListener(new ChatTouchListener(this));
        faceLayout = (FaceRelativeLayout) findViewById(R.id.rl_face);
        faceLayout.setOnEmojiSelectedListener(this);

        // The tag holds the drawable id of the face button's starting icon.
        faceToggleButton.setTag(R.drawable.biaoqing_normal);

        faceLayout.setVisibility(View.GONE);

        recorderLayout = (RecorderRelativeLayout) findViewById(R.id.rl_recorder);
        recorderLayout.setVisibility(View.GONE);
        // Kept for hiding the soft keyboard from the input's window token.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        chatAdapter = new VoiceTeamMessageAdapter(this);
        chatAdapter.setVoiceTeamId(voiceTeamId);
        chatAdapter.setCallback(this);
        chatList.setAdapter(chatAdapter);

        pictureGrid = (GridView) findViewById(R.id.gv_iconfigs);
        pictureGrid.setVisibility(View.GONE);
        // A transparent ColorDrawable(0) selector removes the grid's press highlight.
        pictureGrid.setSelector(new ColorDrawable(0));

        // The grid lists whatever getAlbumNames and getAlbumIcons return; here that is one "相册"
        // entry.
        IconGridAdapter iconAdapter = new IconGridAdapter(this,
                getAlbumNames(), getAlbumIcons());

        pictureGrid.setAdapter(iconAdapter);
        pictureGrid.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    /**
     * Subclasses may override this. It must stay the same length as getAlbumNames, because the two
     * arrays are paired by index.
     */
    protected int[] getAlbumIcons() {
        return new int[]{R.drawable.album};
    }

    /**
     * Paired by index with getAlbumIcons.
     */
    protected String[] getAlbumNames() {
        return new String[]{"相册"};
    }



    /**
     * With a logo URL, it uses only a bitmap ImageLoader already returns; if that is null, the
     * background is left as it was. With an empty URL, it decodes the default icon instead.
     */
    private void updateBackgroundLogo() {
        if (teamPlan != null) {
            String url = teamPlan.getmGameLogoURL();
            if (!TextUtils.isEmpty(url)) {
                Bitmap bitmap = ImageLoader.getBitmap(url);
                if (bitmap != null) {
                    BitmapHelper.applyBitmap(backgroundLogoView, bitmap);
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_top_icon);
                BitmapHelper.applyBitmap(backgroundLogoView, bitmap);
            }
        }
    }

    /**
     * Asks for 10 messages before beforeTime. HistoryLoadCallback receives the page.
     */
    private void loadHistoryMessages(long beforeTime) {
        ServiceLocator.get(VoiceManager.class).requestHistoryMessages(voiceTeamId,beforeTime, 10,
                new HistoryLoadCallback(this,this));

    }

    /**
     * Only request code 1000 with RESULT_OK and non-null data sends images. The picker manager is
     * fed the result first and then asked for its selection. Any non-OK result is logged as a
     * failure, whatever its request code, and that includes the user cancelling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    AppLogger.info(TAG, "从选择照片返回");
                    if (data != null) {
                        ServiceLocator.get(PhotoPickerManager.class).onPickerResult(data);
                        List<VoiceMessage> list = ServiceLocator.get(PhotoPickerManager.class).getSelectedImages();
                        sendPickedImages(list);
                    }
                    break;
                default:
                    break;
            }
        } else {
            AppLogger.error(TAG, "获取图片返回失败");
        }
    }

    /**
     * Moves the list to its last row before the task starts, so new image messages appear in view.
     */
    private void sendPickedImages(List<VoiceMessage> list) {
        chatList.setSelectedPosition(chatList.getCount() - 1);
        ImageSendTask task = new ImageSendTask(this, list);
        task.execute();
    }

    /**
     * Sends with a null callback, so nothing here reacts to the outcome.
     */
    private void sendImageMessage(VoiceMessage imageMessage) {
        ServiceLocator.get(VoiceManager.class).sendImageMessage(voiceTeamId,imageMessage,
                null);
    }

    /**
     * Dispatches by view id. Ids not listed here fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_left_btn:
                onBackPressed();
                break;
            case R.id.im_act_title_right:
                showPhotoPicker();
                break;
            // Needs the plan for the game id, so it is ignored before data loads.
            case R.id.im_pending_icon:// 游戏语音队伍列表
                if (teamPlan != null) {
                    GameVoiceTeamListActivity.startGameVoiceTeamList(this,
                            teamPlan.getmGameID());
                }
                break;
            case R.id.btn_pending_invite:
                // Event "115" is recorded even if there is no plan to invite to.
                StatisticsAgent.onEvent(CocoCoreApplication.getInstance(), "115");
                if (teamPlan != null) {
                    VTInviteContactsActivity.startVTInviteContacts(this, teamPlan);
                }
                break;
            case R.id.im_pendind_order:
                openReservationList();
                break;
            case R.id.im_show_face:// 显示or隐藏表情
                toggleFacePanel();
                break;
            case R.id.im_audio_input:// 显示or隐藏语音录制按钮
                toggleRecorderPanel();
                break;
            case R.id.im_send_message: // 发送文本消息
                sendTextMessage();
                break;
            case R.id.im_show_more:// 显示or隐藏更多按钮
                toggleGridPanel();
                break;
        }
    }

    /**
     * Closes the face and recorder panels and focuses the text box before toggling. When the
     * keyboard is up, resetContentWeight fixes the chat area's current pixel height before the
     * grid replaces the keyboard. The scroll to the last message waits 200 ms for the layout to
     * settle. Closing the grid also asks for the keyboard back.
     */
    private void toggleGridPanel() {
        hideFacePanel(false);
        hideRecorderPanel(false);
        focusInput();
        if (pictureGrid.isShown()) {
            resetContentWeight();
            hideGridPanel(true);
            scheduleScrollToEnd();
        } else {
            if (KeyboardHeightHelper.isKeyboardShown(this)) {
                resetContentWeight();
                showGridPanel();
                scheduleScrollToEnd();
            } else {
                showGridPanel();
            }
        }
    }

    /**
     * Records statistics event "118" and opens the list for the current team id.
     */
    private void openReservationList() {
        StatisticsAgent.onEvent(CocoCoreApplication.getInstance(), "118");
        ReservatingMemberListActivity.startReservatingMemberList(
                this, voiceTeamId);
    }

    /**
     * A new launcher is created on each call.
     */
    private void showPhotoPicker() {
        PhotoPickerLauncher photoPickerLauncher = new PhotoPickerLauncher(this);
        photoPickerLauncher.launch(this);
    }

    /**
     * Follows the same pattern as toggleGridPanel, with the roles of the face and grid panels
     * swapped.
     */
    private void toggleFacePanel() {
        focusInput();
        hideGridPanel(false);
        if (faceLayout.isShown()) {
            resetContentWeight();
            hideFacePanel(true);
            scheduleScrollToEnd();
        } else {
            if (KeyboardHeightHelper.isKeyboardShown(this)) {
                resetContentWeight();
                showFacePanel();
                scheduleScrollToEnd();
            } else {
                showFacePanel();
            }
        }
    }

    /**
     * Uses the live keyboard height. When that is 0 because the keyboard is hidden, it falls back
     * to the stored "soft_input_height" preference or the helper's default. The keyboard is hidden
     * before the panel takes its height, so the panel fills the keyboard's place without both
     * showing. The face button then shows the keyboard icon.
     */
    private void showFacePanel() {
        int softInputHeight = KeyboardHeightHelper.getKeyboardHeight(this);
        if (softInputHeight == 0) {
            softInputHeight = PreferenceStore.getInstance(this).getInt(
                    "soft_input_height",
                    KeyboardHeightHelper.defaultHeight);
        }
        hideKeyboard();
        faceLayout.getLayoutParams().height = softInputHeight;
        faceLayout.setPanelHeight(softInputHeight);
        faceLayout.setVisibility(View.VISIBLE);
        updateFaceToggleIcon(true);
    }

    /**
     * Unlike the face and grid toggles, this does not call focusInput, which would hide the
     * recorder straight away. The toggle button switches to the keyboard icon only on the show
     * path; hideRecorderPanel restores the microphone icon when the panel closes.
     */
    private void toggleRecorderPanel() {
        hideFacePanel(false);
        hideGridPanel(false);
        if (recorderLayout.isShown()) {
            resetContentWeight();
            hideRecorderPanel(true);
            scheduleScrollToEnd();
        } else {
            if (KeyboardHeightHelper.isKeyboardShown(this)) {
                resetContentWeight();
                showRecorderPanel();
                scheduleScrollToEnd();
            } else {
                showRecorderPanel();
            }
            recorderToggleButton.setImageResource(R.drawable.keyboard_input);
            recorderActive = true;
        }
    }

    /**
     * Always hides the recorder panel and makes the text box visible and focused, with the
     * microphone icon back on the toggle.
     */
    private void focusInput() {
        hideRecorderPanel(false);
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        recorderToggleButton.setImageResource(R.drawable.audio_input);
        recorderActive = false;
    }


    /**
     * Records statistics event "122" even when there is nothing to send. Any non-empty text,
     * spaces included, is sent exactly as typed. The box is cleared and the list jumps to its last
     * row before the send call.
     */
    protected void sendTextMessage() {
        StatisticsAgent.onEvent(CocoCoreApplication.getInstance(), "122");
        String text = inputEdit.getText().toString();
        if (text.length() > 0) {
            inputEdit.setText("");
            chatList.setSelection(chatList.getCount() - 1);
            ServiceLocator.get(VoiceManager.class).sendTextMessage(voiceTeamId,text,
                    null);
        }
    }

    /**
     * The delete face sends a DEL key press to the input, so it removes text before the cursor the
     * way backspace does. Other faces are inserted only when they carry text; empty-text items are
     * ignored.
     */
    @Override
    public void onEmojiSelected(FaceItem faceItem) {
        if (faceItem.getResId() == R.drawable.del_face_select) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL);
            inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else if (!TextUtils.isEmpty(faceItem.getText())) {

            EmojiInserter.getInstance()
                    .insertEmoji(inputEdit, faceItem);
        }

    }

    /**
     * Required by VoiceTeamChatCallback. Its body is empty, so adapter callbacks cause no action
     * here.
     */
    @Override
    public void onCallback() {

    }

    /**
     * Closes all three panels without asking for the keyboard, then hides the keyboard as well.
     */
    private void hideAllPanels() {
        hideFacePanel(false);
        hideRecorderPanel(false);
        hideGridPanel(false);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * Uses the same keyboard-height fallback as showFacePanel. It does not change any toggle icon;
     * toggleRecorderPanel does that.
     */
    private void showRecorderPanel() {
        int softInputHeight = KeyboardHeightHelper.getKeyboardHeight(this);

        if (softInputHeight == 0) {
            softInputHeight = PreferenceStore.getInstance(this).getInt(
                    "soft_input_height",
                    KeyboardHeightHelper.defaultHeight);
        }

        hideKeyboard();

        recorderLayout.getLayoutParams().height = softInputHeight;

        recorderLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Acts only when the panel is shown, so calling it twice is harmless. It also resets the face
     * button's icon. showKeyboard true gives focus back to the text box.
     */
    private void hideRecorderPanel(boolean showKeyboard) {
        if (recorderLayout.isShown()) {
            updateFaceToggleIcon(false);
            if (showKeyboard) {
                requestInputFocus();
            }
            recorderToggleButton.setImageResource(R.drawable.audio_input);
            recorderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the grid the same way as the face panel. The more button switches to its selected
     * icon.
     */
    private void showGridPanel() {
        int softInputHeight = KeyboardHeightHelper.getKeyboardHeight(this);

        if (softInputHeight == 0) {
            softInputHeight = PreferenceStore.getInstance(this).getInt(
                    "soft_input_height",
                    KeyboardHeightHelper.defaultHeight);
        }

        hideKeyboard();

        pictureGrid.getLayoutParams().height = softInputHeight;

        pictureGrid.setVisibility(View.VISIBLE);

        updateGridToggleIcon(true);
    }

    /**
     * Public, and only acts when the grid is shown. Passing true hands focus back to the input so
     * the keyboard can return.
     */
    public void hideGridPanel(boolean showKeyboard) {
        if (pictureGrid.isShown()) {
            if (showKeyboard) {
                requestInputFocus();
            }
            pictureGrid.setVisibility(View.GONE);
            updateGridToggleIcon(false);
        }
    }


    /**
     * Resets the face icon before hiding the panel. It does nothing when the panel is already
     * hidden.
     */
    private void hideFacePanel(boolean showKeyboard) {
        if (faceLayout.isShown()) {
            updateFaceToggleIcon(false);
            if (showKeyboard) {
                requestInputFocus();
            }

            faceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the existing LayoutParams in place, with weight 0 and the current measured height. A
     * 1200 px chat area with weight 1 becomes fixed at 1200 px. The change takes effect at the
     * next layout pass, which the panel's visibility change triggers.
     */
    private void resetContentWeight() {
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout
                .getLayoutParams();
        contentParams.height = contentLayout.getHeight();
        contentParams.weight = 0;
    }

    /**
     * Posted on the input view with a 200 ms delay, after pending layout changes.
     */
    private void scheduleScrollToEnd() {
        inputEdit.postDelayed(new ScrollToEndRunnable(this), 200);
    }

    /**
     * Focuses the input now, and posts FocusRunnable to run after the current message.
     */
    private void requestInputFocus() {
        inputEdit.requestFocus();
        inputEdit.post(new FocusRunnable(this));
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * true puts the keyboard icon on the face button, and false restores the default face icon.
     * Nothing happens before the button is looked up.
     */
    private void updateFaceToggleIcon(boolean showKeyboard) {
        if (faceToggleButton != null) {
            if (!showKeyboard) {
                faceToggleButton.setImageResource(R.drawable.biaoqing_normal);
            } else {
                faceToggleButton.setImageResource(R.drawable.keyboard_input);
            }
        }
    }

    /**
     * true shows the selected "more" icon, and false the normal one.
     */
    private void updateGridToggleIcon(boolean showKeyboard) {
        if (moreToggleButton != null) {
            if (!showKeyboard) {
                moreToggleButton
                        .setImageResource(R.drawable.chat_more_btn_normal);
            } else {
                moreToggleButton
                        .setImageResource(R.drawable.chat_more_btn_selected);
            }
        }
    }


    /**
     * Audio playback always stops first. The page closes only when no face or picture panel was
     * open; an open recorder panel does not block leaving.
     */
    @Override
    public void onBackPressed() {
        stopPlayback();
        if (!closeOpenPanels()) {
            super.onBackPressed();
        }
    }

    // Returns true when an open panel was closed instead of leaving the page
    public boolean closeOpenPanels() {
        // For example, with the face panel shown, both panels are hidden and true is returned, so
        // that back press only closes the panel.
        boolean panelsClosed = false;
        if (faceLayout.isShown() || pictureGrid.isShown()) {
            hideFacePanel(false);
            hideGridPanel(false);
            panelsClosed = true;
        }
        return panelsClosed;
    }

    private void stopPlayback() {
        MediaManager.stopAudio();
    }


    /**
     * Records statistics event "123". The duration is sent as text, so 5 becomes 5 followed by a
     * double-quote mark.
     */
    private void sendVoiceMessage(int duration, String filePath) {
        StatisticsAgent.onEvent(CocoCoreApplication.getInstance(), "123");
        ServiceLocator.get(VoiceManager.class).sendVoiceMessage(voiceTeamId, filePath, String.format("%d\"", duration),
                null);

    }

    /**
     * Sets chat state 1 for this team and removes every listener from registerEvents before the
     * base class finishes tearing down.
     */
    @Override
    protected void onDestroy() {
        ServiceLocator.get(VoiceManager.class).setChatState(voiceTeamId, 1, null);
        unregisterEvents();
        super.onDestroy();
    }

    /**
     * Shows nothing once a dialog exists or when there is no started team. The first "[" through
     * the last "]" of the formatted text is colored, both brackets included. Text "ab[Cd]" has its
     * bracket at 2 and 5, so "[Cd]" gets the color. A "[" at index 0 is not highlighted, because
     * startIndex must be above 0.
     */
    private void showStartedTeamDialog() {
        if (startDialog == null) {
            VoiceTeam voiceTeam = ServiceLocator.get(VoiceManager.class).getStartedVoiceTeam();
            if (voiceTeam != null) {
                String content = getString(R.string.text_started_dialog_content, voiceTeam.getmTitleName());
                SpannableString spannableString = new SpannableString(content);
                int startIndex = content.indexOf("[");
                int endIndex = content.lastIndexOf("]");
                if (startIndex > 0 && endIndex > startIndex) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.primary_green_color_s));
                    spannableString.setSpan(colorSpan, startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                startDialog = new StartedTeamDialog(this, "", spannableString);

                startDialog.setLeftButtonListener(new StartedTeamCancelListener(this, voiceTeam));

                startDialog.setRightButtonListener(new StartedTeamJoinListener(this, voiceTeam));

                startDialog.setButtonTexts("取消", "加入");
                // The user must pick one of the two buttons, since a touch outside does not
                // dismiss the dialog.
                startDialog.setCanceledOnTouchOutside(false);
                startDialog.show();
            }
        }
    }

    /**
     * When the closed id matches the plan on screen, panels are closed first so the following
     * onBackPressed is not spent on a panel and really leaves. Any other id, or a null id or plan,
     * posts a started-list update instead.
     */
    private void handleTeamClosed(String voiceTeamID) {
        if (teamPlan != null && voiceTeamID != null && voiceTeamID.equals(teamPlan.getmVoiceTeamID())) {
            closeOpenPanels();
            onBackPressed();
        } else {
            EventCenter.getInstance().post("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_STARTED_VOICE_TEAM_LIST_UPDATED", new VoiceTeamEvent());
        }
    }

    /**
     * The static methods from here to the end only read, write or forward to the matching private
     * member of the given instance.
     */
    public static String getVoiceTeamId(PendingFightActivity a) {
        return a.voiceTeamId;
    }

    public static VoiceTeamPlan getTeamPlan(PendingFightActivity a) {
        return a.teamPlan;
    }

    /**
     * Only replaces the field. The views change only after a separate doBindTeamViews call.
     */
    public static void setTeamPlan(PendingFightActivity a, VoiceTeamPlan plan) {
        a.teamPlan = plan;
    }

    public static ArrayList<GameMemberInfo> getMembers(PendingFightActivity a) {
        return a.members;
    }

    public static void doShowMemberAvatars(PendingFightActivity a, ArrayList<GameMemberInfo> members) {
        a.showMemberAvatars(members);
    }

    public static void doLoadTeamData(PendingFightActivity a) {
        a.loadTeamData();
    }

    public static void doBindTeamViews(PendingFightActivity a) {
        a.bindTeamViews();
    }

    /**
     * Also replaces the members list with a new empty one before the request.
     */
    public static void doLoadMemberList(PendingFightActivity a) {
        a.loadMemberList();
    }

    public static void doUpdateJoinButton(PendingFightActivity a) {
        a.updateJoinButton();
    }

    public static void doShowStartConfirm(PendingFightActivity a) {
        a.showStartConfirm();
    }

    public static void doJoinTeam(PendingFightActivity a) {
        a.joinTeam();
    }

    public static void doLoadPlanDetail(PendingFightActivity a) {
        a.loadPlanDetail();
    }

    public static void doHandleTeamClosed(PendingFightActivity a, String voiceTeamID) {
        a.handleTeamClosed(voiceTeamID);
    }

    public static void doShowStartedTeamDialog(PendingFightActivity a) {
        a.showStartedTeamDialog();
    }

    /**
     * Null until showStartedTeamDialog has built a dialog.
     */
    public static StartedTeamDialog getStartDialog(PendingFightActivity a) {
        return a.startDialog;
    }

    public static void doLoadHistoryMessages(PendingFightActivity a, long beforeTime) {
        a.loadHistoryMessages(beforeTime);
    }

    public static ChatLoadingListView getChatList(PendingFightActivity a) {
        return a.chatList;
    }

    public static void doSendVoiceMessage(PendingFightActivity a, int duration, String filePath) {
        a.sendVoiceMessage(duration, filePath);
    }

    public static void doSendImageMessage(PendingFightActivity a, VoiceMessage message) {
        a.sendImageMessage(message);
    }

    /**
     * Hides every panel and the keyboard through hideAllPanels.
     */
    public static void doHideAllPanels(PendingFightActivity a) {
        a.hideAllPanels();
    }

    public static void doHideFacePanel(PendingFightActivity a, boolean showKeyboard) {
        a.hideFacePanel(showKeyboard);
    }

    public static void doHideRecorderPanel(PendingFightActivity a, boolean showKeyboard) {
        a.hideRecorderPanel(showKeyboard);
    }

    public static void doResetContentWeight(PendingFightActivity a) {
        a.resetContentWeight();
    }

    public static void doScheduleScrollToEnd(PendingFightActivity a) {
        a.scheduleScrollToEnd();
    }

    public static ImageView getSendButton(PendingFightActivity a) {
        return a.sendButton;
    }

    public static ImageView getMoreButton(PendingFightActivity a) {
        return a.moreToggleButton;
    }

    public static InputMethodManager getInputMethodManager(PendingFightActivity a) {
        return a.inputMethodManager;
    }

    /**
     * Opens the same picker as the leader-icon click.
     */
    public static void doShowPhotoPicker(PendingFightActivity a) {
        a.showPhotoPicker();
    }
}
