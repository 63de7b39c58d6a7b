/*
 * Shows which team a group is bound to and opens the binding screen when that label is tapped. The
 * group id travels in the "id" argument. onResume rebuilds the label each time the fragment
 * returns to the foreground, so a binding changed in GroupBindingActivity shows on return.
 */
package com.valnetec.coco.fragment.group;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.group.GroupBindingActivity;
import com.valnetec.core.manager.model.GroupInfo;

import unnamed.ServiceLocator;
import unnamed.TeamInfo;
import unnamed.TeamService;
import unnamed.VoiceTeamService;

public class GroupDetailFragment extends Fragment implements View.OnClickListener {
	/** The detail of the group groupId: its bound team, which a tap changes. */
	public static GroupDetailFragment newInstance(int groupId) {
		GroupDetailFragment fragment = new GroupDetailFragment();
		Bundle args = new Bundle();
		args.putInt("id", groupId);
		fragment.setArguments(args);
		return fragment;
	}

	/** The name of the team the group is bound to, "无" with none. */
	public static String boundTeamName(int groupId) {
		GroupInfo group = ServiceLocator.get(VoiceTeamService.class).getGroupInfo(groupId);
		// getBar is read as the bound team id. For example, getBar() of 0 gives "无", while a
		// positive id with no matching TeamInfo gives "队伍已不存在".
		if (group == null || group.getBar() <= 0) {
			return "无";
		}
		TeamInfo team = ServiceLocator.get(TeamService.class).getTeamInfo(group.getBar());
		return team == null ? "队伍已不存在" : team.getName();
	}

	private int groupId() {
		// Falls back to 0 when no arguments were set; boundTeamName then finds no group info or an
		// unbound group.
		return getArguments() == null ? 0 : getArguments().getInt("id");
	}

	@Override
	public void onResume() {
		super.onResume();
		// getView is non-null here because onCreateView always returns the inflated layout before
		// onResume runs.
		TextView team = (TextView) getView().findViewById(R.id.group_detail_team);
		team.setText("关联队伍：" + boundTeamName(groupId()));
		team.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		GroupBindingActivity.start(getActivity(), groupId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_group_detail, container,false);
	}
	
}
