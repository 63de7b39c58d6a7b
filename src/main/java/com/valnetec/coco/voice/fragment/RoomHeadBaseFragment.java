/*
 * Draws the voice room header: a row of seats in which index 0 is the room leader's seat, plus the
 * room title, a lolly counter and a background taken from the leader's avatar. All seat and room
 * data is read on demand from RoomSeatService through ServiceLocator. Seat-list changes reach the
 * fragment through seatListener, which is attached only between onResume and onPause. Room refresh
 * and lolly-count events reach it through EventCenter listeners, which are attached in
 * onCreateView and removed in onDestroy. Subclasses supply the seat count and bind the per-seat
 * view arrays that refreshRoomView and onClick then rely on.
 */
package com.valnetec.coco.voice.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.share.ShareFragment;
import com.valnetec.coco.skill.SkillJinyanFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.voice.ui.VoiceTeamRoomMenuPopup;
import com.valnetec.core.manager.model.VoiceRoomInfo;

import java.util.HashSet;
import java.util.List;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AppLogger;
import unnamed.BitmapUtil;
import unnamed.ToastUtil;
import unnamed.SeatChangeListener;
import unnamed.RefreshListener;
import unnamed.LollyCountListener;
import unnamed.SeatRequestCallback;
import unnamed.SeatAvatarLayoutListener;
import unnamed.RoomBackgroundCallback;
import unnamed.UserSession;
import unnamed.UserInfoService;
import unnamed.ContactService;
import unnamed.RoomSeatService;
import unnamed.SeatListener;
import unnamed.ServiceLocator;
import unnamed.SeatInfo;
import unnamed.ImageLoader;

/**
 * Base fragment for the voice room header showing the room's seats.
 * Seat 0 belongs to the room leader.
 */
public abstract class RoomHeadBaseFragment extends BaseFragment
        implements View.OnClickListener {

    /** Number of seats, set by subclass */
    protected int seatCount;

    /** Seat views, sized by the subclass's seat count */
    protected View[] seatFrames;
    /**
     * Parallel per-seat view arrays indexed like the seat list; this class allocates them in
     * initSeatArrays but never fills them, so every slot below seatCount must be set before
     * refreshRoomView runs.
     */
    protected ImageView[] seatAvatars;
    protected TextView[] seatNameViews;
    protected TextView[] seatHostTags;
    protected TextView[] seatManagerTags;
    protected ImageView[] seatVestIcons;
    protected View[] seatSpeakingIcons;
    protected View[] seatLockedViews;
    protected View[] seatOccupiedViews;

    /**
     * Header views that this class only reads and never assigns; refreshRoomView needs titleText
     * and manageEntry to be non-null.
     */
    protected ViewGroup seatContainer;
    protected CommonTitleBar titleBar;
    protected TextView titleText;
    protected TextView subtitleText;
    protected View manageEntry;
    protected View inviteEntry;

    protected ViewGroup rootView;

    private ImageView roomBackground;
    private ImageView avatarView;

    protected View loadingView;
    protected View lollyIcon;
    protected TextView lollyCountText;

    /**
     * Last host-speak-only flag seen, used to toast only when the room's value changes between
     * refreshes.
     */
    private int hostSpeakOnly;

    public int myUid;

    /**
     * Uid of the seat-0 occupant from the previous refresh, clamped to 0 when the seat is empty;
     * loadRoomBackground compares against it to decide whether to reload.
     */
    private int roomLeaderUid;
    private boolean isSelfOnSeat = false;

    /**
     * Listener objects kept in fields so the same instances that were added can later be removed.
     */
    private SeatListener seatListener = new SeatChangeListener(this);

    private EventListener refreshListener = new RefreshListener(this);

    private EventListener lollyCountListener = new LollyCountListener(this);

    protected abstract int getSeatCount();

    /**
     * Static accessors that give the listener and callback classes access to private state and
     * methods.
     */
    public static void refresh(RoomHeadBaseFragment fragment){
        fragment.refreshRoomView();
    }

    public static boolean isSelfOnSeat(RoomHeadBaseFragment fragment){
        return fragment.isSelfOnSeat;
    }

    public static ImageView getRoomBackground(RoomHeadBaseFragment fragment){
        return fragment.roomBackground;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arrays must be sized before the subclass binds its views, because getSeatCount drives
        // every array length.
        initSeatArrays();
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_voiceteam_roomhead, container, false);
        seatContainer = (ViewGroup) rootView.findViewById(R.id.seat_container);
        roomBackground = (ImageView) rootView.findViewById(R.id.voiceteam_room_head_ic);
        avatarView = (ImageView) rootView.findViewById(R.id.voiceteam_avatar_view);

        // Cached once per view creation and compared against seat uids on each refresh and click.
        myUid = ServiceLocator.get(UserSession.class).getUid();

        // Room events stay registered until onDestroy, so they can still arrive while the fragment
        // is paused.
        registerEvents();
        return rootView;
    }

    private void initSeatArrays() {
        seatCount = getSeatCount();
        seatFrames = new View[seatCount];
        seatAvatars = new ImageView[seatCount];
        seatNameViews = new TextView[seatCount];
        seatHostTags = new TextView[seatCount];
        seatManagerTags = new TextView[seatCount];
        seatVestIcons = new ImageView[seatCount];
        seatSpeakingIcons = new View[seatCount];
        seatLockedViews = new View[seatCount];
        seatOccupiedViews = new View[seatCount];
    }

    @Override
    public void onDestroy() {
        unregisterEvents();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seat updates are only wanted while visible: resume attaches the listener and triggers a
        // fresh seat load, and pause undoes both.
        registerSeatListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSeatListener();
    }

    protected void registerEvents(){
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM", refreshListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_ROOM_ANCHOR_LOLLY_COUNT_UPDATE", lollyCountListener);
    }

    protected void unregisterEvents(){
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM", refreshListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_ROOM_ANCHOR_LOLLY_COUNT_UPDATE", lollyCountListener);
    }

    private void registerSeatListener() {
        ServiceLocator.get(RoomSeatService.class).addListener(seatListener);
        ServiceLocator.get(RoomSeatService.class).refreshSeats();
    }

    private void unregisterSeatListener() {
        ServiceLocator.get(RoomSeatService.class).removeListener(seatListener);
        ServiceLocator.get(RoomSeatService.class).stopRefresh();
    }

    public void refreshLollyCount(){
        // The counter is hidden whenever seat 0 is empty or missing and shown otherwise, for
        // example a service count of 12 is shown as "x12".
        if (null != lollyCountText && null != lollyCountText) {
            List<SeatInfo> list = ServiceLocator.get(RoomSeatService.class).getSeatList();
            if (null == list || list.size() <= 0 || list.get(0).uid <= 0) {
                lollyCountText.setVisibility(View.GONE);
                lollyIcon.setVisibility(View.GONE);
            } else {
                lollyCountText.setVisibility(View.VISIBLE);
                lollyIcon.setVisibility(View.VISIBLE);
                long count = ServiceLocator.get(RoomSeatService.class).getLollyCount();
                lollyCountText.setText("x" + count);
            }
        }
    }

    /**
     * seatId is the 1-based position passed in by onClick, one more than the list index used to
     * fetch seatInfo; the room owner or any uid in the manager set counts as a manager here.
     */
    protected void handleSeatClick(final SeatInfo seatInfo, int seatId) {
        boolean manager = false;
        if (getRoomInfo().getUid() == myUid || getManagerUids().contains(myUid)) {
            manager = true;
        }

        AppLogger.debug(TAG, "click seat============ seatInfo=%s", seatInfo);
        // An occupied seat belonging to someone else opens the member operation dialog, while your
        // own seat is ignored.
        if (seatInfo.uid == myUid && seatInfo.uid > 0) {
            // clicking one's own seat does nothing
        } else if (seatInfo.uid > 0) {
            RoomMemberOpreate.newInstance(seatInfo.getSeatId(), seatInfo.speaking, seatId)
                    .show(getActivity().getSupportFragmentManager(), "RoomMemberOpreate");
        } else {
            // For an empty seat, state 1 (available) and state 2 (locked) lead to different
            // dialogs, and any other state does nothing.
            switch (seatInfo.state) {
                case 1: // available
                    if (manager) {
                        PositionAvailableFragment.newInstance(manager, seatId)
                                .show(getActivity().getSupportFragmentManager(), "PositionAvailableFragment");
                    } else {
                        // A non-null profile of type 2 for this room stops the seat request and
                        // shows SkillJinyanFragment instead.
                        if (ServiceLocator.get(UserInfoService.class).getProfile(2, getRoomInfo().getRid()) != null) {
                            SkillJinyanFragment.newInstance().
                                    show(getChildFragmentManager(), "SkillJinyanFragment");
                            return;
                        }
                        // The progress indicator shown here is closed through
                        // hideProgress/doHideProgress, which reaches BaseFragment's loader rather
                        // than this class's loadingView.
                        showProgress("");
                        ServiceLocator.get(RoomSeatService.class).takeSeat(getRoomInfo().getRid(), seatId, new SeatRequestCallback(this, this));
                    }
                    break;
                case 2: // locked
                    if (manager) {
                        PositionLockedFragment.newInstance(seatId)
                                .show(getActivity().getSupportFragmentManager(), "PositionLockedFragment");
                    } else {
                        ToastUtil.show("此座位已锁定");
                    }
                    break;
            }
        }
    }

    /** Hook for subclasses, called for each seat after its views are reset */
    protected void onBindSeat(int index, SeatInfo seat) {
        // default no-op
    }

    /**
     * Rebuilds the whole header from the service's current data; it expects a non-empty seat list,
     * since seat 0 is read without a check.
     */
    public void refreshRoomView() {
        refreshLollyCount();

        List<SeatInfo> list = getSeatList();

        SeatInfo leaderSeatInfo = list.get(0);
        // Order matters: loadRoomBackground must compare against roomLeaderUid before
        // setRoomLeader overwrites it. For example, if the previous leader was 0 and seat 0 now
        // holds uid 42, the background loads once, and the next refresh with 42 skips it.
        loadRoomBackground(leaderSeatInfo);
        setRoomLeader(leaderSeatInfo);

        VoiceRoomInfo room = getRoomInfo();
        titleText.setText(room.getTitle());

        // A toast appears only when the flag differs from the last stored value; the new value is
        // then remembered.
        if (hostSpeakOnly != room.getHostSpeakOnly()) {
            if (room.getHostSpeakOnly() == 1) {
                ToastUtil.show("本房间已设置为只允许房主与管理员说话");
            } else {
                ToastUtil.show("已解除只允许房主与管理员说话限制");
            }
        }
        hostSpeakOnly = room.getHostSpeakOnly();

        // Only the room owner and managers see the manage entry.
        if (myUid != room.getUid() && !getManagerUids().contains(myUid)) {
            manageEntry.setVisibility(View.GONE);
        } else {
            manageEntry.setVisibility(View.VISIBLE);
        }

        // Recomputed from scratch each refresh, so it is true only if some seat in the loop holds
        // myUid.
        isSelfOnSeat = false;

        // Bounded by both the seat count and the list size, so a shorter list leaves the trailing
        // seats untouched.
        for (int i = 0; i < seatCount && i < list.size(); i++) {
            SeatInfo seat = list.get(i);
            ImageView avatarIv = seatAvatars[i];

            // Every view of the seat is hidden first, so each branch below only has to switch on
            // what applies.
            avatarIv.setVisibility(View.GONE);
            seatHostTags[i].setVisibility(View.GONE);
            seatManagerTags[i].setVisibility(View.GONE);
            seatNameViews[i].setVisibility(View.GONE);
            seatLockedViews[i].setVisibility(View.GONE);
            seatOccupiedViews[i].setVisibility(View.GONE);
            seatSpeakingIcons[i].setVisibility(View.GONE);
            seatFrames[i].setVisibility(View.GONE);

            // The hook runs after the reset and before the base binding, so the code below can
            // override what a subclass sets on these views.
            onBindSeat(i, seat);

            if (seat.uid > 0) {
                // Only URLs that match WEB_URL are loaded, and that happens once the avatar view
                // has been laid out; anything else falls back to the default face.
                if (seat.avatarUrl != null && Patterns.WEB_URL.matcher(seat.avatarUrl).matches()) {
                    avatarIv.getViewTreeObserver().addOnGlobalLayoutListener(
                            new SeatAvatarLayoutListener(this, avatarIv, seat));
                } else {
                    avatarIv.setImageResource(R.drawable.default_face);
                }

                String showName = ServiceLocator.get(ContactService.class).getDisplayName(seat.uid, seat.nickname);
                seatNameViews[i].setText(showName);

                avatarIv.setVisibility(View.VISIBLE);
                seatNameViews[i].setVisibility(View.VISIBLE);

                // The owner tag takes priority over the manager tag; at most one of the two is
                // shown.
                if (seat.uid == room.getUid()) {
                    seatHostTags[i].setVisibility(View.VISIBLE);
                    seatManagerTags[i].setVisibility(View.GONE);
                } else if (getManagerUids().contains(seat.uid)) {
                    seatManagerTags[i].setVisibility(View.VISIBLE);
                    seatHostTags[i].setVisibility(View.GONE);
                } else {
                    seatHostTags[i].setVisibility(View.GONE);
                    seatManagerTags[i].setVisibility(View.GONE);
                }

                if (seat.speaking) {
                    seatSpeakingIcons[i].setVisibility(View.VISIBLE);
                } else {
                    seatSpeakingIcons[i].setVisibility(View.GONE);
                }

                if (seat.uid == myUid) {
                    isSelfOnSeat = true;
                }
            } else {
                // Empty seats: state 1 shows the open-seat view and state 2 the locked view, and
                // the labels apply only to seats after seat 0.
                switch (seat.state) {
                    case 1:
                        seatOccupiedViews[i].setVisibility(View.VISIBLE);
                        if (i > 0) {
                            seatNameViews[i].setText("我上麦");
                        }
                        break;
                    case 2:
                        seatLockedViews[i].setVisibility(View.VISIBLE);
                        if (i > 0) {
                            seatNameViews[i].setText("已锁定");
                        }
                        break;
                    default:
                        break;
                }
                // Seat 0 always gets its own leader-absent label, whatever its state.
                if (i == 0) {
                    seatNameViews[i].setText("主播赶场中");
                }

                // Empty-seat labels are made visible only in rooms of kind 0.
                if (isDefaultKind()) {
                    seatNameViews[i].setVisibility(View.VISIBLE);
                }
            }

            // Runs for empty seats too, where the vest name lookup decides visibility.
            setVestIcon(seat.uid, seatVestIcons[i]);
        }
    }

    public void showRoomMenu() {
        VoiceTeamRoomMenuPopup popup = new VoiceTeamRoomMenuPopup();
        Bundle args = new Bundle();
        // This local hides the field: the menu gets the uid currently in seat 0, or -1 when there
        // are no seats.
        int roomLeaderUid = -1;
        List<SeatInfo> list = getSeatList();
        if (null != list && list.size() > 0) {
            roomLeaderUid = list.get(0).uid;
        }
        args.putInt("roomLeaderUid", roomLeaderUid);
        popup.setArguments(args);
        popup.show(getActivity());
    }

    public void shareRoom() {
        ShareFragment.newInstance("FROM_VT", -1, null, null)
                .show(getActivity().getSupportFragmentManager(), "ShareVoiceRoomFragment");
    }

    /**
     * Empty, so manager changes have no effect here; they only show up through getManagerUids on
     * the next refresh or click.
     */
    public void onManagersUpdated(List<Integer> managerUidList) {

    }

    public void openRoomManage() {
        RoomManageFragment f = new RoomManageFragment();
        f.show(getActivity().getSupportFragmentManager(), "RoomManageFragment");
    }

    /**
     * Maps the three known vest names to badge drawables; a null, empty or unknown name hides the
     * icon.
     */
    private void setVestIcon(int uid, ImageView icon) {
        String name = ServiceLocator.get(RoomSeatService.class).getVestName(uid);
        if (null == name || "".equals(name)) {
            icon.setVisibility(View.GONE);
            return;
        }
        icon.setVisibility(View.VISIBLE);
        if (name.equals("vest_1")) {
            icon.setImageResource(R.drawable.voiceteam_univ_gold_ic);
        } else if (name.equals("vest_2")) {
            icon.setImageResource(R.drawable.voiceteam_univ_sliver_ic);
        } else if (name.equals("vest_3")) {
            icon.setImageResource(R.drawable.voiceteam_univ_silvergilt_ic);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    private void setRoomLeader(SeatInfo info) {
        roomLeaderUid = info.uid;
        // A negative uid in seat 0 is stored as 0.
        if (roomLeaderUid < 0)
            roomLeaderUid = 0;
    }

    /** Loads the leader's avatar as background only when the leader changed. */
    private void loadRoomBackground(SeatInfo seat) {
        // When seat 0 is empty or null, the default background is decoded from resources on every
        // refresh, with no change check.
        if (null != seat && seat.uid > 0) {
            if (roomLeaderUid != seat.uid) {
                ImageLoader.displayImage(seat.avatarUrl, roomBackground, new RoomBackgroundCallback(this));
            }
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.voiceteam_room_head_default_ic);
            BitmapUtil.setBitmap(roomBackground, bmp);
        }
    }

    public boolean isDefaultKind() {
        VoiceRoomInfo roomInfo = getRoomInfo();
        // Returns false when the service has no room info yet.
        return roomInfo != null && roomInfo.getKind() == 0;
    }

    public VoiceRoomInfo getRoomInfo() {
        return ServiceLocator.get(RoomSeatService.class).getRoomInfo();
    }

    /** Get seat info by index; index 0 is the room leader's seat */
    protected SeatInfo getSeat(int index) {
        return ServiceLocator.get(RoomSeatService.class).getSeatInfo(index);
    }

    protected List<SeatInfo> getSeatList() {
        return ServiceLocator.get(RoomSeatService.class).getSeatList();
    }

    protected HashSet<Integer> getManagerUids() {
        return ServiceLocator.get(RoomSeatService.class).getManagerUidSet();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_seat_08: handleSeatClick(getSeat(0), 1); break;

            case R.id.head_seat_11: handleSeatClick(getSeat(1), 2); break;
            case R.id.head_seat_12: handleSeatClick(getSeat(2), 3); break;
            case R.id.head_seat_13: handleSeatClick(getSeat(3), 4); break;
            case R.id.head_seat_14: handleSeatClick(getSeat(4), 5); break;
            case R.id.head_seat_15: handleSeatClick(getSeat(5), 6); break;
            case R.id.head_seat_16: handleSeatClick(getSeat(6), 7); break;
            case R.id.head_seat_17: handleSeatClick(getSeat(7), 8); break;
            case R.id.head_seat_18: handleSeatClick(getSeat(8), 9); break;
        }
    }

    /**
     * Calls BaseFragment's version, skipping this class's hideLoading, which only hides
     * loadingView.
     */
    private void hideProgress() {
        super.hideLoading();
    }

    public static void doHideProgress(RoomHeadBaseFragment fragment) {
        fragment.hideProgress();
    }
}
