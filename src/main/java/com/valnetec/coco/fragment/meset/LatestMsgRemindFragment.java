/*
 * Builds the message-notification settings screen: each toggle's starting position comes from a
 * string preference in PreferenceStore, and changes are handled by listener objects that receive
 * this fragment. The mute-period indexes are read in onCreate by loadRemainderSettings, before
 * onCreateView, so initSwitches can show the stored period as text built from the
 * time_ranges_string array. refreshMuteRemainder reloads the indexes and redraws that text after
 * they change.
 */
package com.valnetec.coco.fragment.meset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CoCoToggleSwitch;

import unnamed.ReceiveNewMsgSwitchListener;
import unnamed.VoiceSwitchListener;
import unnamed.VibrateSwitchListener;
import unnamed.NotifyDetailSwitchListener;
import unnamed.MuteRemainderClickListener;
import unnamed.ReplyMeSwitchListener;
import unnamed.LatestMsgTabListener;
import unnamed.TabListener;
import unnamed.PreferenceStore;

/**
 * 最新消息提示Fragment
 */
public class LatestMsgRemindFragment extends BaseFragment {

	// 接收新消息提示,<CoCoToggleSwitch>
	private CoCoToggleSwitch receiveNewMsgSwitch;
	// 语音开关,<CoCoToggleSwitch>.
	private CoCoToggleSwitch voiceSwitch;
	// 振动开关,<CoCoToggleSwitch>
	private CoCoToggleSwitch vibrateSwitch;
	// 通知内容详情开关
	private CoCoToggleSwitch notifyDetailSwitch;
	// 消息静音提醒时间段
	private RelativeLayout muteRemainderLayout;
	/**
	 * Shows the stored mute period; hidden when the mute rule is off or no period has been chosen.
	 */
	private TextView muteRemainderText;
	// 有人提我消息提醒开关
	private CoCoToggleSwitch replyMeSwitch;
	// 消息静音提醒时间段容器,<LinearLayout>
	private LinearLayout remainderContainer;
	// 提醒时间
	private String[] remainderOptions;
	/**
	 * Indexes into remainderOptions for the start and end of the period; -1 means not set.
	 */
	private int firstRemainderIndex;
	private int secondRemainderIndex;

	/**
	 * Created at construction and handed out through getChangeListener.
	 */
	private TabListener changeListener = new LatestMsgTabListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the view exists so initSwitches already has the indexes.
		loadRemainderSettings();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated against container for its layout params but not attached; the framework adds
		// rootView.
		rootView = inflater.inflate(R.layout.latest_message_remaind, container, false);
		initTitleBar();
		initSwitches();
		return rootView;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleText.setText(R.string.msg_note);
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化switches
	 */
	private void initSwitches() {
		receiveNewMsgSwitch = (CoCoToggleSwitch) rootView
				.findViewById(R.id.latest_messages_switch);
		receiveNewMsgSwitch.setmChangedListener(new ReceiveNewMsgSwitchListener(
				this));
		remainderContainer = (LinearLayout) rootView
				.findViewById(R.id.latest_remaind_container);
		// Receive-new-message and reply-me default to "open" and are on only when the stored value
		// is exactly "open".
		if (PreferenceStore.getInstance(getActivity())
				.getString(
						"receive_new_msg_remainder",
						"open").equals("open")) {
			receiveNewMsgSwitch.setOpen(true, true);
		} else {
			receiveNewMsgSwitch.setOpen(false, true);
		}

		voiceSwitch = (CoCoToggleSwitch) rootView
				.findViewById(R.id.latest_followed_person_switch);
		voiceSwitch
				.setmChangedListener(new VoiceSwitchListener(this));
		// Voice, vibrate and notify-detail default to "close" and are off only for exactly
		// "close", so any other stored value turns them on. The vibrate key is read as spelled,
		// "vabrate_switch".
		if (PreferenceStore.getInstance(getActivity())
				.getString("voice_switch",
						"close").equals("close")) {
			voiceSwitch.setOpen(false, true);
		} else {
			voiceSwitch.setOpen(true, true);
		}

		vibrateSwitch = (CoCoToggleSwitch) rootView
				.findViewById(R.id.latest_followed_game_switch);
		vibrateSwitch
				.setmChangedListener(new VibrateSwitchListener(this));
		if (PreferenceStore.getInstance(getActivity())
				.getString("vabrate_switch",
						"close").equals("close")) {
			vibrateSwitch.setOpen(false, true);
		} else {
			vibrateSwitch.setOpen(true, true);
		}

		notifyDetailSwitch = (CoCoToggleSwitch) rootView
				.findViewById(R.id.latest_system_note_switch);
		notifyDetailSwitch
				.setmChangedListener(new NotifyDetailSwitchListener(this));
		if (PreferenceStore.getInstance(getActivity())
				.getString("show_notify_detail",
						"close").equals("close")) {
			notifyDetailSwitch.setOpen(false, true);
		} else {
			notifyDetailSwitch.setOpen(true, true);
		}

		muteRemainderLayout = (RelativeLayout) rootView
				.findViewById(R.id.latest_mute_remaind_layout);
		muteRemainderLayout.setOnClickListener(new MuteRemainderClickListener(
				this));
		muteRemainderText = (TextView) rootView
				.findViewById(R.id.latest_mute_remiand);
		// 当开启消息静音提醒
		if (PreferenceStore.getInstance(getActivity())
				.getString("me_mute_cc_ctl",
						"close").equals("open")) {
			// 设置过时间
			if (firstRemainderIndex != -1 && secondRemainderIndex != -1) {

				// Both indexes pick entries from the array: e.g. stored 2 and 5 fill the message
				// with remainderOptions[2] and remainderOptions[5].
				muteRemainderText.setVisibility(View.VISIBLE);
				muteRemainderText.setText(getString(
						R.string.msg_xxx_to_xxx_not_incoming_nofitication,
						remainderOptions[firstRemainderIndex],
						remainderOptions[secondRemainderIndex]));
				// 没有设置时间
			} else {
				muteRemainderText.setVisibility(View.INVISIBLE);
			}
		} else {
			// 没有设置任何提醒规则
			muteRemainderText.setVisibility(View.INVISIBLE);
		}

		replyMeSwitch = (CoCoToggleSwitch) rootView
				.findViewById(R.id.latest_reply_me_switch);
		replyMeSwitch
				.setmChangedListener(new ReplyMeSwitchListener(this));
		if (PreferenceStore.getInstance(getActivity())
				.getString("receive_reply_me_hint",
						"open").equals("open")) {
			replyMeSwitch.setOpen(true, true);
		} else {
			replyMeSwitch.setOpen(false, true);
		}
	}

	/**
	 * 加载静音提醒时间设置
	 */
	private void loadRemainderSettings() {
		// Needs the fragment attached, since it reads resources and PreferenceStore through
		// getActivity().
		remainderOptions = getResources().getStringArray(
				R.array.time_ranges_string);
		firstRemainderIndex = PreferenceStore
				.getInstance(getActivity()).getInt(
						"me_mute_remainder_first",
						-1);
		secondRemainderIndex = PreferenceStore.getInstance(
				getActivity()).getInt(
				"me_mute_remainder_second", -1);
	}

	public static LinearLayout getRemainderContainer(LatestMsgRemindFragment f) {
		return f.remainderContainer;
	}

	/** Reads the mute period again and shows it. */
	public static void refreshMuteRemainder(LatestMsgRemindFragment f) {
		f.loadRemainderSettings();
		// Shows the text without checking the mute switch or the -1 markers, so callers must have
		// saved both indexes first; they index remainderOptions directly.
		f.muteRemainderText.setVisibility(View.VISIBLE);
		f.muteRemainderText.setText(f.getString(R.string.msg_xxx_to_xxx_not_incoming_nofitication,
				f.remainderOptions[f.firstRemainderIndex], f.remainderOptions[f.secondRemainderIndex]));
	}

	public static String[] getRemainderOptions(LatestMsgRemindFragment f) {
		return f.remainderOptions;
	}

	public static TabListener getChangeListener(LatestMsgRemindFragment f) {
		return f.changeListener;
	}
}
