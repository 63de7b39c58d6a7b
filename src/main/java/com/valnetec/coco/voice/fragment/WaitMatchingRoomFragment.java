/*
 * Shows a bottom-sheet dialog while the user waits to be matched into a voice team room, with a
 * countdown, a progress ring and the user's avatar. onCreate reads the match status and matching
 * end time from VoiceManager, turns the end time into whole seconds left, and registers for the
 * enter-room event. bindViews then fills the views from that value and posts the first countdown
 * tick. onResume switches to the empty state once the deadline has passed. Every dismissal asks
 * VoiceManager to cancel matching, and the static accessors give the helper classes the fragment's
 * private state.
 */
package com.valnetec.coco.voice.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FixedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.ui.ProgressRingView;
import com.valnetec.coco.voice.ui.RingImageView;
import com.valnetec.coco.voice.ui.RoundImageView;

import unnamed.CountdownRunnable;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.ImageLoader;
import unnamed.RoomStateListener;
import unnamed.AppStateService;
import unnamed.VoiceManager;
import unnamed.ServiceLocator;
import unnamed.UserInfo;
import unnamed.VoiceTeamEventListener;
import unnamed.WaitMatchingDialog;

public class WaitMatchingRoomFragment extends FixedDialogFragment implements View.OnClickListener {
    private static final String TAG = WaitMatchingRoomFragment.class.getSimpleName();

    /**
     * Match status read once in onCreate; isRoomFull is derived from it as status == 2.
     */
    private int status;
    private boolean isRoomFull;

    private TextView emptyTipView;
    private RoundImageView avatarView;
    private RingImageView ringImageView;
    private ProgressRingView progressRing;
    private ImageView emptyView;
    private TextView confirmButton;
    private TextView countdownView;
    private TextView closeButton;

    /**
     * Replaces the waiting UI with the "no suitable team" state: it hides the countdown, avatar,
     * rings and close button and shows only the confirm button. It needs bindViews to have run
     * first, since every view field is null before onCreateView.
     */
    private void showEmptyState() {
        emptyTipView.setText("暂无适合的队伍");
        countdownView.setVisibility(View.GONE);
        emptyView.setImageResource(R.drawable.wait_match_empty);
        avatarView.setVisibility(View.GONE);
        ringImageView.setVisibility(View.GONE);
        progressRing.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    // 监听进入语音组队房间事件
    private EventListener mVoiceTeamPlanListener = new VoiceTeamEventListener(this);
    // 剩余等待秒数
    private long mRemainingSeconds;
    private Runnable mCountdownTask = new CountdownRunnable(this);

    // 供倒计时任务及回调类访问的静态方法
    public static long decrementRemainingSeconds(WaitMatchingRoomFragment fragment) {
        // The compound assignment yields the new value, so a fragment at 5 seconds returns 4.
        return fragment.mRemainingSeconds -= 1L;
    }

    public static String getFragmentTag() {
        return TAG;
    }

    public static long getRemainingSeconds(WaitMatchingRoomFragment fragment) {
        return fragment.mRemainingSeconds;
    }

    public static TextView getCountdownView(WaitMatchingRoomFragment fragment) {
        return fragment.countdownView;
    }

    public static Runnable getCountdownTask(WaitMatchingRoomFragment fragment) {
        return fragment.mCountdownTask;
    }

    public static void showEmptyStateOf(WaitMatchingRoomFragment fragment) {
        fragment.showEmptyState();
    }

    public static boolean isRoomFullOf(WaitMatchingRoomFragment fragment) {
        return fragment.isRoomFull;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme returns the BottomDialog style set in onCreate, which runs before this method.
        return new WaitMatchingDialog(this, getActivity(), getTheme());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomDialog);

        // Read once here, so the value is not refreshed on later resumes.
        status = ServiceLocator.get(VoiceManager.class).getMatchStatus();
        isRoomFull = status == 2;

        // The end time is compared on the uptime clock; with an end of 30500 ms and a current
        // uptime of 10000 ms, integer division gives 20500 / 1000 = 20 seconds. A deadline that
        // has already passed gives zero or a negative count.
        mRemainingSeconds = (ServiceLocator.get(VoiceManager.class).getMatchingEndTime() - SystemClock.uptimeMillis()) / 1000;

        // Registered here and removed with the same key in onDestroy, so the listener lives
        // exactly as long as the fragment.
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_ENTER_VOICE_TEAM_ROOM", mVoiceTeamPlanListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_ENTER_VOICE_TEAM_ROOM", mVoiceTeamPlanListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_matching_room, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers the case where the deadline ran out while the fragment was paused; an end time
        // equal to the current uptime already counts as expired.
        if (ServiceLocator.get(VoiceManager.class).getMatchingEndTime() <= SystemClock.uptimeMillis()) {
            showEmptyState();
        }
    }

    private void bindViews(View view) {
        emptyTipView = (TextView) view.findViewById(R.id.empty_tip);
        countdownView = (TextView) view.findViewById(R.id.countdown);
        // With 20 seconds left the text starts as "20s", and the first countdown tick runs one
        // second later on the view's message queue.
        countdownView.setText(String.format("%ds", mRemainingSeconds));
        countdownView.postDelayed(mCountdownTask, 1000);

        emptyView = (ImageView) view.findViewById(R.id.iv_empty);

        avatarView = (RoundImageView) view.findViewById(R.id.avatar);
        UserInfo info = ServiceLocator.get(AppStateService.class).getCurrentUser();
        // With no current user the URL stays null, and the loader is given the default avatar
        // drawable.
        String avatar = info == null ? null : info.getAvatarUrl();
        ImageLoader.displayImageWithDefault(avatar, avatarView, R.drawable.wait_match_avatar);

        ringImageView = (RingImageView) view.findViewById(R.id.ring);
        progressRing = (ProgressRingView) view.findViewById(R.id.progress_ring);
        // Starts with the same remaining-second count as the countdown text, so both follow one
        // deadline.
        progressRing.startProgress(0, mRemainingSeconds);
        closeButton = (TextView) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        confirmButton = (TextView) view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons only dismiss; cancelling the match happens in onDismiss, so there is a
        // single path for it.
        switch (view.getId()) {
            case R.id.close_button:
            case R.id.confirm_button:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, not only on button clicks, so closing the dialog by any means
        // asks VoiceManager to cancel matching before the base class handles the dismissal.
        ServiceLocator.get(VoiceManager.class).cancelMatching(new RoomStateListener(this, this));
        super.onDismiss(dialog);
    }
}
