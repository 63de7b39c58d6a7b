/*
 * Shows the members of a reserved voice room in a list whose pull-to-refresh is turned off. The
 * room id comes from the host activity's "team_id" extra, and initViews reads it before
 * loadMembers uses it, so the two must run in that order. The title is set from the matching
 * VoiceTeamPlan when VoiceManager has one, and members arrive through MemberLoadCallback, which
 * can reach the adapter through getMemberAdapter.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import unnamed.ServiceLocator;
import unnamed.MemberAdapter;
import unnamed.MemberBackClickListener;
import unnamed.MemberLoadCallback;
import unnamed.VoiceManager;

/**
 * 预约房间成员列表
 */
public class ReservatingMemberListFragment extends BaseFragment {

    private View rootView;

    private PullToRefreshListView memberList;
    private MemberAdapter memberAdapter;

    private String teamId;

    public static ReservatingMemberListFragment newInstance() {
        return new ReservatingMemberListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reservating_member, container, false);

        initViews();
        loadMembers();

        return rootView;
    }

    private void initViews() {
        // Stores the id for loadMembers; without the extra it is null and both lookups receive
        // null.
        teamId = getActivity().getIntent().getStringExtra("team_id");
        VoiceTeamPlan teamPlan = ServiceLocator.get(VoiceManager.class).getVoiceTeamPlan(teamId);

        CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setLeftImageClickListener(new MemberBackClickListener(this));
        // With no matching plan the title bar keeps its default title.
        if(teamPlan != null){
            titleBar.setMiddleTitle(teamPlan.getmTitleName());
        }

        memberList = (PullToRefreshListView) rootView.findViewById(R.id.member_list);
        // Refresh is disabled, so the list is filled only by the single request in loadMembers.
        memberList.setCanRefresh(false);

        memberAdapter = new MemberAdapter(getActivity());
        memberList.setAdapter(memberAdapter);
    }

    private void loadMembers(){
        // 获取群成员列表
        VoiceManager voiceService = ServiceLocator.get(VoiceManager.class);
        // The request result goes to MemberLoadCallback.
        voiceService.requestPlanMembers(teamId, 0, new MemberLoadCallback(this, this));
    }

    public static MemberAdapter getMemberAdapter(ReservatingMemberListFragment fragment) {
        return fragment.memberAdapter;
    }
}
