/*
 * Shows the people for one room role chosen by the type argument, with a title bar, a button that
 * opens VoiceRoomMemberActivity, and an edit mode that shows check boxes. Type "admin" uses
 * AdminListAdapter and asks ContactService for the admin ids from RoomSeatService. Any other type
 * uses MemberListAdapter and the ids and join times stored for that type. Each new view starts a
 * load behind a progress message. Two EventCenter listeners are attached only while the fragment
 * is started, and static helpers let other classes switch edit mode, hide the progress or reload.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.CustomListView;
import com.valnetec.coco.voice.activity.VoiceRoomMemberActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.VoiceEvent;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AdminListAdapter;
import unnamed.MemberListAdapter;
import unnamed.DeleteClickListener;
import unnamed.AdminMembersCallback;
import unnamed.MembersCallback;
import unnamed.RoomRefreshListener;
import unnamed.VoteMapListener;
import unnamed.ContactService;
import unnamed.RoomSeatService;
import unnamed.ServiceLocator;

public class VRIdentityListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Role key from the arguments: "admin" turns on admin mode, and any other value is passed on
	 * to RoomSeatService and VoiceRoomMemberActivity.
	 */
	private String type;
	/**
	 * This default stays only when there are no arguments; with arguments but no "title" key,
	 * Bundle.getString returns null and replaces it.
	 */
	private String title = "人员";
	private BaseAdapter listAdapter;
	/**
	 * editing and showCheckBoxes are always changed together by the edit mode methods.
	 */
	private boolean editing = false;
	private boolean isAdmin = false;
	private boolean showCheckBoxes = false;
	private CommonTitleBar titleBar;
	private Button memberButton;
	private CustomListView memberList;
	private View rootView;

	/**
	 * Kept in fields so that onStop removes the same listener objects that onStart added.
	 */
	private EventListener<VoiceEvent> refreshListener = new RoomRefreshListener(this);
	private EventListener<VoiceEvent> voteMapListener = new VoteMapListener(this);

	public static boolean isEditing(VRIdentityListFragment fragment) {
		return fragment.editing;
	}

	public static void triggerEnterEdit(VRIdentityListFragment fragment) {
		fragment.enterEditMode();
	}

	public static void triggerExitEdit(VRIdentityListFragment fragment) {
		fragment.exitEditMode();
	}

	/**
	 * hideLoadingFor, hideLoadingAfterLoad and hideLoadingOnError all do the same thing: they call
	 * hideLoading.
	 */
	public static void hideLoadingFor(VRIdentityListFragment fragment) {
		fragment.hideLoading();
	}

	public static BaseAdapter getAdapter(VRIdentityListFragment fragment) {
		return fragment.listAdapter;
	}

	public static String getTitle(VRIdentityListFragment fragment) {
		return fragment.title;
	}

	public static CommonTitleBar getTitleBar(VRIdentityListFragment fragment) {
		return fragment.titleBar;
	}

	public static boolean isShowCheckBoxes(VRIdentityListFragment fragment) {
		return fragment.showCheckBoxes;
	}

	public static void triggerExitAdminEdit(VRIdentityListFragment fragment) {
		fragment.exitAdminEditMode();
	}

	public static void hideLoadingAfterLoad(VRIdentityListFragment fragment) {
		fragment.hideLoading();
	}

	public static String getType(VRIdentityListFragment fragment) {
		return fragment.type;
	}

	public static void triggerExitMemberEdit(VRIdentityListFragment fragment) {
		fragment.exitMemberEditMode();
	}

	public static void hideLoadingOnError(VRIdentityListFragment fragment) {
		fragment.hideLoading();
	}

	public static void triggerLoad(VRIdentityListFragment fragment) {
		fragment.loadData();
	}

	/**
	 * The values go in through setArguments, so onCreate reads them from the Bundle, which the
	 * framework restores when it re-creates the fragment.
	 */
	public static VRIdentityListFragment newInstance(String type, String title) {
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("title", title);
		VRIdentityListFragment fragment = new VRIdentityListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			this.type = getArguments().getString("type");
			this.title = getArguments().getString("title");
		}

		// Calling equals on the literal also copes with a null type, which leaves admin mode off.
		if ("admin".equals(this.type)) {
			this.isAdmin = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_vr_view_identitylist, container, false);
		initTitleBar();
		initListView();
		loadData();
		return this.rootView;
	}

	protected void initTitleBar() {
		this.titleBar = (CommonTitleBar) this.rootView.findViewById(R.id.titleBar);
		this.titleBar.setMiddleTitle(this.title);
		this.titleBar.setLeftImageClickListener(this);
		// The delete text starts hidden. exitEditMode shows it, while the admin and member exit
		// methods hide it again.
		this.titleBar.setRightTvVisible(View.GONE);
		this.titleBar.setRightTvColor(getResources().getColor(R.color.text_balck));
		this.titleBar.setRightTvText("删 除");
		this.titleBar.setRightTvClickListener(new DeleteClickListener(this));
	}

	private void initListView() {
		this.memberList = (CustomListView) this.rootView.findViewById(R.id.mainList);
		// isAdmin fixes the adapter type here; the casts in loadMembers and the edit methods
		// depend on that choice.
		if (this.isAdmin)
			this.listAdapter = new AdminListAdapter(getActivity());
		else
			this.listAdapter = new MemberListAdapter(getActivity());
		this.memberList.setAdapter(this.listAdapter);
		this.memberButton = (Button) this.rootView.findViewById(R.id.memberButton);
		this.memberButton.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM", this.refreshListener);
		EventCenter.getInstance().addListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VEST_MAP_UPDATE", this.voteMapListener);
	}

	private void loadData() {
		showProgress("正在加载...");
		if (isAdmin)
			loadAdminMembers();
		else
			loadMembers();
	}

	private void loadAdminMembers() {
		// The admin id set is copied into a list for requestContacts. HashSet order is not
		// defined, so the ids go out in no fixed order.
		HashSet<Integer> set = ServiceLocator.get(RoomSeatService.class).getAdminIds();

		List list = new ArrayList<Integer>();
		for (Iterator<Integer> iterator = set.iterator(); iterator.hasNext();) {
			Integer userId = iterator.next();
			list.add(userId);
		}
		ServiceLocator.get(ContactService.class).requestContacts(list, new AdminMembersCallback(this, this));
	}

	private void loadMembers() {
		// Maps user id to a Long for this type; its keys become the ids to request, and the whole
		// map goes to the adapter.
		ConcurrentHashMap<Integer, Long> joinTimes = ServiceLocator.get(RoomSeatService.class).getMemberJoinTimes(this.type);
		List<Integer> userIds = new ArrayList<Integer>();
		if (joinTimes != null) {
			Iterator<Integer> iterator = joinTimes.keySet().iterator();

			// A ConcurrentHashMap iterator does not throw ConcurrentModificationException if the
			// map changes during this loop.
			while (iterator.hasNext()) {
				int userId = iterator.next().intValue();
				userIds.add(Integer.valueOf(userId));
			}
			((MemberListAdapter) this.listAdapter).setJoinTimes(joinTimes);
			ServiceLocator.get(ContactService.class).requestContacts(userIds, new MembersCallback(this, this));
		} else {
			// No map for this type: nothing is requested, and the progress is hidden at once.
			hideLoading();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removing here pairs with adding in onStart, so the events are handled only while the
		// fragment is started.
		EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM", this.refreshListener);
		EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VEST_MAP_UPDATE", this.voteMapListener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_back_button:
			getActivity().finish();
			break;
		case R.id.memberButton:
			if (this.isAdmin) {
				// Admin mode opens the member screen through startForAdmin with true; any other
				// type passes its own type.
				VoiceRoomMemberActivity.startForAdmin(getActivity(), true);
			} else {
				VoiceRoomMemberActivity.startForType(getActivity(), this.type);
			}
			break;
		}
	}

	private void exitEditMode() {
		this.titleBar.setRightTvText("删 除");
		this.titleBar.setRightTvColor(getResources().getColor(R.color.text_balck));
		this.titleBar.setRightTvVisible(View.VISIBLE);
		this.showCheckBoxes = false;
		// The cast follows isAdmin, matching the adapter chosen in initListView.
		if (this.isAdmin) {
			((AdminListAdapter) this.listAdapter).setShowCheckBox(this.showCheckBoxes);
		} else {
			((MemberListAdapter) this.listAdapter).setShowCheckBox(this.showCheckBoxes);
		}
		this.memberButton.setVisibility(View.VISIBLE);
		this.editing = false;
	}

	/**
	 * Only the right text and its colour change here; its visibility stays as it was.
	 */
	private void enterEditMode() {
		this.titleBar.setRightTvText("完 成");
		this.titleBar.setRightTvColor(getResources().getColor(R.color.white)); // on the green title bar
		this.showCheckBoxes = true;
		if (this.isAdmin) {
			((AdminListAdapter) this.listAdapter).setShowCheckBox(this.showCheckBoxes);
		} else {
			((MemberListAdapter) this.listAdapter).setShowCheckBox(this.showCheckBoxes);
		}
		this.memberButton.setVisibility(View.GONE);
		this.editing = true;
	}

	/**
	 * Casts to AdminListAdapter without checking isAdmin, so it works only in admin mode. Unlike
	 * exitEditMode, it hides the right text.
	 */
	private void exitAdminEditMode() {
		this.titleBar.setRightTvText("删 除");
		this.titleBar.setRightTvColor(getResources().getColor(R.color.text_balck));
		this.showCheckBoxes = false;
		((AdminListAdapter) this.listAdapter).setShowCheckBox(this.showCheckBoxes);
		this.editing = false;
		this.titleBar.setRightTvVisible(View.GONE);
		this.memberButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Casts to MemberListAdapter without checking isAdmin, so it works only outside admin mode; it
	 * also hides the right text.
	 */
	private void exitMemberEditMode() {
		this.titleBar.setRightTvText("删 除");
		this.titleBar.setRightTvColor(getResources().getColor(R.color.text_balck));
		this.showCheckBoxes = false;
		((MemberListAdapter) this.listAdapter).setShowCheckBox(this.showCheckBoxes);
		this.editing = false;
		this.titleBar.setRightTvVisible(View.GONE);
		this.memberButton.setVisibility(View.VISIBLE);
	}
}
