/*
 * Lists recommended voice teams after joining a team failed, with a title that depends on why it
 * failed. newInstance packs the teams, the fail type and the old team id into arguments; onCreate
 * reads them back; initViews shows them in a list that cannot refresh or load more. When the
 * dialog is dismissed or the fragment pauses, it finishes a hosting PendingFightActivity if the
 * voice manager's current plan still names the old team. Item clicks go to a listener built with
 * this fragment, and the static getAdapter exposes the adapter to other classes.
 */
package com.valnetec.coco.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;
import unnamed.RecommendItemClickListener;
import unnamed.VoiceManager;
import unnamed.VoiceTeamAdapter;

public class RecommendTeamDialogFragment extends FixedDialogFragment {

    private TextView titleText;
    private TextView emptyText;
    private PullToRefreshListView teamList;

    private VoiceTeamAdapter adapter;

    private List<VoiceTeam> teams;
    private int failType = 0;
    private String oldTeamId;

    public RecommendTeamDialogFragment() {
    }

    public static VoiceTeamAdapter getAdapter(RecommendTeamDialogFragment fragment) {
        return fragment.adapter;
    }

    /**
     * The Bundle keys here must match those read in onCreate; passing a null teamId turns off the
     * finish check in finishIfStillInOldTeam.
     */
    public static RecommendTeamDialogFragment newInstance(ArrayList<VoiceTeam> teams, int failType, String teamId) {
        RecommendTeamDialogFragment fragment = new RecommendTeamDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("ARG_VOICE_TEAM_LIST", teams);
        args.putInt("ARG_FAIL_TYPE", failType);
        args.putString("ARG_OLD_TEAM_ID", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The list goes straight to the adapter in initViews with no null check, so a missing key
        // hands the adapter null.
        teams = args.getParcelableArrayList("ARG_VOICE_TEAM_LIST");
        failType = args.getInt("ARG_FAIL_TYPE");
        oldTeamId = args.getString("ARG_OLD_TEAM_ID");

        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);

        View view = inflater.inflate(R.layout.dialog_team_list, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.title);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyText.setVisibility(View.GONE);
        teamList = (PullToRefreshListView) view.findViewById(R.id.team_list);
        teamList.setVisibility(View.VISIBLE);
        // A failType of 0 selects the "team dissolved" title; any other value, such as 1, selects
        // the "team full" title.
        if (failType == 0) {
            titleText.setText("当前队伍已解散无法加入，为你推荐以下队伍");
        } else {
            titleText.setText("当前队伍已满员无法加入，为你推荐以下队伍");
        }
        // The recommendations are a fixed snapshot passed in through newInstance, so the list
        // offers neither pull-to-refresh nor load-more.
        teamList.setCanRefresh(false);
        teamList.setCanLoadMore(false);
        adapter = new VoiceTeamAdapter(getActivity());
        adapter.setTeams(teams);
        teamList.setAdapter(adapter);
        teamList.setOnItemClickListener(new RecommendItemClickListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The same check runs on dismiss and on pause, so it can run twice; once finish() has been
        // called, isFinishing makes the later call return early.
        finishIfStillInOldTeam();
    }

    @Override
    public void onPause() {
        super.onPause();
        finishIfStillInOldTeam();
    }

    // Closes the pending-fight screen while the current plan still points at the old team.
    private void finishIfStillInOldTeam() {
        // getActivity is null once the fragment is detached, and a finishing activity needs no
        // second finish.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (getActivity() instanceof PendingFightActivity && oldTeamId != null) {
            VoiceManager voiceManager = ServiceLocator.get(VoiceManager.class);
            VoiceTeamPlan currentPlan = voiceManager.getVoiceTeamPlan();
            // equals is called on oldTeamId, which is checked for null above, so a plan whose team
            // id is null simply does not match.
            if (currentPlan != null && oldTeamId.equals(currentPlan.getmVoiceTeamID())) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
