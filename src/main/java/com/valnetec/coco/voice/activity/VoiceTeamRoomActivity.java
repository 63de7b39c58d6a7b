/*
 * Runs the voice team room screen. It draws up to eight seats, the team header and the leader
 * tools from state held in TeamService, and turns clicks, touches and typed text into service
 * calls and dialog fragments. onCreate checks room membership, builds the views and registers
 * event-bus observers that stay until onDestroy. onResume and onPause attach and detach the team
 * and speak state listeners, so those callbacks reach the screen only while it is in front. Seat
 * views, badges and selectors are parallel arrays indexed by the seat order from getSeats, and
 * static accessors at the end let outside objects holding an instance reach private state.
 */
package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.app.CocoApplication;
import com.valnetec.coco.manager.logic.player.MediaManager;
import com.valnetec.coco.ui.FixedHeightRelativeLayout;
import com.valnetec.coco.ui.OnKeyPressedEditText;
import com.valnetec.coco.voice.fragment.DisconnectExitFragment;
import com.valnetec.coco.voice.fragment.ExitRoomFragment;
import com.valnetec.coco.voice.fragment.PositionAvailableFragment;
import com.valnetec.coco.voice.fragment.PositionLockedFragment;
import com.valnetec.coco.voice.fragment.PositionOcuppiedFragment;
import com.valnetec.coco.voice.fragment.PrivateTalkFragment;
import com.valnetec.core.CocoCoreApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.KeyPressedListener;
import unnamed.ClipboardUtil;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.NotifyOthersListener;
import unnamed.SeatUpdateTask;
import unnamed.RoomSpeakListener;
import unnamed.RoomTeamListener;
import unnamed.RoomMessageCallback;
import unnamed.SecondaryRequestCallback;
import unnamed.TeamNotificationCallback;
import unnamed.DebugRefreshTask;
import unnamed.JoinAnswerListener;
import unnamed.ApplicantPageListener;
import unnamed.RefreshRoomListener;
import unnamed.ExitRoomListener;
import unnamed.PrivateNotifyListener;
import unnamed.StatusUpdatedListener;
import unnamed.ResetExitFlagTask;
import unnamed.InputKeyListener;
import unnamed.DebugLineAdapter;
import unnamed.PrivateTalkInfo;
import unnamed.UserService;
import unnamed.GameManager;
import unnamed.DataCallback;
import unnamed.TeamService;
import unnamed.SpeakStateListener;
import unnamed.TeamStateListener;
import unnamed.ServiceLocator;
import unnamed.SeatInfo;
import unnamed.TeamItem;
import unnamed.PreferenceStore;
import unnamed.StatisticsAgent;
import unnamed.AudioConfig;
import unnamed.EventCenter;
import unnamed.EventObserver;
import unnamed.AppLogger;

/**
 * The activity is its own click, touch and list-item listener, and each handler dispatches on the
 * id of the view that fired, so a view reaches a branch only if its id has a case there.
 */
public class VoiceTeamRoomActivity extends BaseFinishActivity implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = VoiceTeamRoomActivity.class.getSimpleName();
    private View mLeaderPanel;
    private ImageView mInviteIcon;
    private TextView mInviteText;

    private ImageView mRecruitIcon;
    private TextView mRecruitText;
    private LinearLayout mRecruitLayout;

    private ImageView mVoiceModeIcon;
    private TextView mVoiceModeText;
    private ImageView mSpeakerIcon;
    private ImageView mEditTeamIcon;
    private ImageView mChatIcon;

    private View mVoiceModeButton;
    private View mSpeakerButton;
    private View mEditTeamButton;
    private View mChatButton;
    private LinearLayout mBottomBar;
    private View mToggleView;
    private ImageView mToggleButton;
    private ImageView mBroadcastButton;

    /**
     * True between a push-to-talk finger down and the matching up or cancel; onTouch uses it to
     * ignore repeated downs and stray ups, and updateVoiceModeUi uses it to pick the button or the
     * wave bars.
     */
    private boolean mIsPressing;
    /**
     * Latest volume figure, written only through setVolumeLevel; updateVoiceModeUi compares it
     * with 0 in mode 1 and with 5, 10 and 50 in mode 2.
     */
    private int mVolumeLevel;
    private ImageView mVolumeIcon0;
    private ImageView mVolumeIcon1;
    private ImageView mPushToTalkButton;
    /**
     * Number of wave bars shown, 0 to 3; it moves at most one step per updateVoiceModeUi call and
     * is not reset on release, so the next press starts from the last level.
     */
    private int mWaveLevel;
    private View mWaveContainer;
    private ImageView mWaveBar1;
    private ImageView mWaveBar2;
    private ImageView mWaveBar3;

    /**
     * Mirrors whether the bottom bar is collapsed; hideBottomBar and showBottomBar are its only
     * writers, and the toggle button reads it to choose between them.
     */
    private boolean mBottomBarHidden;

    private View mInputPanel;
    private OnKeyPressedEditText mInputEdit;
    private KeyPressedListener mKeyListener;
    private Button mSendButton;
    /**
     * Chat draft kept when the input panel is closed by a tap outside it; showChatInput puts it
     * back, and a send or a handled debug command clears it to null.
     */
    private String mPendingText;
    private View mVoiceTipView;

    private View mRecruitTipView;

    private ListView mDebugList;
    private DebugLineAdapter mDebugAdapter;
    private Button mDebugCopyButton;
    /**
     * Read once in onCreate from TeamService; decides whether the broadcast button is shown and
     * wired, both in initViews and on every refreshTeamInfo.
     */
    private boolean mHasBroadcastPermission;

    /**
     * The signed-in user's uid, read in onCreate; compared with the leader uid to unlock leader
     * tools and with seat uids to ignore clicks on one's own seat.
     */
    private int mSelfUid;

    private TextView mTitleView;

    private FixedHeightRelativeLayout mRootLayout;

    private ImageView mBackButton;

    private TextView mTeamName;

    private ImageView mTeamCover;
    private ImageView mExitButton;

    /**
     * Bound to the main looper so the debug refresh task posted here runs on the UI thread;
     * onDestroy and hideDebugPanel remove that task from it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * These eight-slot arrays are filled in initViews and indexed by seat order, so in every loop
     * below slot i pairs with getSeats().get(i) and the index must stay below 8.
     */
    private TextView[] mUnreadBadges = new TextView[8];
    private View[] mSeatSelectors = new View[8];
    private ImageView[] mSeatAvatars = new ImageView[8];
    private TextView[] mSeatNames = new TextView[8];
    private ImageView[] mSeatLeaderIcons = new ImageView[8];
    private View[] mSeatLockedViews = new View[8];
    private View[] mSeatAvailableViews = new View[8];
    private TextView[] mSeatIndexTexts = new TextView[8];

    /**
     * Static, so it outlives each instance: start clears it so the next onCreate skips the in-room
     * check, and onCreate sets it back, so a screen created any other way, for example restored by
     * the system, closes when TeamService reports the user is not in a room.
     */
    private static boolean sCheckMembership = true;

    /**
     * Built once per instance, so registerListeners and unregisterListeners pass the same object.
     */
    private EventObserver mNotifyOthersListener = new NotifyOthersListener(this);

    /**
     * Finds the first seat whose uid matches and sets its badge: a positive count shows that
     * number, zero or less hides it and resets its text to "0". A uid on no seat changes nothing.
     * Example: seats with uids 7, 12, 30 and uid 12 with 3 unread shows "3" on badge slot 1.
     */
    private void updateUnreadBadge(int uid, int unreads) {
        List<SeatInfo> all = getSeats();
        for (int i = 0; i < all.size(); i++) {
            // 检查发送来的未读消息的uid是谁
            if (all.get(i).uid == uid) {
                AppLogger.debug(TAG, "当前uid为" + uid + ",发送来的总的未读消息的数量:" + unreads);
                if (unreads > 0) {
                    mUnreadBadges[i].setVisibility(View.VISIBLE);
                    mUnreadBadges[i].setText(String.valueOf(unreads));
                } else {
                    mUnreadBadges[i].setVisibility(View.GONE);
                    mUnreadBadges[i].setText(String.valueOf(0));
                }
                break;
            }
        }
    }

    /**
     * Applies each entry of the service's unread map through updateUnreadBadge; a null or empty
     * map changes nothing, and badges for uids missing from the map keep their old state.
     */
    private void updateUnreadBadges() {
        Map<Integer, Integer> unreadMap = getUnreadMap();
        if (unreadMap != null && unreadMap.size() > 0) {
            for (Iterator<Integer> it = unreadMap.keySet().iterator(); it.hasNext();) {
                int i = it.next();
                int unreads = unreadMap.get(i);
                updateUnreadBadge(i, unreads);
            }
        }
    }

    /**
     * Redraws the room from TeamService: recruit toggle, name, cover, each seat and the
     * leader-only controls. It runs on every onResume and through doRefreshTeamInfo, and each view
     * it touches is set from current service state.
     */
    private void refreshTeamInfo() {
        TeamItem teamInfo = getTeamInfo();

        AppLogger.debug(TAG, "队伍招募:" + getTeamInfo().getRecruitState());
        // Only recruit states 1 and 0 change the toggle; any other value leaves its selection as
        // it was.
        if (teamInfo.getRecruitState() == 1) {
            mRecruitIcon.setSelected(true);
            mRecruitText.setSelected(true);
        } else if (teamInfo.getRecruitState() == 0) {
            mRecruitIcon.setSelected(false);
            mRecruitText.setSelected(false);
        }

        mTeamName.setText(teamInfo.getName());
        // Cover type 1 shows the cover, any other type hides it. An empty cover address, or one
        // that is not a web URL, falls back to the default logo instead of going to ImageLoader.
        if (teamInfo.getCoverType() == 1) {
            mTeamCover.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(teamInfo.getCoverUrl()) || !Patterns.WEB_URL.matcher(teamInfo.getCoverUrl()).matches()) {
                mTeamCover.setImageResource(R.drawable.default_game_logo);
            } else {
                ImageLoader.displayImage(teamInfo.getCoverUrl(),
						mTeamCover, ImageLoader.COVER_OPTIONS);
            }
        } else {
            mTeamCover.setVisibility(View.GONE);
        }

        List<SeatInfo> all = getSeats();
        Map<Integer, Integer> unreadMap = getUnreadMap();

        // Stops at eight even if the service returns more seats, since the view arrays have eight
        // slots.
        for (int i = 0; i < all.size() && i < 8; i++) {
            SeatInfo seatInfo = all.get(i);

            // Every per-seat view is hidden first so a seat that changed state loses its old look;
            // a state other than 1, 2 or 3 then leaves the seat blank.
            mUnreadBadges[i].setVisibility(View.GONE);

            mSeatAvatars[i].setVisibility(View.GONE);
            mSeatLeaderIcons[i].setVisibility(View.GONE);
            mSeatNames[i].setVisibility(View.GONE);
            mSeatLockedViews[i].setVisibility(View.GONE);
            mSeatAvailableViews[i].setVisibility(View.GONE);

            // Per the labels 1 is idle, 2 locked and 3 occupied, and each case shows only its own
            // view.
            switch (seatInfo.state) {
            case 1: // 空闲状态
                mSeatAvailableViews[i].setVisibility(View.VISIBLE);
                break;
            case 2: // 锁定
                mSeatLockedViews[i].setVisibility(View.VISIBLE);
                break;
            case 3: // 占用状态
                // The badge is shown whenever the map holds an entry for this uid, even a zero
                // count; its text is not set here and keeps whatever the last updateUnreadBadge
                // call wrote.
                Integer unreads = unreadMap.get(seatInfo.uid);
                if (unreads != null) {
                    mUnreadBadges[i].setVisibility(View.VISIBLE);
                }

                // A null avatar, or one that is not a web URL, gets the default avatar, so only
                // well-formed addresses reach ImageLoader.
                if (seatInfo.avatarUrl == null || !Patterns.WEB_URL.matcher(seatInfo.avatarUrl).matches()) {
                    mSeatAvatars[i].setImageResource(R.drawable.room_default_avatar);
                } else {
                    ImageLoader.displayImage(seatInfo.avatarUrl,
							mSeatAvatars[i], ImageLoader.AVATAR_OPTIONS);
                }
                mSeatNames[i].setText(seatInfo.nickname);
                mSeatAvatars[i].setVisibility(View.VISIBLE);
                mSeatNames[i].setVisibility(View.VISIBLE);
                // Compared with the leader uid read fresh from the service, so a change of leader
                // moves the crown on the next refresh.
                if (seatInfo.uid == getTeamInfo().getLeaderUid()) {
                    mSeatLeaderIcons[i].setVisibility(View.VISIBLE);
                } else {
                    mSeatLeaderIcons[i].setVisibility(View.GONE);
                }
                break;
            }
        }

        // Repeats the broadcast-button setup from initViews so the button matches the permission
        // after each refresh.
        if (mHasBroadcastPermission) {
            mBroadcastButton.setVisibility(View.VISIBLE);
            mBroadcastButton.setOnClickListener(this);
        } else {
            mBroadcastButton.setVisibility(View.GONE);
        }

        // Non-leaders get INVISIBLE rather than GONE, so the panel still takes its space in the
        // layout.
        if (isLeader()) {
            mLeaderPanel.setVisibility(View.VISIBLE);
        } else {
            mLeaderPanel.setVisibility(View.INVISIBLE);
        }

        // Leaders get weight sum 4 with the edit button shown, others 3 with it GONE; this matches
        // the same branch in initViews.
        if (isLeader()) {
            mBottomBar.setWeightSum(4);
            mEditTeamButton.setVisibility(View.VISIBLE);
        } else {
            mBottomBar.setWeightSum(3);
            mEditTeamButton.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for opening the room. It stops any audio MediaManager is playing and keeps it
     * from moving on to the next item, then launches this screen. The intent is built on the
     * application context but started from the caller's context.
     */
    public static void start(Context context) {
        stopMediaPlayback();
        Intent intent = new Intent(CocoApplication.getInstance(), VoiceTeamRoomActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if this screen is already in the task, the screens above
        // it are closed instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Makes the onCreate caused by this launch skip the TeamService.isInRoom check; onCreate
        // sets the flag back.
        sCheckMembership = false;
        context.startActivity(intent);
    }

    private static void stopMediaPlayback() {
        MediaManager.stopAudio();
        MediaManager.setCanPlayNext(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a prior start call, the screen closes as soon as TeamService says the user is
        // not in a room, before any view or observer is set up.
        if (sCheckMembership && !ServiceLocator.get(TeamService.class).isInRoom()) {
            finish();
        } else {
            // Reset here, so only the launch that cleared the flag bypasses the check.
            sCheckMembership = true;
            mHasBroadcastPermission = ServiceLocator.get(TeamService.class).hasBroadcastPermission();
            mSelfUid = ServiceLocator.get(UserService.class).getUserInfo().uid;

            AppLogger.info(TAG, "onCreate savedInstanceState = " + savedInstanceState);
            overridePendingTransition(R.anim.room_enter, R.anim.room_stay);
            setContentView(R.layout.activity_voice_team_room);
            // Views must exist before updateUnreadBadges writes to the badge arrays, and
            // registerListeners follows both.
            initViews();
            updateUnreadBadges();
            registerListeners();

            // Connection states 3, 4 and 5 open the disconnect-and-exit dialog as soon as the
            // screen is created.
            int state = ServiceLocator.get(TeamService.class).getConnectState();
            if (state == 3 || state == 4 || state == 5) {
                DisconnectExitFragment.newInstance().show(getSupportFragmentManager(), "DisconnectExitFragment");
            }
        }
    }

    /**
     * The transition is overridden after super.finish, so leaving plays room_exit for this screen
     * and room_stay for the one below, the reverse of the pair set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.room_stay, R.anim.room_exit);
    }

    /**
     * Reused for every chat message sendChatMessage passes to sendRoomMessage.
     */
    DataCallback mSendCallback = new RoomMessageCallback(this, this);

    DataCallback mSecondaryCallback = new SecondaryRequestCallback(this, this);

    @Override
    protected void onResume() {
        super.onResume();

        AppLogger.info(TAG, "onResume ");

        // Attached here and removed in onPause, so team and speak callbacks reach the screen only
        // while it is resumed; refreshTeamInfo then redraws anything that changed while paused.
        ServiceLocator.get(TeamService.class).addTeamStateListener(mTeamListener);
        ServiceLocator.get(TeamService.class).addSpeakStateListener(mSpeakListener);
        ServiceLocator.get(TeamService.class).onRoomPageResumed();
        refreshTeamInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppLogger.info(TAG, "onPause ");

        // Each pause reports both onRoomPagePaused and onRoomPageLeft to the service, after both
        // listeners are removed.
        ServiceLocator.get(TeamService.class).removeTeamStateListener(mTeamListener);
        ServiceLocator.get(TeamService.class).removeSpeakStateListener(mSpeakListener);
        ServiceLocator.get(TeamService.class).onRoomPagePaused();
        ServiceLocator.get(TeamService.class).onRoomPageLeft();
    }

    private EventObserver mJoinAnswerListener = new JoinAnswerListener(this);

    private EventObserver mApplicantListener = new ApplicantPageListener(this);

    private EventObserver mRefreshRoomListener = new RefreshRoomListener(this);

    private EventObserver mExitRoomListener = new ExitRoomListener(this);

    private EventObserver mPrivateNotifyListener = new PrivateNotifyListener(this);

    private EventObserver mStatusListener = new StatusUpdatedListener(this);

    /**
     * Registered once in onCreate and kept until onDestroy, so these bus events still arrive while
     * the screen is paused in the background.
     */
    private void registerListeners() {
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_DO_RESP_JOIN_ANSWER", mJoinAnswerListener);
        EventCenter.getInstance().register("com.valnetec.core.manger.event.TYPE_REFRESH_APPLICANT_PAGE", mApplicantListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_ON_NOTIFY_OTHERS", mNotifyOthersListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM", mRefreshRoomListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_EXIT_VOICE_TEAM_ROOM", mExitRoomListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_ON_NOTIFY_PRIVATE", mPrivateNotifyListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_STATUS_UPDATED", mStatusListener);
    }

    /**
     * Each key and observer here must match its registerListeners counterpart exactly; a key
     * changed in only one place would unregister a different key from the one registered.
     */
    private void unregisterListeners() {
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_DO_RESP_JOIN_ANSWER", mJoinAnswerListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manger.event.TYPE_REFRESH_APPLICANT_PAGE", mApplicantListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_ON_NOTIFY_OTHERS", mNotifyOthersListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM", mRefreshRoomListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_EXIT_VOICE_TEAM_ROOM", mExitRoomListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_ON_NOTIFY_PRIVATE", mPrivateNotifyListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_STATUS_UPDATED", mStatusListener);
    }

    /**
     * Written only by onBackRequested and setExitPending; while it is set, the next back press
     * closes the screen.
     */
    private boolean mExitPending = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.info(TAG, "onDestroy ");

        // Mirrors registerListeners, and removes any pending run of mDebugRefreshTask from the
        // main handler.
        unregisterListeners();
        mHandler.removeCallbacks(mDebugRefreshTask);
    }

    @Override
    public void onBackPressed() {
        // Back goes through a two-press check instead of closing at once.
        onBackRequested();
    }

    private void closeActivity() {
        finish();
    }

    private void showExitRoomDialog() {
        ExitRoomFragment.newInstance().show(getSupportFragmentManager(), "ExitRoomFragment");
    }

    /**
     * The first press only sets mExitPending and posts ResetExitFlagTask for 2000 ms later; a
     * press while the flag is still set finishes. Example: two presses 1.5 s apart, before the
     * task has run, close the screen on the second.
     */
    private void onBackRequested() {
        if (mExitPending) {
            finish();
        } else {
            mExitPending = true;
            // This new Handler uses the calling thread's looper, the main thread here, and is
            // separate from mHandler, so hideDebugPanel and onDestroy do not cancel this task.
            new Handler().postDelayed(new ResetExitFlagTask(this), 2000);
        }
    }

    /**
     * Read on each call from current team info, so leadership changes take effect on the next
     * refresh.
     */
    private boolean isLeader() {
        return getTeamInfo().getLeaderUid() == mSelfUid;
    }

	/**
	 * Binds every view once from activity_voice_team_room, wires listeners and sets first
	 * visibility. It runs before the first refreshTeamInfo in onResume, so the leader panel,
	 * broadcast button and bottom bar are already set for the current user when the screen
	 * appears.
	 */
	private void initViews() {
        mTitleView = (TextView) findViewById(R.id.voice_team_room_title);
        mRootLayout = (FixedHeightRelativeLayout) findViewById(R.id.room_root_layout);
        mBackButton = (ImageView) findViewById(R.id.voice_team_room_back_btn);
        mTeamName = (TextView) findViewById(R.id.voice_team_room_name);
        mTeamCover = (ImageView) findViewById(R.id.voice_team_room_cover);
        mExitButton = (ImageView) findViewById(R.id.voice_team_room_exit_btn);
        mBackButton.setOnClickListener(this);
        mExitButton.setOnClickListener(this);
        // 八个座位容器
        int[] seatRootViews = new int[] { R.id.position_root_0,
                                        R.id.position_root_1,
                                        R.id.position_root_2,
                                        R.id.position_root_3,
                                        R.id.position_root_4,
                                        R.id.position_root_5,
                                        R.id.position_root_6,
                                        R.id.position_root_7
        };

        // Each seat container has the same child ids, so lookups are scoped to that container, and
        // slot i of each array belongs to position_root_i.
        for (int i = 0; i < seatRootViews.length; i++) {
            View itemView = findViewById(seatRootViews[i]);
            mSeatSelectors[i] = itemView.findViewById(R.id.position_selected_bg);
            mSeatAvatars[i] = (ImageView) itemView.findViewById(R.id.position_avatar);
            mSeatNames[i] = (TextView) itemView.findViewById(R.id.position_name);
            mSeatLeaderIcons[i] = (ImageView) itemView.findViewById(R.id.position_leader_crown);
            mSeatLockedViews[i] = itemView.findViewById(R.id.position_locked);
            mSeatAvailableViews[i] = itemView.findViewById(R.id.position_empty);
            // Only the container takes clicks; onClick maps position_root_N to seat N and to
            // 1-based position N+1.
            itemView.setOnClickListener(this);
        }

        // 座位index
        int[] seatIndexes = new int[] { R.id.position_index_0,
                                        R.id.position_index_1,
                                        R.id.position_index_2,
                                        R.id.position_index_3,
                                        R.id.position_index_4,
                                        R.id.position_index_5,
                                        R.id.position_index_6,
                                        R.id.position_index_7
        };
        for (int i = 0; i < seatIndexes.length; i++) {
            mSeatIndexTexts[i] = (TextView) findViewById(seatIndexes[i]);
        }

        // 座位上的未读标识
        int[] unreadBadges = new int[] { R.id.position_name_0,
                                       R.id.position_name_1,
                                       R.id.position_name_2,
                                       R.id.position_name_3,
                                       R.id.position_name_4,
                                       R.id.position_name_5,
                                       R.id.position_name_6,
                                       R.id.position_name_7
        };

        // Badges come from the screen-level position_name_N ids, while seat names use
        // position_name inside each container, so layout edits must keep the two apart.
        for (int i = 0; i < unreadBadges.length; i++) {
            mUnreadBadges[i] = (TextView) findViewById(unreadBadges[i]);
        }

        mLeaderPanel = findViewById(R.id.team_leader_panel);

        if (isLeader()) {
            mLeaderPanel.setVisibility(View.VISIBLE);
        } else {
            mLeaderPanel.setVisibility(View.INVISIBLE);
        }
        mInviteIcon = (ImageView) findViewById(R.id.team_invite_image);
        mInviteText = (TextView) findViewById(R.id.team_invite_text);
        mInviteIcon.setOnClickListener(this);
        mInviteText.setOnClickListener(this);

        mRecruitIcon = (ImageView) findViewById(R.id.team_recruit_image);
        mRecruitText = (TextView) findViewById(R.id.team_recruit_text);
        mRecruitLayout = (LinearLayout) findViewById(R.id.team_recruit_panel);
        mRecruitLayout.setOnClickListener(this);

        mIsPressing = false;
        mVolumeLevel = 0;
        mVolumeIcon0 = (ImageView) findViewById(R.id.voice_volume_icon_0);
        mVolumeIcon1 = (ImageView) findViewById(R.id.voice_volume_icon_1);
        mPushToTalkButton = (ImageView) findViewById(R.id.push_to_talk_button);
        mWaveContainer = findViewById(R.id.voice_wave_container);
        mWaveBar1 = (ImageView) mWaveContainer.findViewById(R.id.voice_wave_1);
        mWaveBar2 = (ImageView) mWaveContainer.findViewById(R.id.voice_wave_2);
        mWaveBar3 = (ImageView) mWaveContainer.findViewById(R.id.voice_wave_3);
        mPushToTalkButton.setOnTouchListener(this);
        mWaveContainer.setOnTouchListener(this);

        mVoiceModeIcon = (ImageView) findViewById(R.id.voice_mode_icon);
        mVoiceModeText = (TextView) findViewById(R.id.voice_mode_text);
        mSpeakerIcon = (ImageView) findViewById(R.id.switch_speaker_icon);
        mEditTeamIcon = (ImageView) findViewById(R.id.voice_team_edit_icon);
        mChatIcon = (ImageView) findViewById(R.id.team_chat_icon);
        mVoiceModeButton = findViewById(R.id.voice_mode_button);
        mSpeakerButton = findViewById(R.id.switch_loud_speaker_button);
        mEditTeamButton = findViewById(R.id.voice_team_edit_button);
        mChatButton = findViewById(R.id.team_chat_button);
        mBottomBar = (LinearLayout) findViewById(R.id.voice_team_bottom_bar);
        mToggleButton = (ImageView) findViewById(R.id.toggle_bar_button);
        mBroadcastButton = (ImageView) findViewById(R.id.notification_button);
        mToggleView = findViewById(R.id.toggle_bar_view);

        mVoiceModeButton.setOnClickListener(this);
        mSpeakerButton.setOnClickListener(this);
        mEditTeamButton.setOnClickListener(this);
        mChatButton.setOnClickListener(this);
        mToggleButton.setOnClickListener(this);
        if (mHasBroadcastPermission) {
            mBroadcastButton.setVisibility(View.VISIBLE);
            mBroadcastButton.setOnClickListener(this);
        } else {
            mBroadcastButton.setVisibility(View.GONE);
        }

        if (isLeader()) {
            mBottomBar.setWeightSum(4);
            mEditTeamButton.setVisibility(View.VISIBLE);
        } else {
            mBottomBar.setWeightSum(3);
            mEditTeamButton.setVisibility(View.GONE);
        }

        mInputPanel = findViewById(R.id.team_input_field_panel);
        mInputEdit = (OnKeyPressedEditText) findViewById(R.id.chat_input_view);
        mSendButton = (Button) findViewById(R.id.chat_send_button);
        mSendButton.setOnClickListener(this);
        mKeyListener = new InputKeyListener(this);
        mInputEdit.setKeyPressedListener(mKeyListener);

        mVoiceTipView = findViewById(R.id.voice_mode_tips_view);
        // A missing key counts as true, so the voice-mode tip shows until the first touch
        // anywhere; dismissVoiceTip then stores false and it stays hidden on later launches.
        if (PreferenceStore.getInstance(this).getBoolean("REF_SHOW_VOICE_MODE_TIPS", true)) {
            mVoiceTipView.setVisibility(View.VISIBLE);
        } else {
            mVoiceTipView.setVisibility(View.GONE);
        }

        // The debug list and its copy button start hidden; in this class only the "%debug voice"
        // and "%debug device" commands show them.
        mDebugList = (ListView) findViewById(R.id.team_debug_list);
        mDebugAdapter = new DebugLineAdapter(this, this);
        mDebugList.setAdapter(mDebugAdapter);
        mDebugAdapter.notifyDataSetChanged();
        mDebugList.setVisibility(View.GONE);
        mDebugList.setOnItemClickListener(this);
        mDebugList.setOnItemLongClickListener(this);
        mDebugCopyButton = (Button) findViewById(R.id.copy_button);
        mDebugCopyButton.setVisibility(View.GONE);
        mDebugCopyButton.setOnClickListener(this);

        mRecruitTipView = findViewById(R.id.recruit_tips_view);
        // The recruit tip appears only for a leader who has not dismissed it and whose team has
        // recruit state 0; when the first two hold but the state is not 0, the view keeps its
        // layout visibility.
        if (isLeader() && PreferenceStore.getInstance(this).getBoolean("REF_SHOW_RECRUIT_TIPS", true)) {
            TeamItem teamInfo = ServiceLocator.get(TeamService.class).getTeamInfo();
            if (teamInfo != null && teamInfo.getRecruitState() == 0) {
                mRecruitTipView.setVisibility(View.VISIBLE);
            }
        } else {
            mRecruitTipView.setVisibility(View.GONE);
        }

        // The screen opens with the bottom bar collapsed and the voice controls drawn for the
        // current mode.
        hideBottomBar();
        updateVoiceModeUi();
    }

    /**
     * These getters go to TeamService on each call without caching, so each read reflects the
     * service's current data.
     */
    private List<SeatInfo> getSeats() {
        return ServiceLocator.get(TeamService.class).getSeats();
    }

    private SeatInfo getSeat(int index) {
        return ServiceLocator.get(TeamService.class).getSeat(index);
    }

    private TeamItem getTeamInfo() {
        return ServiceLocator.get(TeamService.class).getTeamInfo();
    }

    private Map<Integer, Integer> getUnreadMap() {
        return ServiceLocator.get(TeamService.class).getUnreadCounts();
    }

    private void hideBottomBar() {
        mToggleView.setSelected(false);
        mBottomBar.setVisibility(View.GONE);
        mToggleButton.setImageResource(R.drawable.toggle_bar_closed);
        mBottomBarHidden = true;
    }

    private void showBottomBar() {
        mToggleView.setSelected(true);
        mBottomBar.setVisibility(View.VISIBLE);
        mToggleButton.setImageResource(R.drawable.toggle_bar_open);
        mBottomBarHidden = false;
    }

    private boolean isSpeakerOn() {
        return ServiceLocator.get(TeamService.class).isSpeakerOn();
    }

    /**
     * Exceptions from the service are logged, not thrown, so a failed switch does not escape the
     * click handler; the speaker icon is redrawn only by updateSeatSelectors.
     */
    private void openSpeaker() {
        try {
            ServiceLocator.get(TeamService.class).openSpeaker();
        } catch (Exception e) {
            AppLogger.info(TAG, "open speaker failed: %s", e);
        }
    }

    private void closeSpeaker() {
        try {
            ServiceLocator.get(TeamService.class).closeSpeaker();
        } catch (Exception e) {
            AppLogger.info(TAG, "close speaker failed: %s", e);
        }
    }

    /**
     * Keeps the last seat whose uid matches, since the loop does not break, then posts a
     * SeatUpdateTask for that 0-based index to the UI handler; with no match nothing is posted.
     */
    private void postSeatClick(int uid) {
        List<SeatInfo> seats = getSeats();
        int index = -1;
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).uid == uid) {
                index = i;
            }
        }
        if (index != -1) {
            CocoApplication.getUiHandler().post(new SeatUpdateTask(this, index));
        }
    }

    /**
     * Picks which voice controls show from the service's voice mode; a mode other than 1 or 2
     * changes nothing.
     */
    private void updateVoiceModeUi() {
        int mode = ServiceLocator.get(TeamService.class).getVoiceMode();
        switch (mode) {
        case 1:
            // In mode 1 the two volume icons swap once the level is above zero, and the
            // push-to-talk button and wave bars stay hidden.
            if (mVolumeLevel <= 0) {
                mVolumeIcon0.setVisibility(View.VISIBLE);
                mVolumeIcon1.setVisibility(View.GONE);
                mPushToTalkButton.setVisibility(View.GONE);
                mWaveContainer.setVisibility(View.GONE);
            } else {
                mVolumeIcon0.setVisibility(View.GONE);
                mVolumeIcon1.setVisibility(View.VISIBLE);
                mPushToTalkButton.setVisibility(View.GONE);
                mWaveContainer.setVisibility(View.GONE);
            }
            mVoiceModeIcon.setImageResource(R.drawable.voice_mode_open_mic);
            mVoiceModeText.setText(R.string.voice_mode_open_mic_text);
            break;
        case 2:
            mVoiceModeIcon.setImageResource(R.drawable.voice_mode_push_to_talk);
            mVoiceModeText.setText(R.string.voice_mode_push_to_talk_text);

            // In mode 2 with no finger down only the push-to-talk button shows; while pressing,
            // the wave bars take its place.
            if (!mIsPressing) {
                mVolumeIcon0.setVisibility(View.GONE);
                mVolumeIcon1.setVisibility(View.GONE);
                mPushToTalkButton.setVisibility(View.VISIBLE);
                mWaveContainer.setVisibility(View.GONE);
            } else {
                mVolumeIcon0.setVisibility(View.GONE);
                mVolumeIcon1.setVisibility(View.GONE);
                mPushToTalkButton.setVisibility(View.GONE);
                mWaveContainer.setVisibility(View.VISIBLE);
                // The volume maps to a target of 0 to 3 bars: below 5 is 0, below 10 is 1, below
                // 50 is 2, anything else 3.
                int targetLevel = 0;
                if (mVolumeLevel < 5) {
                    targetLevel = 0;
                } else if (mVolumeLevel < 10) {
                    targetLevel = 1;
                } else if (mVolumeLevel < 50) {
                    targetLevel = 2;
                } else {
                    targetLevel = 3;
                }
                // mWaveLevel moves one step toward the target per call, which smooths jumps.
                // Example: from 0 with volume 60, three calls show 1, 2, then 3 bars; if the
                // volume drops to 7, the next two calls show 2, then 1.
                if (targetLevel > mWaveLevel) {
                    mWaveLevel++;
                } else if (targetLevel < mWaveLevel) {
                    mWaveLevel--;
                }
                switch (mWaveLevel) {
                case 0:
                    mWaveBar1.setVisibility(View.GONE);
                    mWaveBar2.setVisibility(View.GONE);
                    mWaveBar3.setVisibility(View.GONE);
                    break;
                case 1:
                    mWaveBar1.setVisibility(View.VISIBLE);
                    mWaveBar2.setVisibility(View.GONE);
                    mWaveBar3.setVisibility(View.GONE);
                    break;
                case 2:
                    mWaveBar1.setVisibility(View.VISIBLE);
                    mWaveBar2.setVisibility(View.VISIBLE);
                    mWaveBar3.setVisibility(View.GONE);
                    break;
                case 3:
                    mWaveBar1.setVisibility(View.VISIBLE);
                    mWaveBar2.setVisibility(View.VISIBLE);
                    mWaveBar3.setVisibility(View.VISIBLE);
                    break;
                }
            }
            break;
        }
    }

    /**
     * Draws the speaker control and seat highlights. While the service reports the speaker locked,
     * the icon is disabled and the button drawn at half alpha, and the icon image follows
     * isSpeakerOn.
     */
    private void updateSeatSelectors(List<Integer> selectedUids) {
        if (ServiceLocator.get(TeamService.class).isSpeakerLocked()) {
            mSpeakerIcon.setEnabled(false);
            mSpeakerButton.setAlpha(0.5f);
        } else {
            mSpeakerIcon.setEnabled(true);
            mSpeakerButton.setAlpha(1.0f);
        }

        if (isSpeakerOn()) {
            mSpeakerIcon.setImageResource(2130837990);
        } else {
            mSpeakerIcon.setImageResource(R.drawable.speaker_off);
        }

        // A null list leaves every selector as it was; otherwise each of the first eight seats is
        // highlighted exactly when its uid is in the list. The loop always reads eight seats, so
        // the service's list must hold at least eight.
        if (selectedUids != null) {
            List<SeatInfo> seats = getSeats();
            for (int i = 0; i < 8; i++) {
                int uid = seats.get(i).uid;
                // contains boxes the int uid to an Integer, so the match is by value.
                if (selectedUids.contains(uid)) {
                    mSeatSelectors[i].setVisibility(View.VISIBLE);
                } else {
                    mSeatSelectors[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Acts only while the tip is showing, so later touches skip the preference write.
     */
    private void dismissVoiceTip() {
        if (mVoiceTipView.getVisibility() == View.VISIBLE) {
            mVoiceTipView.setVisibility(View.GONE);
            PreferenceStore.getInstance(this).putBoolean("REF_SHOW_VOICE_MODE_TIPS", false);
        }
    }

    /**
     * Same pattern as dismissVoiceTip, storing its own key so the recruit tip stays hidden on
     * later launches.
     */
    private void dismissRecruitTip() {
        if (mRecruitTipView.getVisibility() == View.VISIBLE) {
            mRecruitTipView.setVisibility(View.GONE);
            PreferenceStore.getInstance(this).putBoolean("REF_SHOW_RECRUIT_TIPS", false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The back arrow only finishes this screen; leaving the room goes through the exit button
        // and its dialog.
        case R.id.voice_team_room_back_btn:
            finish();
            break;
        case R.id.voice_team_room_exit_btn:
            showExitRoomDialog();
            break;
        // Each seat container passes the 0-based seat from the service and a 1-based position to
        // onSeatClicked, the same mapping doSeatClick uses.
        case R.id.position_root_0:
            onSeatClicked(getSeat(0), 1);
            break;
        case R.id.position_root_1:
            onSeatClicked(getSeat(1), 2);
            break;
        case R.id.position_root_2:
            onSeatClicked(getSeat(2), 3);
            break;
        case R.id.position_root_3:
            onSeatClicked(getSeat(3), 4);
            break;
        case R.id.position_root_4:
            onSeatClicked(getSeat(4), 5);
            break;
        case R.id.position_root_5:
            onSeatClicked(getSeat(5), 6);
            break;
        case R.id.position_root_6:
            onSeatClicked(getSeat(6), 7);
            break;
        case R.id.position_root_7:
            onSeatClicked(getSeat(7), 8);
            break;
        case R.id.team_invite_image:
        case R.id.team_invite_text:
            InviteToGroupActivity.startInviteToGroup(this);
            break;
        case R.id.team_recruit_panel:
            onRecruitClicked();
            break;
        case R.id.toggle_bar_button:
            if (mBottomBarHidden) {
                showBottomBar();
            } else {
                hideBottomBar();
            }
            break;
        // Toggles between modes 1 and 2. Entering mode 2 removes the speak listener, since onTouch
        // then adds it only while a finger is down; returning to mode 1 adds it back. Icon and
        // text are set here and redrawn by updateVoiceModeUi.
        case R.id.voice_mode_button:
            int mode = ServiceLocator.get(TeamService.class).getVoiceMode();
            switch (mode) {
            case 1:
                mVoiceModeIcon.setImageResource(R.drawable.voice_mode_push_to_talk);
                mVoiceModeText.setText(R.string.voice_mode_push_to_talk_text);
                ServiceLocator.get(TeamService.class).setVoiceMode(2);

                ServiceLocator.get(TeamService.class).removeSpeakStateListener(mSpeakListener);

                StatisticsAgent.onEvent(CocoCoreApplication.getAppContext(), "51");
                updateVoiceModeUi();
                break;
            case 2:
                mVoiceModeIcon.setImageResource(R.drawable.voice_mode_open_mic);
                mVoiceModeText.setText(R.string.voice_mode_open_mic_text);
                ServiceLocator.get(TeamService.class).setVoiceMode(1);

                ServiceLocator.get(TeamService.class).addSpeakStateListener(mSpeakListener);
                updateVoiceModeUi();
                break;
            }

            break;
        // Flips the loudspeaker based on the service's own state; failures are logged inside the
        // helpers.
        case R.id.switch_loud_speaker_button:
            if (isSpeakerOn()) {
                closeSpeaker();
            } else {
                openSpeaker();
            }
            break;
        // Opens the edit screen with "update_vt" and the current team info after logging event
        // "50".
        case R.id.voice_team_edit_button:
            StatisticsAgent.onEvent(CocoCoreApplication.getAppContext(), "50");
            CreateVoiceTeamActivity.start(this, "update_vt", getTeamInfo());
            break;
        case R.id.team_chat_button:
            showChatInput();
            break;
        case R.id.notification_button:
            sendTeamBroadcast();
            break;
        case R.id.chat_send_button:
            sendChatMessage();
            break;
        // This button closes the debug panel; copying is done by tapping or long-pressing rows.
        case R.id.copy_button:
            hideDebugPanel();
            break;
        }
    }

    /**
     * Clicks on one's own seat do nothing. Otherwise the seat state picks the dialog, isSelfLeader
     * decides what each fragment is given, and position is 1-based.
     */
    private void onSeatClicked(SeatInfo seatInfo, int position) {
        boolean isSelfLeader = getTeamInfo().getLeaderUid() == mSelfUid;
        AppLogger.debug(TAG, "click seat============ seatInfo=%s", seatInfo);
        if (seatInfo.uid != mSelfUid) {
            switch (seatInfo.state) {
            case 1: // 空闲状态
                PositionAvailableFragment.newInstance(isSelfLeader, position, getTeamInfo()).show(getSupportFragmentManager(),
                        "PositionAvailableFragment");
                break;
            case 2: // 锁定
                // Locked seats respond only to the leader.
                if (isSelfLeader) {
                    PositionLockedFragment.newInstance(position).show(getSupportFragmentManager(),
                            "PositionLockedFragment");
                }
                break;
            case 3: // 占用状态
                // A missing map or a missing entry counts as zero unread.
                Map<Integer, Integer> unreadMap = getUnreadMap();
                AppLogger.info(TAG, "unreadMap========>" + unreadMap);

                Integer unreads = null;
                if (unreadMap != null) {
                    unreads = unreadMap.get(seatInfo.uid);
                }
                if (unreads == null) {
                    unreads = 0;
                }

                // The badge is cleared on screen before either dialog opens; the service's unread
                // map is not changed here.
                updateUnreadBadge(seatInfo.uid, 0);

                // With nothing unread the seat dialog opens; with unread messages the service is
                // told a private talk opened for that uid, and the private talk dialog opens
                // directly, seeded with the seat's uid, nickname and avatar URL.
                if (unreads == 0) {
                	// setHasMeasured(true) is called on the root layout before the dialog shows,
                	// as showChatInput does before raising the keyboard.
                	mRootLayout.setHasMeasured(true);
                    PositionOcuppiedFragment.newInstance(isSelfLeader, seatInfo).show(getSupportFragmentManager(),
                            "PositionOcuppiedFragment");
                } else {
                    ServiceLocator.get(TeamService.class).onPrivateTalkOpened(seatInfo.uid);

                    PrivateTalkInfo privateMsgInitData = new PrivateTalkInfo();
                    privateMsgInitData.uid = seatInfo.uid;
                    privateMsgInitData.nickname = seatInfo.nickname;
                    privateMsgInitData.avatarUrl = seatInfo.avatarUrl;

                    PrivateTalkFragment.newInstance(privateMsgInitData).show(getSupportFragmentManager(),
                            "PrivateTalkFragment");
                }
                break;
            }
        }
    }

    /**
     * Flips recruiting and sends the whole team record back through updateTeam with only the
     * recruit flag changed. The toggle is redrawn at once; refreshTeamInfo later redraws it from
     * the service. Example: state 0 selects the toggle, hides the tip, logs event "43" and sends
     * 1; state 1 clears the toggle and sends 0.
     */
    private void onRecruitClicked() {
        TeamItem team = getTeamInfo();
        boolean enabled = false;
        AppLogger.debug(TAG, "队伍招募:" + getTeamInfo().getRecruitState());
        // A recruit state other than 0 or 1 leaves the toggle alone and still sends 0.
        if (getTeamInfo().getRecruitState() == 1) {
            mRecruitIcon.setSelected(false);
            mRecruitText.setSelected(false);
        } else if (getTeamInfo().getRecruitState() == 0) {
            mRecruitIcon.setSelected(true);
            mRecruitText.setSelected(true);
            enabled = true;
            mRecruitTipView.setVisibility(View.GONE);
        }

        if (enabled) {
            StatisticsAgent.onEvent(CocoCoreApplication.getAppContext(), "43");
        }

        // Every other field is copied from the current team info, so only the recruit flag differs
        // from what the service holds; the last argument is null.
        ServiceLocator.get(TeamService.class).updateTeam(team.getTeamId(), team.getName(), team.getCoverType(),
                enabled ? 1 : 0, team.getDescription(), team.getGameId(), team.getCoverUrl(), team.getRegion(),
                team.getCapacity(), team.getTags(), null);
    }

    /**
     * Restores the saved draft with the caret at its end, then shows the panel and forces the
     * keyboard up.
     */
    private void showChatInput() {
        StatisticsAgent.onEvent(CocoCoreApplication.getAppContext(), "48");
        mRootLayout.setHasMeasured(true);
        if (!TextUtils.isEmpty(mPendingText)) {
            mInputEdit.setText(mPendingText);
            mInputEdit.setSelection(mPendingText.length());
        }
        mInputPanel.setVisibility(View.VISIBLE);
        showKeyboard(mInputEdit);
    }

    /**
     * Runs for every touch before any view sees it. Any touch dismisses both tips, and a
     * finger-down outside the open input panel saves the draft, hides the keyboard and closes the
     * panel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        dismissVoiceTip();
        dismissRecruitTip();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mInputPanel.getVisibility() == View.VISIBLE) {
            Rect frame = new Rect();
            mInputPanel.getGlobalVisibleRect(frame);
            // Raw screen coordinates are tested against the panel's global visible rectangle, so
            // both are in screen space. Example: a panel whose rectangle starts at y 1500 closes
            // on a tap at y 400.
            if (!frame.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                mPendingText = mInputEdit.getText().toString();
                hideKeyboard(mInputEdit);
                mInputPanel.setVisibility(View.GONE);
            }
        }
        // The event is always passed on, so the tap that closed the panel still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A text input type and focus are set before the request so the keyboard attaches to this
     * field; SHOW_FORCED keeps it up until it is hidden explicitly.
     */
    private void showKeyboard(EditText et) {
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        et.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Uses the field's window token, so the keyboard for that window closes whichever view holds
     * focus.
     */
    private void hideKeyboard(EditText et) {
        InputMethodManager inputMgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Debug commands are handled locally and not sent; other text goes to the room. Either way the
     * field and draft are cleared and the panel closes without waiting for the send result.
     */
    private void sendChatMessage() {
        String message = mInputEdit.getText().toString();
        if (handleDebugCommand(message)) {
            mInputEdit.setText("");
            mPendingText = null;
            hideKeyboard(mInputEdit);
            mInputPanel.setVisibility(View.GONE);
        } else {
            // The uid of every seat in the list, whatever its state, goes into the recipient list.
            List<Integer> placeHolders = new ArrayList<Integer>();
            for (SeatInfo seat : getSeats()) {
                placeHolders.add(seat.uid);
            }
            // Sent as the global room message type for the current team, with mSendCallback
            // receiving the result.
            ServiceLocator.get(TeamService.class).sendRoomMessage(placeHolders, message,
                    "vt_room_msg_type_global", getTeamInfo().getTeamId(), mSendCallback);
            mInputEdit.setText("");
            mPendingText = null;
            hideKeyboard(mInputEdit);
            mInputPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Second tokens that handleDebugCommand recognises after "%debug".
     */
    private final String mVoiceTag = "voice";
    private final String mDeviceTag = "device";
    private final String mTcpTag = "tcp";

    /**
     * Asks GameManager for its notification option list and sends a team notification carrying it;
     * the result goes to a new TeamNotificationCallback.
     */
    private void sendTeamBroadcast() {
        final GameManager gameMgr = ServiceLocator.get(GameManager.class);
        List<String> options = gameMgr.getNotificationOptions();

        ServiceLocator.get(TeamService.class).sendTeamNotification(3, null, 1, null, options,
                new TeamNotificationCallback(this, this), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Handles finger down, up and cancel on the push-to-talk button and wave container. Outside
	 * mode 2 it returns false, so the touch is not consumed.
	 */
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.push_to_talk_button:
        case R.id.voice_wave_container:
            int mode = ServiceLocator.get(TeamService.class).getVoiceMode();
            if (mode != 2) {
                return false;
            }

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second down while already pressing is swallowed, so talking is not started
                // twice.
                if (mIsPressing) {
                    return true;
                }
                AppLogger.trace(TAG, "finger down holds");
                // The speak listener is attached only for the length of the press, so speak state
                // callbacks arrive while talking.
                ServiceLocator.get(TeamService.class).addSpeakStateListener(mSpeakListener);

                // Stops the parent from taking over the gesture while the finger is held, then
                // vibrates for 100 ms.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(100);
                mIsPressing = true;
                updateVoiceModeUi();

                // Talking starts only if the service is not already talking.
                if (!ServiceLocator.get(TeamService.class).isTalking()) {
                    ServiceLocator.get(TeamService.class).startTalking();
                }

                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel without a recorded down is consumed and ignored.
                if (!mIsPressing) {
                    return true;
                }
                AppLogger.trace(TAG, "finger up");
                // Teardown runs the down branch in reverse: listener removed, state cleared, UI
                // redrawn, talking stopped if running, and the parent allowed to intercept again.
                ServiceLocator.get(TeamService.class).removeSpeakStateListener(mSpeakListener);
                mIsPressing = false;
                updateVoiceModeUi();

                if (ServiceLocator.get(TeamService.class).isTalking()) {
                    ServiceLocator.get(TeamService.class).stopTalking();
                }

                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
            break;
        }

        // Other views are not consumed, and move events in mode 2 also end up here and return
        // false.
        return false;
    }

    /**
     * Single instances, so the add and remove calls in onResume, onPause, onClick and onTouch pass
     * the same objects.
     */
    private TeamStateListener mTeamListener = new RoomTeamListener(this);

    private SpeakStateListener mSpeakListener = new RoomSpeakListener(this);

    /**
     * True while the voice debug view is active; set by enableDebugVoice, cleared by
     * hideDebugPanel, read from outside through getDebugMode.
     */
    private boolean mDebugMode;

    /**
     * Returns true only for a recognised "%debug" command, which it then runs; false tells
     * sendChatMessage to send the text as chat.
     */
    private boolean handleDebugCommand(String message) {
        if (message != null) {
            // Splitting on a single space means doubled spaces create empty tokens, so such input
            // is sent as ordinary chat; spaces alone split to nothing.
            String[] comps = message.split(" ");
            // Examples: "%debug voice" and "%debug device" split into two tokens and match;
            // "%debug tcp 1" splits into three and goes to sendTcpCommand; "%debug voice now" has
            // three tokens but is not tcp, so it is sent as chat.
            if (comps.length >= 2 && "%debug".equals(comps[0])) {
                if (comps.length == 2 && mVoiceTag.equals(comps[1])) {
                    enableDebugVoice(comps);
                    return true;
                } else if (comps.length == 2 && mDeviceTag.equals(comps[1])) {
                    showDeviceInfo(comps);
                    return true;
                } else if (comps.length == 3 && mTcpTag.equals(comps[1])) {
                    sendTcpCommand(comps);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets debug mode, clears and shows the list and copy button, toasts that a short tap copies
     * one line and a long press copies all, and posts the refresh task; hideDebugPanel and
     * onDestroy remove it from mHandler.
     */
    private void enableDebugVoice(String[] comps) {
        mDebugMode = true;
        mDebugList.setVisibility(View.VISIBLE);
        mDebugCopyButton.setVisibility(View.VISIBLE);
        mDebugAdapter.clear();
        mDebugAdapter.notifyDataSetChanged();
        ToastUtil.showToast("短按复制单行，长按复制所有行@_@");
        mHandler.post(mDebugRefreshTask);
    }

    /**
     * Shows the debug list filled once with app, OS, device and audio settings; it neither sets
     * mDebugMode nor posts the refresh task.
     */
    private void showDeviceInfo(String[] comps) {
        mDebugList.setVisibility(View.VISIBLE);
        mDebugCopyButton.setVisibility(View.VISIBLE);
        mDebugAdapter.clear();
        mDebugAdapter.notifyDataSetChanged();
        ToastUtil.showToast("短按复制单行，长按复制所有行@_@");

        PackageManager pm = getPackageManager();
        PackageInfo app = null;
        // If the package lookup fails the stack trace is printed, app stays null and the list
        // stays empty.
        try {
            app = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (app != null) {
            ArrayList<String> messages = new ArrayList<String>();
            // Versions are written as name_code, for example "App Version:
            // <versionName>_<versionCode>"; the audio lines come from AudioConfig, with aec and ns
            // each shown as enabled/supported.
            String appVersion = String.format("App Version: %s_%d", app.versionName, app.versionCode);
            String osVersion = String.format("OS Version: %s_%d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
            String vendor = String.format("Vendor: %s", Build.MANUFACTURER);
            String model = String.format("Model: %s", Build.MODEL);
            String cpu = String.format("CPU ABI: %s", Build.CPU_ABI);
            String sampleRate = "samplerate=" + AudioConfig.getSampleRate();
            // minframe begins with a space, so it stays apart from samplerate when a long press
            // joins all lines without separators.
            String minFrame = " minframe=" + AudioConfig.getMinFrame();
            String aecns = "aec=" + AudioConfig.getAecEnabled() + "/" + AudioConfig.getAecSupported() + " ns="
                    + AudioConfig.getNsEnabled() + "/" + AudioConfig.getNsSupported();
            messages.add(appVersion);
            messages.add(osVersion);
            messages.add(vendor);
            messages.add(model);
            messages.add(cpu);
            messages.add(sampleRate);
            messages.add(minFrame);
            messages.add(aecns);
            mDebugAdapter.setLines(messages);
            mDebugAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only options 0 and 1 reach the service, and the toast shows whatever the call returns.
     * Example: "%debug tcp 2" toasts "parse debug tcp option invalid: 2".
     */
    private void sendTcpCommand(String[] comps) {
        // %debug tcp 0/1
        try {
            int opt = Integer.parseInt(comps[2]);
            if (opt != 0 && opt != 1) {
                String msg = String.format("parse debug tcp option invalid: %d", opt);
                ToastUtil.showToast(msg);
                AppLogger.info(TAG, msg);
            } else {
                Object ret = ServiceLocator.get(TeamService.class).sendTcpDebugCommand(opt);

                ToastUtil.showToast(String.format("cmd sent. ret value == %s", ret));
            }
        } catch (Exception e) {
            // A non-numeric option such as "%debug tcp x", or an exception from the service call,
            // lands here with the raw token in the message.
            String msg = String.format("parse debug tcp option error: %s, %s", comps[2], e);
            ToastUtil.showToast(msg);
            AppLogger.info(TAG, msg);
        }
    }

    /**
     * Stops the refresh task and hides the panel; the adapter's lines stay until the next debug
     * command clears them.
     */
    private void hideDebugPanel() {
        mDebugMode = false;
        mHandler.removeCallbacks(mDebugRefreshTask);
        mDebugList.setVisibility(View.GONE);
        mDebugCopyButton.setVisibility(View.GONE);
    }

    /**
     * One instance, so the post in enableDebugVoice and each removeCallbacks call refer to the
     * same Runnable.
     */
    private Runnable mDebugRefreshTask = new DebugRefreshTask(this);

    /**
     * Copies one trimmed row; only rows whose view id is chat_message_item_view react, and empty
     * rows are skipped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLogger.info(TAG, "on item click");
        int viewId = view.getId();
        switch (viewId) {
        case R.id.chat_message_item_view:
            String msg = mDebugAdapter.getLine(position);
            if (!TextUtils.isEmpty(msg)) {
                msg = msg.trim();
                ClipboardUtil.copyText(getApplicationContext(), msg);
                ToastUtil.showToast("本行已复制到剪贴板");
            }
            break;
        }
    }

    /**
     * Joins every row with no separator, trims the result and copies it; returning true consumes
     * the long press, so the single-row click does not fire as well.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AppLogger.info(TAG, "on item long click");
        int viewId = view.getId();
        switch (viewId) {
        case R.id.chat_message_item_view: {
            String msg = null;
            StringBuffer sbuf = new StringBuffer();
            List<String> list = mDebugAdapter.getLines();
            if (list != null) {
                for (String str : list) {
                    sbuf.append(str);
                }
            }
            msg = sbuf.toString();
            if (!TextUtils.isEmpty(msg)) {
                msg = msg.trim();

                ClipboardUtil.copyText(getApplicationContext(), msg);
                ToastUtil.showToast("所有行已复制到剪贴板");
            }
            return true;
        }
        }
        return false;
    }

    /**
     * These static accessors let code outside the class that holds an instance call its private
     * methods and read or write its private fields; each one only forwards.
     */
    public static void doRefreshTeamInfo(VoiceTeamRoomActivity a) {
        a.refreshTeamInfo();
    }

    public static void doUpdateUnreadBadges(VoiceTeamRoomActivity a) {
        a.updateUnreadBadges();
    }

    public static void doCloseActivity(VoiceTeamRoomActivity a) {
        a.closeActivity();
    }

    public static void doPostSeatClick(VoiceTeamRoomActivity a, int uid) {
        a.postSeatClick(uid);
    }

    /**
     * Converts a 0-based seat index to the 1-based position that onClick also passes.
     */
    public static void doSeatClick(VoiceTeamRoomActivity a, int index) {
        a.onSeatClicked(a.getSeat(index), index + 1);
    }

    public static void setExitPending(VoiceTeamRoomActivity a, boolean pending) {
        a.mExitPending = pending;
    }

    /**
     * Only stores the level; call doUpdateVoiceModeUi afterwards for the new level to show.
     */
    public static void setVolumeLevel(VoiceTeamRoomActivity a, int level) {
        a.mVolumeLevel = level;
    }

    public static void doUpdateVoiceModeUi(VoiceTeamRoomActivity a) {
        a.updateVoiceModeUi();
    }

    /**
     * A null list refreshes only the speaker control and leaves seat highlights unchanged.
     */
    public static void doUpdateSeatSelectors(VoiceTeamRoomActivity a, List<Integer> selectedUids) {
        a.updateSeatSelectors(selectedUids);
    }

    public static boolean getDebugMode(VoiceTeamRoomActivity a) {
        return a.mDebugMode;
    }

    public static Handler getHandler(VoiceTeamRoomActivity a) {
        return a.mHandler;
    }

    public static DebugLineAdapter getDebugAdapter(VoiceTeamRoomActivity a) {
        return a.mDebugAdapter;
    }

    public static Runnable getDebugRefreshTask(VoiceTeamRoomActivity a) {
        return a.mDebugRefreshTask;
    }

    /**
     * Setting the draft does not touch the field; showChatInput loads it the next time the panel
     * opens.
     */
    public static void setPendingText(VoiceTeamRoomActivity a, String text) {
        a.mPendingText = text;
    }

    public static OnKeyPressedEditText getInputEdit(VoiceTeamRoomActivity a) {
        return a.mInputEdit;
    }

    public static View getInputPanel(VoiceTeamRoomActivity a) {
        return a.mInputPanel;
    }

    public static void doHideKeyboard(VoiceTeamRoomActivity a, EditText et) {
        a.hideKeyboard(et);
    }
}
