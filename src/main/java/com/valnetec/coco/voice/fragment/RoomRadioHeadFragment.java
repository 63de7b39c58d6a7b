/*
 * Shows the header of a radio-style voice room: a title bar with the room number and fans-group
 * entries, a large host seat plus four smaller seats, a member count and a horizontal seat list.
 * onCreateView inflates the header, binds its views and requests the seat list. refreshRoomView
 * then fills in room data and tracks who sits in the host seat (index 0), which decides the
 * fans-group button. Event listeners and static accessors are helper objects built around this
 * fragment. They reach its private state and methods through those accessors to handle messages,
 * skill effects, fans-group callbacks and clicks.
 */
package com.valnetec.coco.voice.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.HorizontalListView;
import com.valnetec.coco.skill.SkillEffectFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.voice.activity.VRSetFansGroupActivity;
import com.valnetec.core.manager.model.VoiceRoomInfo;
import com.valnetec.core.manager.model.battle.SkillPost;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.SeatAdapter;
import unnamed.MyBufferUpdateListener;
import unnamed.FansGroupEntryClickListener;
import unnamed.FansGroupSecondClickListener;
import unnamed.FansGroupThirdClickListener;
import unnamed.FansGroupButtonClickListener;
import unnamed.SeatCountClickListener;
import unnamed.SeatItemClickListener;
import unnamed.SeatListCallback;
import unnamed.JoinFansGroupCallback;
import unnamed.FansGroupAcceptCallback;
import unnamed.FansGroupApplyCallback;
import unnamed.OtherBufferUpdateListener;
import unnamed.NewMessageListener;
import unnamed.FansGroupUpdateListener;
import unnamed.EnterRoomListener;
import unnamed.LeaveRoomListener;
import unnamed.BattleFloatListener;
import unnamed.SkillEffectDismissListener;
import unnamed.TitleBarLeftClickListener;
import unnamed.UserSession;
import unnamed.UserInfoService;
import unnamed.FansGroupService;
import unnamed.VoiceTeamService;
import unnamed.RoomSeatService;
import unnamed.ServiceLocator;
import unnamed.UserInfo;
import unnamed.SeatInfo;
import unnamed.UserProfile;
import unnamed.DimenUtil;

/**
 * Host seat is index 0 of getSeatList() throughout. The inherited per-seat arrays (seatFrames,
 * seatAvatars, seatNameViews and the rest) are filled here for indices 0 to seatCount-1.
 */
public class RoomRadioHeadFragment extends RoomHeadBaseFragment {

    private CommonTitleBar headerTitleBar;
    private TextView roomNumberView;
    private View contentContainer;
    private View fansGroupView;
    private HorizontalListView seatListView;
    private SeatAdapter seatAdapter;
    private TextView memberCountView;
    private ImageView[] seatAvatarViews;
    private View headerView;

    /**
     * uid of the last host seen by updateHostSeat; -1 means no host, so the next occupant always
     * counts as a change.
     */
    private int lastHostUid = -1;

    private List<SkillPost> skillPosts = new ArrayList();
    /**
     * Set true when showSkillEffect opens an effect dialog; helper listeners read and reset it
     * through isSkillPlaying and setSkillPlaying.
     */
    private boolean skillPlaying = false;

    /**
     * Read from RoomSeatService on resume and forced to -1 when the host seat empties.
     */
    private int fansGroupCount;
    private TextView fansGroupButton;

    @Override
    protected int getSeatCount() {
        // Must match the five seat ids and five title ids in initSeatViews, since that loop
        // indexes those arrays up to seatCount.
        return 5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: addHeaderView adds to seatContainer after the base view exists.
        // refreshRoomView must follow addHeaderView because it writes to memberCountView and
        // roomNumberView, which bindViews assigns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        addHeaderView();
        refreshRoomView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the fans-group state on every resume, for example after returning from
        // VRSetFansGroupActivity.
        refreshFansGroupEntry();
    }

    /**
     * Hides the entry first so it stays hidden unless both checks pass. A fansGroupCount of 0
     * skips the service query; a positive count still needs getCount to return above 0. With count
     * 3 and getCount returning 0, the entry stays GONE.
     */
    private void refreshFansGroupEntry() {
        fansGroupCount = ServiceLocator.get(RoomSeatService.class).getFansGroupCount();
        fansGroupView.setVisibility(View.GONE);
        if (fansGroupCount > 0) {
            FansGroupService fansGroupService = ServiceLocator.get(FansGroupService.class);
            long count = fansGroupService.getCount(2, fansGroupCount);
            if (count > 0) {
                fansGroupView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only acts on changes. The same host on repeated refreshes leaves the button as it is, while
     * a new uid shows it. A null or empty host seat hides both fans-group views and resets
     * lastHostUid and fansGroupCount.
     */
    private void updateHostSeat() {
        SeatInfo seat = getSeatList().get(0);
        if (seat == null || seat.uid <= 0) {
            lastHostUid = -1;
            fansGroupButton.setVisibility(View.GONE);
            fansGroupView.setVisibility(View.GONE);
            fansGroupCount = -1;

        } else if (seat.uid != lastHostUid) {
            lastHostUid = seat.uid;
            fansGroupButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the subclass listeners before the base class's own. unregisterEvents removes the
     * same listener instances, so these fields must not be replaced between the two calls.
     */
    @Override
    protected void registerEvents() {
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_ENTER_VOICE_ROOM",
                enterRoomListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_LEAVE_VOICE_ROOM",
                leaveRoomListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.MessageEvent.TYPE_ON_NEW_MESSAGE",
                newMessageListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_FANS_GROUP_UPDATE",
                fansGroupUpdateListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_NOTIFY_BATTLE_IN_B_FLOAT",
                battleFloatListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_MY_SKILL_BUFFER_UPDATE",
                myBufferListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_OTHER_SKILL_BUFFER_UPDATE",
                otherBufferListener);
        super.registerEvents();
    }

    @Override
    protected void unregisterEvents() {
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_ENTER_VOICE_ROOM",
                enterRoomListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_LEAVE_VOICE_ROOM",
                leaveRoomListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.MessageEvent.TYPE_ON_NEW_MESSAGE",
                newMessageListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_FANS_GROUP_UPDATE",
                fansGroupUpdateListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_NOTIFY_BATTLE_IN_B_FLOAT",
                battleFloatListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_MY_SKILL_BUFFER_UPDATE",
                myBufferListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_OTHER_SKILL_BUFFER_UPDATE",
                otherBufferListener);
        super.unregisterEvents();
    }

    /**
     * For each seat, the speaking frame shows and animates only when all of these hold. The seat
     * is occupied, its uid is in managerUids, and it is not muted. In addition, the user must be
     * the room owner, be in getManagerUids(), or the room must have getHostSpeakOnly() == 0.
     * Example: a muted seat in the list stays INVISIBLE. Any other combination also hides the
     * frame.
     */
    @Override
    public void onManagersUpdated(List<Integer> managerUids) {
        // A null list leaves every frame as it was rather than hiding them.
        if (managerUids == null) {
            return;
        }

        List<SeatInfo> seatInfos = getSeatList();
        VoiceRoomInfo roomInfo = getRoomInfo();
        for (int i = 0; i < seatCount; i++) {
            SeatInfo seatInfo = seatInfos.get(i);
            if (seatInfo.uid > 0 && managerUids.contains(seatInfo.uid)) {
                boolean hasManagerPermission = false;

                if (roomInfo.getUid() == seatInfo.uid || getManagerUids().contains(seatInfo.uid)
                        || roomInfo.getHostSpeakOnly() == 0) {
                    hasManagerPermission = true;
                }
                if (seatInfo.muted || !hasManagerPermission) {
                    seatFrames[i].setVisibility(View.INVISIBLE);
                } else {
                    seatFrames[i].setVisibility(View.VISIBLE);
                    // The cast relies on each frame's background being an AnimationDrawable, set
                    // in initSeatViews.
                    AnimationDrawable ad = (AnimationDrawable) seatFrames[i]
                            .getBackground();
                    // Skips start() when already running so repeated updates do not restart the
                    // animation.
                    if (!ad.isRunning()) {
                        ad.start();
                    }
                }
            } else {
                seatFrames[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onBindSeat(int seat, SeatInfo seatInfo) {
        // The base binding runs first; this only adds the small avatar view per seat.
        super.onBindSeat(seat, seatInfo);

        if (seatInfo.uid > 0) {
            UserSession userSession = ServiceLocator.get(UserSession.class);
            int myUid = userSession.getUid();
            // The current user's own profile comes from getProfile with fixed arguments rather
            // than a uid lookup. Other users go through getProfileByUid. In both cases a null
            // profile hides the avatar instead of showing the default image.
            if (seatInfo.uid == myUid) {
                UserInfoService userInfoService = ServiceLocator.get(UserInfoService.class);
                UserProfile myUserProfile = userInfoService.getProfile(1, "NULL_RID");
                if (myUserProfile != null) {
                    seatAvatarViews[seat].setVisibility(View.VISIBLE);
                    ImageLoader.displayImageWithDefault(myUserProfile.getHeadImageUrl(), seatAvatarViews[seat],
                            R.drawable.default_user_image);
                } else {
                    seatAvatarViews[seat].setVisibility(View.GONE);
                }

            } else {
                UserInfoService userInfoService = ServiceLocator.get(UserInfoService.class);
                UserProfile userProfile = userInfoService.getProfileByUid(seatInfo.uid);
                if (userProfile != null) {
                    seatAvatarViews[seat].setVisibility(View.VISIBLE);
                    ImageLoader.displayImageWithDefault(userProfile.getHeadImageUrl(), seatAvatarViews[seat],
                            R.drawable.default_user_image);
                } else {
                    seatAvatarViews[seat].setVisibility(View.GONE);
                }
            }
        } else {
            seatAvatarViews[seat].setVisibility(View.GONE);
        }

    }

    /**
     * Created once per fragment instance at construction, so they already exist when
     * registerEvents and unregisterEvents run and both use the same objects.
     */
    private EventListener myBufferListener = new MyBufferUpdateListener(this);
    private EventListener otherBufferListener = new OtherBufferUpdateListener(this);
    private EventListener newMessageListener = new NewMessageListener(this);
    private EventListener fansGroupUpdateListener = new FansGroupUpdateListener(this);
    private EventListener enterRoomListener = new EnterRoomListener(this);
    private EventListener leaveRoomListener = new LeaveRoomListener(this);
    private EventListener battleFloatListener = new BattleFloatListener(this);

    /**
     * Opens an effect only for the current user. The user gets mode 2 when they are the target and
     * getPerformance() is 1, and mode 1 when they are the attacker. If both conditions hold, the
     * target branch wins. Otherwise nothing is shown and skillPlaying is left unchanged.
     */
    private void showSkillEffect(final SkillPost skillPost) {
        UserSession userSession = ServiceLocator.get(UserSession.class);
        UserInfo userInfo = userSession.getCurrentUser();
        if (userInfo.getUid() == skillPost.getTargetUid() && skillPost.getPerformance() == 1) {
            // The flag is set before show() so helper listeners see a playing effect right away.
            skillPlaying = true;
            SkillEffectFragment fragment = SkillEffectFragment.newInstance(2, skillPost);
            bindEffectListener(fragment);
            fragment.show(getChildFragmentManager(), "SkillEffectFragment");
        } else if (userInfo.getUid() == skillPost.getAttacker()) {
            skillPlaying = true;
            SkillEffectFragment fragment = SkillEffectFragment.newInstance(1, skillPost);
            bindEffectListener(fragment);
            fragment.show(getChildFragmentManager(), "SkillEffectFragment");
        }
    }

    private void bindEffectListener(SkillEffectFragment fragment) {
        // SkillEffectDismissListener gets this fragment so it can react when the effect closes.
        fragment.setListener(new SkillEffectDismissListener(this));
    }

    private void addHeaderView() {
        // Inflated without a parent; it is attached to seatContainer only after bindViews has
        // wired everything.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.voice_room_head_radio, null);
        bindViews();
        seatContainer.addView(headerView);

    }

    /**
     * Finds every header view and assigns both the subclass fields and the inherited ones
     * (manageEntry, inviteEntry, loadingView, titleText, lollyIcon, lollyCountText). It ends by
     * building the seat views and requesting seats, so every view is bound before a seat callback
     * can arrive.
     */
    private void bindViews() {
        headerTitleBar = (CommonTitleBar) headerView.findViewById(R.id.title_header);
        headerTitleBar.setTitleBackgroudColor(R.color.transparent);
        headerTitleBar.setTitleAlpha(0);
        headerTitleBar.findViewById(R.id.iv_title_bar_divider).setBackgroundColor(
                getResources().getColor(R.color.main_list_divider));
        headerTitleBar.setLeftDividerImageAlpha(51);
        headerTitleBar.setLeftImageAlpha(76);

        headerTitleBar.setLeftImageClickListener(new TitleBarLeftClickListener(this));

        // Passing headerTitleBar with attach=false gives the view the bar's layout params without
        // adding it. setMiddleView does the adding.
        View middleTextView = LayoutInflater.from(getActivity()).inflate(R.layout.titlebar_custom_text_roomnum, headerTitleBar, false);
        roomNumberView = (TextView) middleTextView.findViewById(R.id.roomnum);
        headerTitleBar.setMiddleView(middleTextView, true);

        // Same attach=false pattern as the middle view; setRightView adds custombar to the bar.
        View custombar = LayoutInflater.from(getActivity()).inflate(
                R.layout.titlebar_custom_fans_group, headerTitleBar, false);
        manageEntry = custombar.findViewById(R.id.fans_group_entry);
        manageEntry.setOnClickListener(new FansGroupEntryClickListener(this));
        View secondEntry = custombar.findViewById(R.id.fans_group_second_entry);
        secondEntry.setOnClickListener(new FansGroupSecondClickListener(this));
        headerTitleBar.setRightView(custombar, true);

        // Still found after setRightView because the lookup goes through the custombar reference.
        View thirdEntry = custombar.findViewById(R.id.fans_group_third_entry);
        thirdEntry.setOnClickListener(new FansGroupThirdClickListener(this));

        inviteEntry = headerView.findViewById(R.id.invite_entry);
        loadingView = headerView.findViewById(R.id.loading_container);
        titleText = (TextView) middleTextView.findViewById(R.id.roomtitle); // the bar's own title is hidden
        lollyIcon = headerView.findViewById(R.id.head_bean_icon);
        lollyCountText = (TextView) headerView.findViewById(R.id.head_bean_count);

        fansGroupView = headerView.findViewById(R.id.head_fans_group_entry);
        fansGroupButton = (TextView) headerView.findViewById(R.id.head_fans_group_text);
        fansGroupButton.setOnClickListener(new FansGroupButtonClickListener(this));

        contentContainer = headerView.findViewById(R.id.voice_room_head_fragment__container);
        seatListView = (HorizontalListView) headerView.findViewById(R.id.voice_room_head_radio_list);
        seatAdapter = new SeatAdapter(getActivity());
        seatListView.setAdapter(seatAdapter);

        memberCountView = (TextView) headerView.findViewById(R.id.seat_count);
        headerView.findViewById(R.id.seat_count_container).setOnClickListener(new SeatCountClickListener(this));
        // initSeatViews needs loadingView and inviteEntry, assigned above, to set their heights.
        initSeatViews();
        seatListView.setOnItemClickListener(new SeatItemClickListener(this));
        loadSeatList();
    }

    @Override
    public void showLoading() {
        // contentContainer is visible only while loading; hideLoading hides it again.
        contentContainer.setVisibility(View.VISIBLE);
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        contentContainer.setVisibility(View.GONE);
        super.hideLoading();
    }

    private void loadSeatList() {
        VoiceRoomInfo roomInfo = getRoomInfo();
        RoomSeatService roomSeatService = ServiceLocator.get(RoomSeatService.class);
        // Requests seats for the current room id with a fixed 20. SeatListCallback receives this
        // fragment and its class.
        roomSeatService.requestSeatList(roomInfo.getRid(), 20, new SeatListCallback(this,RoomRadioHeadFragment.class));
    }

    /**
     * Seat sizes come from the screen width minus 108dp, with integer math that multiplies before
     * dividing. Example: 1080 px width at 3x density gives 1080-324=756. The host seat is then
     * 756*2/7=216 px and each other seat 756*5/28=135 px. The loading and invite areas are 33dp
     * taller than the host and other seats respectively.
     */
    private void initSeatViews() {
        seatAvatarViews = new ImageView[seatCount];
        int fillParentDrawSize = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(108.0F)) * 2 / 7;
        int surroundDrawSize = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(108.0F)) * 5 / 28;
        int[] seatIds = {R.id.head_seat_08, R.id.head_seat_11, R.id.head_seat_12, R.id.head_seat_13, R.id.head_seat_14};
        int[] txtIds = { R.id.incite_title_seat1,
                R.id.incite_title_seat2, R.id.incite_title_seat3, R.id.incite_title_seat4,
                R.id.incite_title_seat5};

        loadingView.getLayoutParams().height = DimenUtil.dpToPx(33.0F) + fillParentDrawSize;
        inviteEntry.getLayoutParams().height = DimenUtil.dpToPx(33.0F) + surroundDrawSize;

        for (int i = 0; i < seatCount; i++) {
            View root = headerView.findViewById(seatIds[i]);
            seatAvatarViews[i] = (ImageView) root.findViewById(R.id.seat_avatar);
            seatFrames[i] = root.findViewById(R.id.seat_frame);
            // Seats 1 and up use the smaller size, the big frame and a 14dp avatar. Seat 0, the
            // host, uses the larger size, the large frame and an 18dp avatar.
            if (i > 0) {
                root.getLayoutParams().height = surroundDrawSize;
                root.getLayoutParams().width = surroundDrawSize;
                seatFrames[i].setBackgroundResource(R.drawable.voice_seat_frame_big);
                seatAvatarViews[i].getLayoutParams().height = DimenUtil.dpToPx(14.0F);
                seatAvatarViews[i].getLayoutParams().width = DimenUtil.dpToPx(14.0F);
                seatAvatarViews[i].setBackgroundResource(R.drawable.default_user_image);
            } else {
                root.getLayoutParams().height = fillParentDrawSize;
                root.getLayoutParams().width = fillParentDrawSize;
                seatFrames[i].setBackgroundResource(R.drawable.voice_seat_frame_large);
                seatAvatarViews[i].getLayoutParams().height = DimenUtil.dpToPx(18.0F);
                seatAvatarViews[i].getLayoutParams().width = DimenUtil.dpToPx(18.0F);
                seatAvatarViews[i].setBackgroundResource(R.drawable.background_default_user_image);
            }
            seatAvatars[i] = (ImageView) root.findViewById(R.id.seat_top_avator);
            seatNameViews[i] = (TextView) root.findViewById(R.id.seatname);
            seatHostTags[i] = (TextView) root.findViewById(R.id.host_flag);
            seatManagerTags[i] = (TextView) root.findViewById(R.id.manager_flag);
            seatVestIcons[i] = (ImageView) root.findViewById(R.id.seat_vest);
            seatSpeakingIcons[i] = root.findViewById(R.id.seat_talking_icon);
            seatLockedViews[i] = root.findViewById(R.id.lock_mask);
            seatOccupiedViews[i] = root.findViewById(R.id.cover_mask);
            // The fragment itself handles seat clicks through the inherited click handling.
            root.setOnClickListener(this);
        }
        // Replaces each seatNameViews entry set in the loop above with the header-level title view
        // for that index.
        for (int i = 0; i < txtIds.length; i++) {
            seatNameViews[i] = (TextView) headerView.findViewById(txtIds[i]);
        }
    }

    @Override
    public void refreshRoomView() {
        VoiceRoomInfo room = getRoomInfo();
        // Concatenating with an empty string turns the numeric member count into text for setText.
        memberCountView.setText(room.getMemberNum() + "");
        roomNumberView.setText("房号 " + room.getRoomId());
        // Runs before the base refresh so the host-seat state is current when the base class
        // updates the rest.
        updateHostSeat();
        super.refreshRoomView();
    }

    public void joinHostFansGroup(){
        // Three outcomes depending on the host seat. If the current user is the host, they go to
        // the fans-group settings screen. Any other host triggers a progress dialog and a state
        // query, with the result sent to JoinFansGroupCallback. An empty seat shows an alert.
        SeatInfo seatInfo = getSeatList().get(0);
        if(seatInfo.uid > 0){
            UserSession userSession = ServiceLocator.get(UserSession.class);
            if(seatInfo.uid == userSession.getUid()){
                VRSetFansGroupActivity.start(getActivity());
            }else{
                ToastUtil.showProgressDialog(getActivity());
                ServiceLocator.get(VoiceTeamService.class).getFansGroupState(seatInfo.uid, new JoinFansGroupCallback(this,this));
            }
        }else{
            ToastUtil.showAlertDialog(getActivity(), "提示", "主播位置为空，不能加入粉丝群~", null, "我知道了");
        }
    }

    /**
     * The host uid doubles as the group id. fanType -1 and 2 send a join application that includes
     * the room title as group name. A fanType of 1 joins directly, and 3 shows a refusal toast.
     * Any other value does nothing.
     */
    private void handleFansGroupAction(int uid, int fanType) {

        switch (fanType) {
            case -1:
            case 2:
                ToastUtil.showProgress("正在申请…", getActivity());
                int gid = uid;
                UserSession userSession = ServiceLocator.get(UserSession.class);
                UserInfo myinfo = userSession.getCurrentUser();
                int applicant = myinfo.getUid();
                String remark = "申请加入你的粉丝群";
                VoiceRoomInfo roomInfo = getRoomInfo();
                String gname = roomInfo.getTitle();

                VoiceTeamService service = ServiceLocator.get(VoiceTeamService.class);
                service.applyJoinGroup(gid, applicant, remark, 7, 0, gname, Integer.valueOf(uid), new FansGroupApplyCallback(this,this, uid));
                break;
            case 1:
                ArrayList<Integer> uids = new ArrayList<Integer>();
                uids.add(uid);
                // service is the variable declared in the -1/2 case; it is in scope here but
                // unassigned, so it must be fetched again before use.
                service = ServiceLocator.get(VoiceTeamService.class);
                service.joinGroups(uids, new FansGroupAcceptCallback(this,this, uid));
                break;
            case 3:
                ToastUtil.showToast("该群不允许任何人加入");
                break;
        }
    }

    /**
     * The static accessors below let the helper listener classes reach private fields and methods
     * of a given fragment.
     */
    public static SeatAdapter getSeatAdapter(RoomRadioHeadFragment fragment) {
        return fragment.seatAdapter;
    }

    public static int getHostUid(RoomRadioHeadFragment fragment) {
        // Reads the host-seat uid directly, with no null check on the seat.
        return fragment.getSeatList().get(0).uid;
    }

    public static void doHandleFansGroupAction(RoomRadioHeadFragment fragment, int uid, int fanType) {
        fragment.handleFansGroupAction(uid, fanType);
    }

    public static void doRefreshFansGroup(RoomRadioHeadFragment fragment) {
        fragment.refreshFansGroupEntry();
    }

    public static void doLoadSeatList(RoomRadioHeadFragment fragment) {
        fragment.loadSeatList();
    }

    /**
     * Pairs with setSkillPlaying so listeners can tell whether an effect is showing and clear the
     * flag when it closes.
     */
    public static boolean isSkillPlaying(RoomRadioHeadFragment fragment) {
        return fragment.skillPlaying;
    }

    public static void setSkillPlaying(RoomRadioHeadFragment fragment, boolean playing) {
        fragment.skillPlaying = playing;
    }

    /**
     * Returns the list itself, so callers that change it change the fragment's queue.
     */
    public static List<SkillPost> getSkillPosts(RoomRadioHeadFragment fragment) {
        return fragment.skillPosts;
    }

    /**
     * Applies the same target/attacker rules as showSkillEffect and may set skillPlaying.
     */
    public static void doShowSkillEffect(RoomRadioHeadFragment fragment, SkillPost post) {
        fragment.showSkillEffect(post);
    }
}
