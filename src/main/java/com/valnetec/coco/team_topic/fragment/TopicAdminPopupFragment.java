/*
 * Shows a dialog of moderator actions for one topic: pin or unpin, delete, and ban the author.
 * newInstance packs seven values into the arguments Bundle, and onCreateView reads them back under
 * the same keys. onCreateView then sets the pin label and shows the ban view only when banning is
 * allowed. onClick dispatches on the clicked view's id. Pinning sends a request and leaves the
 * dialog open, while delete and ban pass the work to another dialog or helper and then dismiss
 * this one.
 */
package com.valnetec.coco.team_topic.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;

import unnamed.ToastUtil;
import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.TopicBanHelper;
import unnamed.TeamService;
import unnamed.TopicTopCallback;

/**
 * Dialog fragment that is its own click listener for all three action views, so every click lands
 * in onClick.
 */
public class TopicAdminPopupFragment extends android.support.v4.app.FixedDialogFragment
		implements View.OnClickListener {

	private static final String TAG = TopicAdminPopupFragment.class
			.getSimpleName();

	private View rootView;

	private View topView; // 置顶按钮
	private TextView topText;
	private View deleteView; // 删除按钮
	private View banView; // 禁言按钮

	/**
	 * When true, the top button reads 取消置顶 and a click sends 0 to setTop; when false, it reads 置顶
	 * and sends 1.
	 */
	private boolean showUntop; // 是否显示为“取消置顶”
	private int topicId;
	private int topicUid;
	private String topicUsername;

	/**
	 * Static, so it is shared by every instance. onClick reads it in all three branches; onCreate
	 * sets it to the host activity.
	 */
	private static FragmentActivity activity;

	private static DataCallback service;

	/**
	 * Not read here; it is passed through unchanged to DeleteTopicFragment.newInstance.
	 */
	private boolean delTopicRestorable;

	private int teamId;
	/**
	 * When false, the ban view is GONE, so the ban branch of onClick cannot be reached.
	 */
	private boolean canBan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the field is set before any click. Because the field is
		// static, a newer instance replaces the value for every instance.
		activity = getActivity();

		setStyle(STYLE_NORMAL, 2131558499);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 初始化一些参数数据
		showUntop = getArguments().getBoolean("ARG_SHOW_UNTOP");
		topicId = getArguments().getInt("ARG_TOPIC_ID");
		topicUid = getArguments().getInt("ARG_TOPIC_UID");
		topicUsername = getArguments().getString("ARG_TOPIC_USERNAME");
		delTopicRestorable = getArguments().getBoolean(
				"ARG_DEL_TOPIC_RESTORABLE");
		teamId = getArguments().getInt("ARG_TEAM_ID");
		canBan = getArguments().getBoolean("ARG_CAN_BAN");

		rootView = inflater
				.inflate(R.layout.fragment_topic_admin_popup, container, false);

		topView = rootView.findViewById(R.id.view_top);

		topText = (TextView) rootView.findViewById(R.id.text_top);

		deleteView = rootView.findViewById(R.id.view_delete);

		banView = rootView.findViewById(R.id.view_ban);

		topView.setOnClickListener(this);
		topText.setText(showUntop ? "取消置顶" : "置顶");

		deleteView.setOnClickListener(this);

		banView.setOnClickListener(this);
		banView.setVisibility(canBan ? View.VISIBLE : View.GONE);

		return rootView;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.view_top: // 点击置顶，或者 取消置顶
				// For example, when showUntop is true the call is setTop(topicId, 0, …). The
				// dialog stays open with a loading toast, and the fragment itself is handed to
				// TopicTopCallback twice.
				ToastUtil.showLoading(activity);
				ServiceLocator.get(TeamService.class).setTop(topicId, showUntop ? 0 : 1,
						new TopicTopCallback(this, this));
				break;
			case R.id.view_delete: // 点击删除
				// The delete dialog is shown on the activity's fragment manager rather than this
				// dialog's, so it outlives the dismiss that follows.
				DeleteTopicFragment.newInstance(topicId, delTopicRestorable).show(
						activity.getSupportFragmentManager(),
						"DeleteTopicFragment");
				TopicAdminPopupFragment.this.dismiss();
				break;
			case R.id.view_ban: // 点击禁言
				// Passes the team, the topic's author id and the author's name; the dialog closes
				// right after the call returns.
				TopicBanHelper.ban(activity, teamId, topicUid, topicUsername);
				TopicAdminPopupFragment.this.dismiss();
				break;
		}

	}

	/**
	 * Builds the fragment only through arguments, so the values survive fragment re-creation; the
	 * keys must stay in step with onCreateView.
	 */
	public static TopicAdminPopupFragment newInstance(boolean showUntop, int topicId, int topicUid,
			String topicUsername, boolean delTopicRestorable, int teamId, boolean canBan) {
		TopicAdminPopupFragment fragment = new TopicAdminPopupFragment();
		Bundle args = new Bundle();
		args.putBoolean("ARG_SHOW_UNTOP", showUntop);
		args.putInt("ARG_TOPIC_ID", topicId);
		args.putInt("ARG_TOPIC_UID", topicUid);
		args.putString("ARG_TOPIC_USERNAME", topicUsername);
		args.putBoolean("ARG_DEL_TOPIC_RESTORABLE", delTopicRestorable);
		args.putInt("ARG_TEAM_ID", teamId);
		args.putBoolean("ARG_CAN_BAN", canBan);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Returns the shared static activity whatever instance is passed in.
	 */
	public static FragmentActivity getHostActivity(TopicAdminPopupFragment fragment) {
		return activity;
	}
}
