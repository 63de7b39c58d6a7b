/*
 * Runs the voice team room screen: eight seat tiles, a chat list with text, emoji, image and
 * held-to-talk voice input, a microphone mode toggle, and a download control for the team's game.
 * Room state comes from VoiceManager through ServiceLocator. onCreate registers event-bus
 * listeners that stay until onDestroy, while onResume and onPause add and remove the voice manager
 * listeners and room updates. Those listeners and other helper classes call back through the
 * static do, get and set bridges at the bottom, which forward to private methods such as
 * refreshSeatViews, updateMicUi and loadMessageList. The bottom input area switches between the
 * soft keyboard, an emoji panel, a recorder panel and a tool grid, and sizes each panel to the
 * keyboard height.
 */
package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.app.CocoApplication;
import com.valnetec.coco.ui.AudioRecorderImageView;
import com.valnetec.coco.ui.ChatLoadingListView;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.FaceRelativeLayout;
import com.valnetec.coco.ui.RecorderRelativeLayout;
import com.valnetec.coco.voice.fragment.DisconnectExitFragment;
import com.valnetec.coco.voice.fragment.PositionAvailableFragment;
import com.valnetec.coco.voice.fragment.PositionLockedFragment;
import com.valnetec.coco.voice.fragment.PositionOcuppiedFragment;
import com.valnetec.coco.voice.ui.FirstEntryRoomTip;
import com.valnetec.coco.voice.ui.VoiceTeamRoomMenuPopup;
import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import java.util.List;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AppLogger;
import unnamed.VoiceTeamMessageAdapter;
import unnamed.IconGridAdapter;
import unnamed.FaceItem;
import unnamed.EmojiSelectListener;
import unnamed.EmojiInserter;
import unnamed.KeyboardHeightHelper;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.TitleBarBackListener;
import unnamed.DownloadProgressListener;
import unnamed.RecordStateCallback;
import unnamed.VoiceTeamCallback;
import unnamed.JoinAnswerListener;
import unnamed.RoomRefreshListener;
import unnamed.RoomExitListener;
import unnamed.RoomStatusListener;
import unnamed.RoomMessageListener;
import unnamed.GameDownloadClickListener;
import unnamed.OfficeDownloadClickListener;
import unnamed.AudioFinishListener;
import unnamed.DownloadConfirmListener;
import unnamed.ScrollToBottomRunnable;
import unnamed.FocusInputRunnable;
import unnamed.InputTouchListener;
import unnamed.InputLayoutListener;
import unnamed.MessageListTouchListener;
import unnamed.SeatItemClickListener;
import unnamed.SendImageTask;
import unnamed.InputTextWatcher;
import unnamed.DownloadRefreshListener;
import unnamed.AppStateService;
import unnamed.PhotoPickerManager;
import unnamed.GameDownloadManager;
import unnamed.GameManager;
import unnamed.VoiceManager;
import unnamed.RecordStateListener;
import unnamed.VoiceTeamListener;
import unnamed.ServiceLocator;
import unnamed.VoiceMessage;
import unnamed.VoiceTeamMessage;
import unnamed.SeatInfo;
import unnamed.AppInstallChecker;
import unnamed.DimenUtil;
import unnamed.NetworkType;
import unnamed.NetworkUtil;
import unnamed.PreferenceStore;
import unnamed.StatisticsAgent;

/**
 * Implements the click, touch and emoji selection callbacks itself. onClick and onTouch switch on
 * the view id, so any new view wired to this activity needs a case there.
 */
public class VoiceTeamRoomActivityNew extends BaseFinishActivity implements View.OnClickListener, View.OnTouchListener, EmojiSelectListener {

	/**
	 * Static, so it outlives instances: it starts true for the process, and launch() sets it to
	 * false for good. While it is still true, onCreate closes the screen unless the voice manager
	 * reports that the user is in a room.
	 */
	private static boolean isFirstLaunch = true;
    private EditText inputEditText;
    private InputMethodManager inputMethodManager;
    private CommonTitleBar titleBar;
    private TextView titleText;
    private TextView gameNameText;
    private TextView downloadProgressText;
    private ImageView gameIconView;
    private View gameDownloadButton;
    private GameInfo gameInfo;
    private View menuView;
    private View micToggleView;
    private ImageView micStateIcon;
    private AudioRecorderImageView audioRecorderView;
    private ImageView micButton;
    private ImageView micSwitchView;
    private ImageView emojiButton;
    private ImageView voiceButton;
    private ImageView moreButton;
    private ImageView sendButton;
    private ChatLoadingListView messageListView;
    private GridView toolGridView;
    private boolean isRecorderActive;
    /**
     * refreshGameInfoView also assigns 4 when the game is installed and 5 when its package is
     * already downloaded. startGameDownload assigns 6 before a Wi-Fi download starts.
     */
    private int gameStatus = 1;//1:未下载，2 正在下载，3:已经暂停，6.等待下载
    /**
     * Read only by updateMicUi: while true, mic-off mode keeps the floating mic hidden instead of
     * showing it.
     */
    private boolean isFloatDismissed = false;
    /**
     * Each helper listener holds this activity. The same instances are passed to register and
     * unregister, so replacing one between those calls would leave the old one registered.
     */
    private TextWatcher inputWatcher = new InputTextWatcher(this);
    private EventListener downloadListener = new DownloadRefreshListener(this);
    private EventListener progressListener = new DownloadProgressListener(this);
    private RecordStateListener recordStateListener = new RecordStateCallback(this);
    private VoiceTeamListener voiceTeamListener = new VoiceTeamCallback(this);
    private EventListener joinAnswerListener = new JoinAnswerListener(this);
    private EventListener refreshListener = new RoomRefreshListener(this);
    private EventListener exitListener = new RoomExitListener(this);
    private EventListener statusListener = new RoomStatusListener(this);
    private EventListener messageListener = new RoomMessageListener(this);
    private RelativeLayout roomInfoLayout;
    private RecorderRelativeLayout recorderLayout;
    private FaceRelativeLayout faceLayout;
    private View micPanelView;
    private ImageView micAnimView;
    private AnimationDrawable micAnimation;
    private RelativeLayout micFloatLayout;
    /**
     * Latest microphone level pushed in through setMicVolume. updateMicUi uses it to run or stop
     * the speaking animation and to pick the meter level.
     */
    private int micVolume;
    private View volumeLevelView1;
    private View volumeLevelView2;
    /**
     * Meter level currently drawn, from 0 to 3. It moves one step per updateMicUi call toward the
     * level derived from micVolume.
     */
    private int volumeLevel;
    private Animation panelInAnim;
    private Animation panelOutAnim;
    private Animation floatInAnim;
    private Animation floatOutAnim;
    private AudioManager audioManager;
    /**
     * Upper bound of the voice-call stream, read once in initViews and used to clamp volume-up
     * presses.
     */
    private int maxVolume;
    private int myUserId;
    /**
     * Screen x of the first press on the floating mic. Drag offsets in onTouch are measured from
     * it.
     */
    int touchStartX = 0;

    /**
     * Set while the floating mic is held in mic-off mode. It is separate from the voice manager's
     * own isRecording(), which onTouch checks before starting or stopping the recorder.
     */
    private boolean isRecording;

    /**
     * Seat arrays are indexed 0 to 7, one slot per tile. The seat id passed to onSeatClicked is
     * this index plus one.
     */
    private View[] seatViews = new View[8];
    private ImageView[] seatAvatarViews = new ImageView[8];
    private TextView[] seatNameViews = new TextView[8];
    private ImageView[] seatLeaderIcons = new ImageView[8];
    private View[] seatSpeakingViews = new View[8];
    private View[] seatLockedViews = new View[8];
    private View[] seatEmptyViews = new View[8];

    /**
     * Public so the listener helpers can reach it. It is resumed and paused together with the
     * activity.
     */
    public VoiceTeamMessageAdapter messageAdapter;

    /**
     * Builds the Intent with the application context but starts it from the given context. With
     * CLEAR_TOP, an existing instance in the back stack is brought to the top instead of a second
     * one being stacked. Clearing isFirstLaunch first lets onCreate skip its in-room check.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(CocoApplication.getInstance(), VoiceTeamRoomActivityNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        isFirstLaunch = false;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the activity is created before launch() has run in this process. If no
        // room is active there is nothing to show, so the screen closes before anything is
        // inflated.
        if(isFirstLaunch && !ServiceLocator.get(VoiceManager.class).isInRoom()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_voice_team_room_new);

        initViews();
        registerEvents();

        // States 3, 4 and 5 get the exit dialog. Any other state goes on to the one-time tip.
        int connectionState = ServiceLocator.get(VoiceManager.class).getConnectionState();
        if (connectionState == 3 || connectionState == 4 || connectionState == 5) {
            DisconnectExitFragment.newInstance().show(getSupportFragmentManager(), "DisconnectExitFragment");
        }else{
            if (!PreferenceStore.getInstance(this).getBoolean("REF_VOICE_TEAM_ROOM_TIP", false)) {
                // The flag is written before the tip is shown, so the tip appears only once even
                // if it is dismissed early or the screen is left.
                PreferenceStore.getInstance(this).putBoolean("REF_VOICE_TEAM_ROOM_TIP", true);
                FirstEntryRoomTip firstEntryRoomTip = new FirstEntryRoomTip();
                firstEntryRoomTip.show(getSupportFragmentManager(), "firstEntryRoomTip");
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume and pause mirror each other: the data listeners, the adapter and the recorder
        // state listener are attached only while the screen is visible. refreshSeatViews redraws
        // seats and game info that may have changed while paused.
        registerDataListeners();
        refreshSeatViews();
        messageAdapter.resume();
        audioRecorderView.setOnAudioStateListener();
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterDataListeners();
        messageAdapter.pause();
        audioRecorderView.removeOnAudioStateListener();
    }

    @Override
    public void onDestroy() {
        // The event-bus listeners registered in onCreate are removed only here, so room events
        // still reach this instance while it is paused behind other screens.
        unregisterEvents();

        super.onDestroy();
    }

    private void initViews() {
        // maxVolume must be set here, before any key press, because onKeyDown clamps against it.
        audioManager = (AudioManager) CocoCoreApplication.getContext().getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        // The user's own uid, compared with seat uids and the team leader id in onSeatClicked.
        myUserId = ServiceLocator.get(AppStateService.class).getCurrentUser().uid;

        gameInfo = loadGameInfo();
        titleBar = (CommonTitleBar) findViewById(R.id.voice_team_room_title_bar);
        titleBar.setLeftImageClickListener(new TitleBarBackListener(this));

        // Inflated with the title bar as parent but not attached, so its layout params fit the
        // bar. setCenterView then adds it.
        View titleLayoutView = LayoutInflater.from(this).inflate(R.layout.room_center_info_view_new, titleBar, false);
        titleBar.setCenterView(titleLayoutView, true);
        titleText = (TextView) titleBar.findViewById(R.id.voice_team_team_name_text);
        titleText.setText("");
        gameNameText = (TextView) titleBar.findViewById(R.id.voice_team_game_name_text);
        downloadProgressText = (TextView) titleBar.findViewById(R.id.voice_team_game_download_progress);

        View layoutView = LayoutInflater.from(this).inflate(R.layout.room_header_right_view_new, titleBar, false);
        titleBar.setRightView(layoutView, true);
        gameDownloadButton = layoutView.findViewById(R.id.voice_team_game_download_btn);
        gameIconView = (ImageView) layoutView.findViewById(R.id.voice_team_game_icon_img);
        micToggleView = layoutView.findViewById(R.id.voice_team_mic_toggle_btn);
        micToggleView.setOnClickListener(this);
        micStateIcon = (ImageView) layoutView.findViewById(R.id.voice_team_mic_state_icon_img);
        menuView = layoutView.findViewById(R.id.voice_team_menu_btn);
        menuView.setOnClickListener(this);
        roomInfoLayout = (RelativeLayout) findViewById(R.id.voice_team_room_info_view);
        sendButton = (ImageView) findViewById(R.id.voice_team_send_btn);
        sendButton.setOnClickListener(this);
        emojiButton = (ImageView) findViewById(R.id.voice_team_emoji_btn);
        emojiButton.setOnClickListener(this);
        voiceButton = (ImageView) findViewById(R.id.voice_team_voice_btn);
        voiceButton.setOnClickListener(this);
        audioRecorderView = (AudioRecorderImageView) findViewById(R.id.audio_recorder_img);
        audioRecorderView.setAudioFinshRecorderListener(new AudioFinishListener(this));
        moreButton = (ImageView) findViewById(R.id.voice_team_more_btn);
        moreButton.setOnClickListener(this);

        inputEditText = (EditText) findViewById(R.id.voice_team_input_edit_text);
        inputEditText.addTextChangedListener(inputWatcher);
        inputEditText.setOnTouchListener(new InputTouchListener(this));
        // Every layout pass of the window's view tree calls InputLayoutListener.
        inputEditText.getViewTreeObserver().addOnGlobalLayoutListener(new InputLayoutListener(this));

        faceLayout = (FaceRelativeLayout) findViewById(R.id.voice_team_face_rl);
        faceLayout.setOnEmojiSelectedListener(this);
        emojiButton.setTag(R.drawable.emoji_btn);
        faceLayout.setVisibility(View.GONE);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        recorderLayout = (RecorderRelativeLayout) findViewById(R.id.voice_team_recorder_rl);
        recorderLayout.setVisibility(View.GONE);

        messageListView = (ChatLoadingListView) findViewById(R.id.chat_list);
        // Pull-to-refresh is turned off. The full list is set in loadMessageList.
        messageListView.setCanRefresh(false);
        messageListView.setOnTouchListener(new MessageListTouchListener(this));

        messageAdapter = new VoiceTeamMessageAdapter(this);
        VoiceTeam voiceTeam = getCurrentTeam();
        // The team id is set only when a current team exists. The adapter is attached either way.
        if (voiceTeam != null) {
        	messageAdapter.setVoiceTeamId(voiceTeam.getmVoiceTeamID());
        }
        messageListView.setAdapter(messageAdapter);

        micSwitchView = (ImageView) findViewById(R.id.voice_team_mic_switch_btn);
        micFloatLayout = (RelativeLayout) findViewById(R.id.voice_team_float_layout);
        micButton = (ImageView) findViewById(R.id.voice_team_float_mic_img);
        // Only the floating mic gets this activity as its touch listener, and onTouch ignores all
        // other ids.
        micButton.setOnTouchListener(this);
        isRecording = false;

        micPanelView = findViewById(R.id.voice_team_mic_panel_view);
        micAnimView = (ImageView) findViewById(R.id.voice_team_mic_anim_img);
        // The image's background must be an AnimationDrawable, or this cast throws. updateMicUi
        // starts and stops it.
        micAnimation = (AnimationDrawable) micAnimView.getBackground();
        volumeLevelView1 = findViewById(R.id.voice_team_volume_level_img1);
        volumeLevelView2 = findViewById(R.id.voice_team_volume_level_img2);
        // updateMicUi plays panelInAnim when showing the panel and panelOutAnim when hiding it.
        // For the float layout it plays floatInAnim when hiding it and floatOutAnim when showing
        // it.
        panelInAnim = AnimationUtils.loadAnimation(this, R.anim.chat_mic_panel_show);
        panelOutAnim = AnimationUtils.loadAnimation(this, R.anim.chat_mic_panel_hide);
        floatInAnim = AnimationUtils.loadAnimation(this, R.anim.chat_mic_float_show);
        floatOutAnim = AnimationUtils.loadAnimation(this, R.anim.chat_mic_float_hide);

        toolGridView = (GridView) findViewById(R.id.voice_team_grid_view);
        toolGridView.setVisibility(View.GONE);
        // A transparent color replaces the default selector, so tapped grid cells show no
        // highlight.
        toolGridView.setSelector(new ColorDrawable(0));
        // Titles and icons come from the two overridable arrays. A subclass must change both
        // together.
        IconGridAdapter menuAdapter = new IconGridAdapter(this, getToolTitles(), getToolIconIds());
        toolGridView.setAdapter(menuAdapter);
        toolGridView.setOnItemClickListener(new SeatItemClickListener(this));

        // Order matters: the seat views and mic views must exist before updateMicUi runs, and the
        // adapter must be set before loadMessageList fills it.
        initSeatViews();
        updateMicUi();
        loadMessageList();
    }

    /**
     * Parallel to getToolTitles: both arrays must have the same length and order, since
     * IconGridAdapter pairs them by index.
     */
    protected int[] getToolIconIds() {
        int[] ids = {
                R.drawable.album,
        };
        return ids;
    }

    /**
     * Holds a single entry at index 0, which pairs with the album icon in getToolIconIds.
     */
    protected String[] getToolTitles() {
        String[] titles = {
                "相册",
        };
        return titles;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is logged, whatever the request code. An OK result with an unknown
        // request code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    AppLogger.debug(logTag, "从选择照片返回");
                    if (data != null) {
                        // The picker manager must consume the returned intent first. The selected
                        // image list is read from it afterwards.
                        ServiceLocator.get(PhotoPickerManager.class).onPickerResult(data);
                        List<VoiceMessage> images = ServiceLocator.get(PhotoPickerManager.class).getSelectedImages();
                        sendImages(images);
                    }
                    break;
            }
        } else {
            AppLogger.warn(logTag, "获取图片返回失败");
        }
    }

    private void sendImages(final List<VoiceMessage> images) {
        // Selects the last current row, so the list sits at the bottom before the send task adds
        // the images.
        messageListView.setSelectedPosition(messageListView.getCount() - 1);
        new SendImageTask(this, images).execute();
    }

    /**
     * Only hands the message to the voice manager. Nothing here touches the adapter.
     */
    private void addMessage(VoiceMessage newMessage) {
        ServiceLocator.get(VoiceManager.class).addMessage(newMessage);
    }

    /**
     * The length becomes a label with a trailing double quote, so 7 becomes 7" and is sent with
     * the url. The statistics event fires before the send.
     */
    private void sendVoiceMessage(int voiceLength, String url) {
        StatisticsAgent.onEvent(CocoCoreApplication.getContext(),"133");// 统计发送语音消息
        ServiceLocator.get(VoiceManager.class).sendVoiceMessage(url, String.format("%d\"", voiceLength));
    }

    private void initSeatViews() {
        // The eight tile ids in on-screen order. Index k here becomes seat id k+1 in onClick.
        int[] seatWrapperIds = {R.id.seat_1, R.id.seat_2, R.id.seat_3, R.id.seat_4, R.id.seat_5, R.id.seat_6, R.id.seat_7, R.id.seat_8};

        for (int k = 0; k < 8; k++) {
            View seatView = findViewById(seatWrapperIds[k]);
            // Each tile's child views share ids, so lookups are scoped to the tile. The outer tile
            // takes the clicks, while the inner wrapper is the view that updateSeatVisibility
            // hides.
            seatViews[k] = seatView.findViewById(R.id.seat_wrapper_view);
            seatAvatarViews[k] = (ImageView) seatView.findViewById(R.id.seat_avatar_img);
            seatNameViews[k] = (TextView) seatView.findViewById(R.id.seat_name_text);
            seatLeaderIcons[k] = (ImageView) seatView.findViewById(R.id.seat_leader_icon);
            seatSpeakingViews[k] = seatView.findViewById(R.id.seat_speaking_view);
            seatLockedViews[k] = seatView.findViewById(R.id.seat_is_lock_view);
            seatEmptyViews[k] = seatView.findViewById(R.id.seat_is_empty_view);

            seatView.setOnClickListener(this);
        }
    }

    private void registerEvents() {
        // There are eight registrations. The message listener is registered under two event types,
        // so it handles both new messages and full list updates. unregisterEvents must list the
        // same type and listener pairs.
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_DO_RESP_JOIN_ANSWER", joinAnswerListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM", refreshListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_EXIT_VOICE_TEAM_ROOM", exitListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_STATUS_UPDATED", statusListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_NEW_VT_MESSAGE", messageListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VT_MESSAGE_LIST_UPDATED", messageListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.PROGREASS_UPDATE", progressListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.DOWNLOAD_REFRESH", downloadListener);
    }

    private void unregisterEvents() {
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_DO_RESP_JOIN_ANSWER", joinAnswerListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM", refreshListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_EXIT_VOICE_TEAM_ROOM", exitListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_STATUS_UPDATED", statusListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_NEW_VT_MESSAGE", messageListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VT_MESSAGE_LIST_UPDATED", messageListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.PROGREASS_UPDATE", progressListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.DOWNLOAD_REFRESH", downloadListener);
    }

    private void registerDataListeners() {
        // 如果进入时是说话模式，就直接进入说话模式
        if (ServiceLocator.get(VoiceManager.class).getMicMode() == 1) {
            // In mic-on mode the record state listener is attached right away. In mic-off mode,
            // onTouch attaches it only while the floating mic is held.
            ServiceLocator.get(VoiceManager.class).addRecordStateListener(recordStateListener);
        }

        ServiceLocator.get(VoiceManager.class).addVoiceTeamListener(voiceTeamListener);
        // Room updates run only between resume and pause. stopRoomUpdates in
        // unregisterDataListeners ends them.
        ServiceLocator.get(VoiceManager.class).startRoomUpdates();
    }

    private void unregisterDataListeners() {
        ServiceLocator.get(VoiceManager.class).removeVoiceTeamListener(voiceTeamListener);
        // Removed whatever the mic mode is. This covers a listener added at resume, by the mic
        // toggle or by a held press.
        ServiceLocator.get(VoiceManager.class).removeRecordStateListener(recordStateListener);
        ServiceLocator.get(VoiceManager.class).stopRoomUpdates();
    }

    private List<SeatInfo> getSeatInfoList() {
        return ServiceLocator.get(VoiceManager.class).getSeats();
    }

    private SeatInfo getSeatInfo(int seatId) {
        return ServiceLocator.get(VoiceManager.class).getSeat(seatId);
    }

    private VoiceTeam getCurrentTeam() {
        return ServiceLocator.get(VoiceManager.class).getCurrentTeam();
    }

    private GameInfo loadGameInfo() {
        VoiceTeam voiceTeam = getCurrentTeam();
        // Looks the game up by the current team's game id. This dereferences the team, so a
        // current team must exist.
        return ServiceLocator.get(GameManager.class).getGame(voiceTeam.getmGameID());
    }

    private void finishRoom() {
        finish();
    }

    private void showMenuPopup() {
        VoiceTeamRoomMenuPopup menuPopup = new VoiceTeamRoomMenuPopup();
        menuPopup.show(this);
    }

    /**
     * speakingUids holds user ids, not seat indexes. A null list leaves all seats untouched.
     * Otherwise a seat stays visible only if its uid is in the list and it is not speaking. Reads
     * exactly 8 entries, so the seat list must have at least 8.
     */
    private void updateSeatVisibility(List<Integer> speakingUids) {
        if (ServiceLocator.get(VoiceManager.class).isTeamLeader()) {}
        if (speakingUids != null) {
            List<SeatInfo> seatInfos = getSeatInfoList();

            for (int k = 0; k < 8; k++) {
                SeatInfo seatInfo = seatInfos.get(k);
                if (speakingUids.contains(seatInfo.uid)) {
                    if (seatInfo.isSpeaking) {
                        seatViews[k].setVisibility(View.GONE);
                    } else {
                        seatViews[k].setVisibility(View.VISIBLE);
                    }
                } else {
                    seatViews[k].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Redraws the mic state for the voice manager's current mode; modes other than 1 and 2 change
     * nothing. Mode 1 shows the mic panel, with its animation running only while micVolume is
     * above 0. Mode 2 shows the mute icon and the floating mic, and draws the volume meter only
     * while the floating mic is held.
     */
    private void updateMicUi() {
        switch (ServiceLocator.get(VoiceManager.class).getMicMode()) {
            case 1:
                if (micVolume <= 0) {
                    if (micAnimation.isRunning()) {
                        micAnimation.stop();
                    }
                } else {
                    if (!micAnimation.isRunning()) {
                        micAnimation.start();
                    }
                }

                micStateIcon.setImageResource(R.drawable.ic_mic);
                // The panel swap happens only when the panel is not yet on screen. Repeated calls
                // in mode 1 only start or stop the animation.
                if (!micPanelView.isShown()) {
                    micPanelView.startAnimation(panelInAnim);
                    micFloatLayout.startAnimation(floatInAnim);
                    micFloatLayout.setVisibility(View.GONE);
                    micPanelView.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                micStateIcon.setImageResource(R.drawable.ic_mic_mute);

                // Leaving mode 1: the panel goes away, and the floating mic appears unless it has
                // been dismissed.
                if (micPanelView.isShown()) {
                    if (!isFloatDismissed) {
                        micFloatLayout.startAnimation(floatOutAnim);
                        micFloatLayout.setVisibility(View.VISIBLE);
                    }
                    micPanelView.startAnimation(panelOutAnim);
                    micPanelView.setVisibility(View.GONE);
                }
                else if (isFloatDismissed) {
                    // With the panel already hidden, the floating mic is kept in line with
                    // isFloatDismissed. It animates only if its visibility actually changes.
                    if (micFloatLayout.isShown()) {
                        micFloatLayout.startAnimation(floatInAnim);
                        micFloatLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (!micFloatLayout.isShown()) {
                        micFloatLayout.startAnimation(floatOutAnim);
                        micFloatLayout.setVisibility(View.VISIBLE);
                    }
                }


                // Not held: the plain mic icon is shown and the meter bars are hidden.
                if (!isRecording) {
                    micSwitchView.setImageResource(R.drawable.ic_mic);
                    volumeLevelView1.setVisibility(View.GONE);
                    volumeLevelView2.setVisibility(View.GONE);
                } else {
                    micSwitchView.setImageResource(R.drawable.chat_mic_on_selector);
                    // Volume thresholds: under 5 gives level 0, under 10 gives level 1, under 50
                    // gives level 2, and anything else gives 3.
                    int targetLevel = 0;
                    if (micVolume < 5) {
                        targetLevel = 0;
                    } else if (micVolume < 10) {
                        targetLevel = 1;
                    } else if (micVolume < 50) {
                        targetLevel = 2;
                    } else {
                        targetLevel = 3;
                    }
                    // The drawn level moves one step per call. From level 0, a micVolume of 60
                    // (target 3) shows 1, then 2, then 3 over three calls, which smooths out
                    // jumps.
                    if (targetLevel > volumeLevel) {
                        volumeLevel++;
                    } else if (targetLevel < volumeLevel) {
                        volumeLevel--;
                    }
                    // Level 1 shows the first bar, and levels 2 and 3 both show both bars. Level 0
                    // hides both bars but keeps their space.
                    switch (volumeLevel) {
                        case 1:
                            volumeLevelView1.setVisibility(View.VISIBLE);
                            volumeLevelView2.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            volumeLevelView1.setVisibility(View.VISIBLE);
                            volumeLevelView2.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            volumeLevelView1.setVisibility(View.VISIBLE);
                            volumeLevelView2.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                            volumeLevelView1.setVisibility(View.INVISIBLE);
                            volumeLevelView2.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            break;
                    }
                }

                break;
        }
    }

    /**
     * Picks the download status, icon and progress text for gameInfo in priority order: installed
     * (4), downloaded (5), downloading with no progress yet (6), downloading (2), paused with
     * cached progress (3), and otherwise not downloaded (1). The progress text is hidden first,
     * and each branch that needs it shows it again. A null gameInfo only hides the game name.
     */
    private void refreshGameInfoView() {
        if (gameInfo == null) {
            gameNameText.setVisibility(View.GONE);
        }
        downloadProgressText.setVisibility(View.GONE);
        if (gameInfo != null) {
            gameNameText.setVisibility(View.VISIBLE);
            gameNameText.setText(gameInfo.getmName());
            if (!TextUtils.isEmpty(gameInfo.getmDownLoadUrl())) {
                final String downloadUrl = gameInfo.getmDownLoadUrl();
                String progress = ServiceLocator.get(GameDownloadManager.class).getProgress(gameInfo.getmDownLoadUrl());
                // Paused progress is read from preferences keyed by the game name. An empty string
                // means no progress is cached.
                String cacheProgress = PreferenceStore.getInstance(CocoCoreApplication.getInstance()).getString(gameInfo.getmName(), "");
                if (AppInstallChecker.isInstalled(CocoCoreApplication.getContext(), gameInfo.getmANDROIDID())) {
                    gameIconView.setImageResource(R.drawable.install);
                    gameStatus = 4;
                } else {
                    if (ServiceLocator.get(GameDownloadManager.class).isDownloaded(gameInfo.getmName())) {
                        gameIconView.setImageResource(R.drawable.install);
                        gameStatus = 5;
                    } else if (ServiceLocator.get(GameDownloadManager.class).isDownloading(downloadUrl)) {
                        downloadProgressText.setVisibility(View.VISIBLE);
                        // While downloading, an empty progress counts as waiting. A progress of 42
                        // shows the downloading label with 42% and sets status 2.
                        if (TextUtils.isEmpty(progress)) {
                            downloadProgressText.setText("下载等待中");
                            gameIconView.setImageResource(R.drawable.btn_download);
                            gameStatus = 6;
                        } else {
                            downloadProgressText.setText("下载中" + progress + "%");
                            gameIconView.setImageResource(R.drawable.dowload);
                            gameStatus = 2;
                        }
                    } else if (!TextUtils.isEmpty(cacheProgress)) {
                        downloadProgressText.setVisibility(View.VISIBLE);
                        downloadProgressText.setText("暂停中" + cacheProgress + "%");
                        gameIconView.setImageResource(R.drawable.continues);
                        gameStatus = 3;
                    } else {
                        gameIconView.setImageResource(R.drawable.continues);
                        gameStatus = 1;
                    }
                }
                // The click listener is rebuilt on every refresh with the current url, whatever
                // the status.
                gameDownloadButton.setOnClickListener(new GameDownloadClickListener(this, downloadUrl));
            } else if (!TextUtils.isEmpty(gameInfo.getmOfficeDownLoadUrl())) {
                // Without a direct url, an office url only rewires the click. gameStatus and the
                // icon keep their earlier values.
                gameDownloadButton.setOnClickListener(new OfficeDownloadClickListener(this));
            } else {
                // With no url at all, the button and the progress text are hidden.
                gameDownloadButton.setVisibility(View.GONE);
                downloadProgressText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Branches on network type. No network shows a toast and does nothing else, Wi-Fi starts the
     * download at once, and any other type asks first through a dialog whose confirm listener
     * carries the url and name.
     */
    private void startGameDownload(String downloadUrl, String gameName) {
        NetworkType type = NetworkUtil.getNetworkType(CocoCoreApplication.getInstance().getApplicationContext());
        if (type == NetworkType.UNAVAILABLE) {
            ToastUtil.showToast("无网络");
        } else if (type == NetworkType.WIFI) {
            // Shows the waiting state before the download starts. refreshGameInfoView then
            // recomputes the status from the download manager, which may replace it.
            gameIconView.setImageResource(R.drawable.btn_download);
            gameStatus = 6;
            ServiceLocator.get(GameDownloadManager.class).startDownload(downloadUrl, gameName);
            refreshGameInfoView();
        } else {
            // The negative action is null; only the confirm button is given a handler.
            ToastUtil.showDialog(this,
                    getResources().getString(R.string.voice_game_download_dialog_title),
                    getResources().getString(R.string.voice_game_download_dialog_message),
                    new DownloadConfirmListener(this, downloadUrl, gameName),
                    null,
                    getResources().getString(R.string.voice_game_download_dialog_ok_button));
        }
    }

    /**
     * Also reloads gameInfo, so a change of game in the team shows up on resume or refresh. Only
     * the first min(list size, 8) tiles are redrawn; tiles past the end of the list keep what they
     * showed before.
     */
    private void refreshSeatViews() {
        VoiceTeam room = getCurrentTeam();
        titleText.setText(room.getmTitleName());
        gameInfo = loadGameInfo();
        refreshGameInfoView();

        List<SeatInfo> seatInfoList = getSeatInfoList();
        for (int k = 0; k < seatInfoList.size() && k < 8; k++) {
            SeatInfo seatInfo = seatInfoList.get(k);

            // All overlays are hidden first, so each state below turns on only its own views. A
            // state other than 1, 2 or 3 leaves the tile blank.
            seatAvatarViews[k].setVisibility(View.GONE);
            seatLeaderIcons[k].setVisibility(View.GONE);
            seatNameViews[k].setVisibility(View.GONE);
            seatLockedViews[k].setVisibility(View.GONE);
            seatEmptyViews[k].setVisibility(View.GONE);
            seatSpeakingViews[k].setVisibility(View.GONE);

            switch (seatInfo.state) {
                case 1:
                    seatEmptyViews[k].setVisibility(View.VISIBLE);
                    break;
                case 2:
                    seatLockedViews[k].setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Only a url that matches the platform's web url pattern is loaded. Null or
                    // any other text falls back to the default avatar.
                    if(seatInfo.avatarUrl != null && Patterns.WEB_URL.matcher(seatInfo.avatarUrl).matches()) {
                        ImageLoader.displayImageWithDefault(seatInfo.avatarUrl, seatAvatarViews[k], R.drawable.default_female_avatar);
                    } else {
                        seatAvatarViews[k].setImageResource(R.drawable.default_female_avatar);
                    }
                    seatNameViews[k].setText(seatInfo.nickname);
                    seatAvatarViews[k].setVisibility(View.VISIBLE);
                    seatNameViews[k].setVisibility(View.VISIBLE);
                    // Shows the leader badge when this seat's uid equals the team leader id.
                    if (seatInfo.uid == getCurrentTeam().getmTeamLeaderId()) {
                        seatLeaderIcons[k].setVisibility(View.VISIBLE);
                    } else {
                        seatLeaderIcons[k].setVisibility(View.GONE);
                    }

                    if (seatInfo.isSpeaking) {
                        seatSpeakingViews[k].setVisibility(View.VISIBLE);
                    } else {
                        seatSpeakingViews[k].setVisibility(View.GONE);
                    }
            }
        }
    }

    /**
     * seatId is 1-based, and seatInfo comes from index seatId-1. Taps on the user's own seat do
     * nothing. Empty seats open the available dialog for anyone, with the leader flag passed in.
     * Locked seats open a dialog only for the leader. Occupied seats open the occupied dialog for
     * anyone.
     */
    private void onSeatClicked(SeatInfo seatInfo, int seatId) {
        boolean isTeamLeader = getCurrentTeam().getmTeamLeaderId() == myUserId;
        AppLogger.debug(logTag, "click seat============ seatInfo=%s", seatInfo);

        if (seatInfo.uid != myUserId) {
            switch (seatInfo.state) {
                case 1:
                    PositionAvailableFragment fragmentAvail = PositionAvailableFragment.newInstance(isTeamLeader, seatId, getCurrentTeam());
                    fragmentAvail.show(getSupportFragmentManager(), "PositionAvailableFragment");
                    break;
                case 2:
                    if (isTeamLeader) {
                        PositionLockedFragment fragmentLocked = PositionLockedFragment.newInstance(seatId);
                        fragmentLocked.show(getSupportFragmentManager(), "PositionLockedFragment");
                    }
                    break;
                case 3:
                    PositionOcuppiedFragment fragment = PositionOcuppiedFragment.newInstance(isTeamLeader, seatInfo);
                    fragment.show(getSupportFragmentManager(), "PositionOcuppiedFragment");
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_team_send_btn:
                sendTextMessage();
                break;
            case R.id.voice_team_emoji_btn:
                onEmojiClicked();
                break;
            case R.id.voice_team_voice_btn:
                onVoiceClicked();
                break;
            case R.id.voice_team_more_btn:
                toggleToolGrid();
                break;
            case R.id.voice_team_menu_btn:
                showMenuPopup();
                break;
            case R.id.voice_team_mic_toggle_btn:
            	//麦克风开关
                switch (ServiceLocator.get(VoiceManager.class).getMicMode()) {
                    // Mode 1 to 2: the record state listener is removed before the mode changes.
                    // The statistic fires only in this direction.
                    case 1:
                        ServiceLocator.get(VoiceManager.class).removeRecordStateListener(recordStateListener);
                        ServiceLocator.get(VoiceManager.class).setMicMode(2);
                        StatisticsAgent.onEvent(CocoCoreApplication.getContext(),"51");
                        updateMicUi();
                        break;
                    case 2:
                        // Mode 2 to 1: the mode is set first and then the listener is attached,
                        // matching what registerDataListeners does for mode 1 at resume.
                        ServiceLocator.get(VoiceManager.class).setMicMode(1);
                        ServiceLocator.get(VoiceManager.class).addRecordStateListener(recordStateListener);
                        updateMicUi();
                        break;
                }
                break;
            case R.id.seat_1:
            	//座位点击
                onSeatClicked(getSeatInfo(0), 1);
                break;
            case R.id.seat_2:
                onSeatClicked(getSeatInfo(1), 2);
                break;
            case R.id.seat_3:
                onSeatClicked(getSeatInfo(2), 3);
                break;
            case R.id.seat_4:
                onSeatClicked(getSeatInfo(3), 4);
                break;
            case R.id.seat_5:
                onSeatClicked(getSeatInfo(4), 5);
                break;
            case R.id.seat_6:
                onSeatClicked(getSeatInfo(5), 6);
                break;
            case R.id.seat_7:
                onSeatClicked(getSeatInfo(6), 7);
                break;
            case R.id.seat_8:
                onSeatClicked(getSeatInfo(7), 8);
                break;
        }
    }

    /**
     * Each panel toggle follows the same steps: close the other panels without refocusing, then
     * either close this panel and refocus the input, or open it. When this panel or the soft
     * keyboard is on screen, the room info height is pinned first, and the list is scrolled to the
     * end after the layout settles.
     */
    private void toggleToolGrid() {
        hideFace(false);
        hideRecorder(false);

        resetInputState();

        if(toolGridView.isShown()) {
            fixRoomInfoHeightInternal();
            hideToolGrid(true);

            scheduleScrollToBottom();
        }else{
            if (KeyboardHeightHelper.isKeyboardShown(VoiceTeamRoomActivityNew.this)) {
                fixRoomInfoHeightInternal();
                showToolGrid();

                scheduleScrollToBottom();
            }else {
                showToolGrid();
            }
        }
    }

    /**
     * Freezes the room info area at its current pixel height and drops its weight, so the
     * LinearLayout does not resize it while the keyboard and panels swap. The params are changed
     * in place and take effect at the next layout pass, which the following visibility changes
     * request.
     */
    private void fixRoomInfoHeightInternal() {
        LinearLayout.LayoutParams roomInfoParams = (LinearLayout.LayoutParams) roomInfoLayout.getLayoutParams();
        roomInfoParams.height = roomInfoLayout.getHeight();
        roomInfoParams.weight = 0;
    }

    private void scheduleScrollToBottom() {
        // Posted with a 200 ms delay, so the scroll runs after the queued panel and keyboard
        // layout changes.
        inputEditText.postDelayed(new ScrollToBottomRunnable(this), 200);
    }

    /**
     * Closes all three panels without refocusing the input, then hides the keyboard. Helpers reach
     * it through doHideInputPanels.
     */
    private void hideInputPanelsInternal() {
        hideFace(false);
        hideRecorder(false);
        hideToolGrid(false);

        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    private void showRecorderPanel() {
        // A measured height of 0 falls back to the height saved under soft_input_height, or to the
        // helper's default. This lets the panel be sized even when the keyboard is closed.
        int keyboardHeight = KeyboardHeightHelper.getKeyboardHeight(this);
        if (keyboardHeight == 0) {
            keyboardHeight = PreferenceStore.getInstance(this).getInt("soft_input_height", KeyboardHeightHelper.defaultHeight);
        }
        // The keyboard is hidden before the panel takes its height, so the two never show at once.
        hideKeyboard();

        recorderLayout.getLayoutParams().height = keyboardHeight;
        recorderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless the recorder is on screen. Otherwise it resets the emoji and voice icons
     * and, when asked, refocuses the input.
     */
    private void hideRecorder(boolean needFocus) {
        if(recorderLayout.isShown()) {
            setEmojiIcon(false);
            if (needFocus) {
                focusInput();
            }

            voiceButton.setImageResource(R.drawable.serviceinfo_bt_voice);
            recorderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the emoji panel is on screen. Otherwise it restores the emoji icon and,
     * when asked, refocuses the input before hiding.
     */
    private void hideFace(boolean needFocus) {
        if(faceLayout.isShown()) {
            setEmojiIcon(false);
            if(needFocus) {
                focusInput();
            }

            faceLayout.setVisibility(View.GONE);
        }
    }

    private void showToolGrid() {
        // Uses the same height fallback as showRecorderPanel.
        int keyboardHeight = KeyboardHeightHelper.getKeyboardHeight(this);
        if (keyboardHeight == 0) {
            keyboardHeight = PreferenceStore.getInstance(this).getInt("soft_input_height", KeyboardHeightHelper.defaultHeight);
        }

        hideKeyboard();

        ViewGroup.LayoutParams toolGridLp = toolGridView.getLayoutParams();
        toolGridLp.height = keyboardHeight;

        toolGridView.setVisibility(View.VISIBLE);
        setMoreIcon(true);
    }

    /**
     * Public, unlike the other hide methods. With needFocus set, the input is focused before the
     * grid goes away.
     */
    public void hideToolGrid(boolean needFocus) {
        if(toolGridView.isShown()) {
            if(needFocus) {
                focusInput();
            }

            toolGridView.setVisibility(View.GONE);
            setMoreIcon(false);
        }
    }

    /**
     * When selected, it shows the highlighted more icon, which stays while the grid is open.
     */
    private void setMoreIcon(boolean selected) {
        if (moreButton != null) {
            if (!selected) {
                moreButton.setImageResource(R.drawable.chat_more);
            } else {
                moreButton.setImageResource(R.drawable.chat_more_selected);
            }
        }
    }

    /**
     * Focus is requested now, and FocusInputRunnable is posted to run after the current message on
     * the UI thread.
     */
    private void focusInput() {
        inputEditText.requestFocus();
        inputEditText.post(new FocusInputRunnable(this));
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * While the emoji panel is open, the button shows the keyboard icon, so the same tap goes back
     * to typing.
     */
    private void setEmojiIcon(boolean selected) {
        if (emojiButton != null) {
            if (!selected) {
                emojiButton.setImageResource(R.drawable.emoji_btn);
            } else {
                emojiButton.setImageResource(R.drawable.keyboard);
            }
        }
    }

    /**
     * resetInputState runs first, closing the recorder and making the edit text visible and
     * focused. The grid is then closed, and the emoji panel toggles as in toggleToolGrid.
     */
    private void onEmojiClicked() {
        resetInputState();
        hideToolGrid(false);

        if (faceLayout.isShown()) {
            fixRoomInfoHeightInternal();
            hideFace(true);

            scheduleScrollToBottom();
        } else {
            if (KeyboardHeightHelper.isKeyboardShown(this)) {
                fixRoomInfoHeightInternal();
                showFacePanel();

                scheduleScrollToBottom();
            } else {
                showFacePanel();
            }
        }
    }

    private void showFacePanel() {
        // Uses the same height fallback as showRecorderPanel. The height is passed both to the
        // layout params and to setPanelHeight.
        int keyboardHeight = KeyboardHeightHelper.getKeyboardHeight(this);
        if (keyboardHeight == 0) {
            keyboardHeight = PreferenceStore.getInstance(this).getInt("soft_input_height", KeyboardHeightHelper.defaultHeight);
        }

        hideKeyboard();

        faceLayout.getLayoutParams().height = keyboardHeight;
        faceLayout.setPanelHeight(keyboardHeight);
        faceLayout.setVisibility(View.VISIBLE);
        setEmojiIcon(true);
    }

    /**
     * Toggles the recorder panel. Opening it switches the voice button to the keyboard icon and
     * sets isRecorderActive. Closing it through hideRecorder restores the icon and refocuses the
     * input.
     */
    private void onVoiceClicked() {
        hideFace(false);
        hideToolGrid(false);

        if (recorderLayout.isShown()) {
            fixRoomInfoHeightInternal();
            hideRecorder(true);
            scheduleScrollToBottom();
        } else {
            if (KeyboardHeightHelper.isKeyboardShown(this)) {
                fixRoomInfoHeightInternal();
                showRecorderPanel();

                scheduleScrollToBottom();
            } else {
                showRecorderPanel();
            }

            voiceButton.setImageResource(R.drawable.keyboard);
            isRecorderActive = true;
        }
    }

    /**
     * Returns the bottom bar to text entry: the recorder is closed, the edit text is shown and
     * focused, the voice icon is restored and isRecorderActive is cleared.
     */
    private void resetInputState() {
        hideRecorder(false);

        inputEditText.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
        voiceButton.setImageResource(R.drawable.serviceinfo_bt_voice);
        isRecorderActive = false;
    }

    @Override
    public void onEmojiSelected(FaceItem faceItem) {
        // emoji deleted
        if (faceItem.getResId() == R.drawable.del_face_select) {
            // Delete is simulated as a DEL key press, so the EditText removes the character before
            // the cursor just as a key press would.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            // Items with empty text are ignored. All others are inserted by EmojiInserter.
            if (!TextUtils.isEmpty(faceItem.getText())) {
                EmojiInserter.getInstance().insertEmoji(inputEditText, faceItem);
            }
        }
    }

    /**
     * Text is sent as typed, with no trimming here. The statistic fires first, and the field is
     * cleared after the send call.
     */
    private void sendTextMessage() {
        String text = inputEditText.getText().toString();
        StatisticsAgent.onEvent(CocoCoreApplication.getContext(), "132");// 统计文字输入

        ServiceLocator.get(VoiceManager.class).sendTextMessage(text);
        inputEditText.setText("");
    }

    /**
     * Push-to-talk on the floating mic, active only in mic-off mode (2). It returns false on every
     * path, so this listener never consumes the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.voice_team_float_mic_img:
                if (ServiceLocator.get(VoiceManager.class).getMicMode() == 2) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The origin is set only while touchStartX is still 0, so later
                            // presses reuse the x of the first press.
                            if (touchStartX == 0) {
                                touchStartX = (int) event.getRawX();
                            }
                            if (!isRecording) {
                                AppLogger.warn(logTag, "finger down holds");
                                ServiceLocator.get(VoiceManager.class).addRecordStateListener(recordStateListener);
                                // Stops the parent from taking the gesture as a scroll while the
                                // button is held.
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                vibrator.vibrate(100);
                                // The local flag is set before updateMicUi, so the meter is drawn
                                // for the held state. The recorder starts only if the voice
                                // manager is not already recording.
                                isRecording = true;
                                updateMicUi();

                                if (!ServiceLocator.get(VoiceManager.class).isRecording()) {
                                    ServiceLocator.get(VoiceManager.class).startRecording();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Release or cancel undoes the press in order: the listener is
                            // removed, the flag cleared, the UI redrawn, the recorder stopped if
                            // running, and parent interception allowed again.
                            if (isRecording) {
                                AppLogger.warn(logTag, "finger up");
                                ServiceLocator.get(VoiceManager.class).removeRecordStateListener(recordStateListener);
                                isRecording = false;
                                updateMicUi();

                                if (ServiceLocator.get(VoiceManager.class).isRecording()) {
                                    ServiceLocator.get(VoiceManager.class).stopRecording();
                                }

                                view.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Drags horizontally once the finger is more than 25 px from the
                            // origin and the new offset stays within half the screen width plus
                            // the layout width. For example, origin 300 and rawX 340 give a 40 px
                            // shift, so the layout moves 40 px right.
                            if ((Math.abs((int)event.getRawX() - touchStartX) > 25)
                                    && (Math.abs(micFloatLayout.getTranslationX() + (event.getRawX() - touchStartX)) < DimenUtil.getScreenWidth() / 2 + micFloatLayout.getWidth())) {
                                micFloatLayout.setTranslationX(event.getRawX() - touchStartX);
                            }
                            break;
                    }
                }
                break;
        }

        return false;
    }

    /**
     * Replaces the adapter contents with the voice manager's list, then selects the position equal
     * to the count, one past the last row, which moves the list to its end.
     */
    private void loadMessageList() {
        List<VoiceTeamMessage> messages = ServiceLocator.get(VoiceManager.class).getMessages();
        messageAdapter.setMessages(messages);
        messageListView.setSelectedPosition(messageAdapter.getCount());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        AppLogger.debug(logTag, "keyCode=%d, event=%s", keyCode, event);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                currentVolume++;
                currentVolume = Math.min(currentVolume, maxVolume);
                AppLogger.debug(logTag, "currentVolume==========%d", currentVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentVolume, 0);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                currentVolume--;
                currentVolume = Math.max(0, currentVolume);
                AppLogger.debug(logTag, "currentVolume==========%d", currentVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentVolume, 0);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    /**
     * Static bridges for the helper listener classes, each forwarding to the private method or
     * field of the given activity. They add no checks, so the activity passed in must have
     * finished initViews.
     */
    public static void doSendVoiceMessage(VoiceTeamRoomActivityNew a, int voiceLength, String url) {
        a.sendVoiceMessage(voiceLength, url);
    }

    public static void doAddMessage(VoiceTeamRoomActivityNew a, VoiceMessage message) {
        a.addMessage(message);
    }

    public static ImageView getSendButton(VoiceTeamRoomActivityNew a) {
        return a.sendButton;
    }

    public static ImageView getMoreButton(VoiceTeamRoomActivityNew a) {
        return a.moreButton;
    }

    public static void doHideFace(VoiceTeamRoomActivityNew a, boolean needFocus) {
        a.hideFace(needFocus);
    }

    public static void doHideRecorder(VoiceTeamRoomActivityNew a, boolean needFocus) {
        a.hideRecorder(needFocus);
    }

    public static void doFixRoomInfoHeight(VoiceTeamRoomActivityNew a) {
        a.fixRoomInfoHeightInternal();
    }

    public static void doScheduleScrollToBottom(VoiceTeamRoomActivityNew a) {
        a.scheduleScrollToBottom();
    }

    public static void doHideInputPanels(VoiceTeamRoomActivityNew a) {
        a.hideInputPanelsInternal();
    }

    public static RelativeLayout getRoomInfoLayout(VoiceTeamRoomActivityNew a) {
        return a.roomInfoLayout;
    }

    public static ChatLoadingListView getMessageListView(VoiceTeamRoomActivityNew a) {
        return a.messageListView;
    }

    public static InputMethodManager getInputMethodManager(VoiceTeamRoomActivityNew a) {
        return a.inputMethodManager;
    }

    public static EditText getInputEditText(VoiceTeamRoomActivityNew a) {
        return a.inputEditText;
    }

    public static void doRefreshGameInfoView(VoiceTeamRoomActivityNew a) {
        a.refreshGameInfoView();
    }

    public static void doRefreshSeatViews(VoiceTeamRoomActivityNew a) {
        a.refreshSeatViews();
    }

    public static void doFinishRoom(VoiceTeamRoomActivityNew a) {
        a.finishRoom();
    }

    public static void doLoadMessageList(VoiceTeamRoomActivityNew a) {
        a.loadMessageList();
    }

    /**
     * Only stores the level. The mic UI changes the next time updateMicUi runs, for example
     * through doUpdateMicUi.
     */
    public static void setMicVolume(VoiceTeamRoomActivityNew a, int volume) {
        a.micVolume = volume;
    }

    public static void doUpdateMicUi(VoiceTeamRoomActivityNew a) {
        a.updateMicUi();
    }

    public static void doUpdateSeatVisibility(VoiceTeamRoomActivityNew a, List<Integer> speakingUids) {
        a.updateSeatVisibility(speakingUids);
    }

    public static GameInfo getGameInfo(VoiceTeamRoomActivityNew a) {
        return a.gameInfo;
    }

    /**
     * Status codes as assigned in refreshGameInfoView and startGameDownload.
     */
    public static int getGameStatus(VoiceTeamRoomActivityNew a) {
        return a.gameStatus;
    }

    /**
     * When the game has a direct download url, the next refreshGameInfoView call recomputes this
     * value from the download state.
     */
    public static void setGameStatus(VoiceTeamRoomActivityNew a, int status) {
        a.gameStatus = status;
    }

    public static void doStartGameDownload(VoiceTeamRoomActivityNew a, String downloadUrl, String gameName) {
        a.startGameDownload(downloadUrl, gameName);
    }
}
