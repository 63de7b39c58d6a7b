/*
 * Shows one group's voice teams in a dialog and loads pages through the voice manager. onCreate
 * reads "groupid" from arguments; initViews wires up the list and immediately asks
 * VoiceManager.loadTeams for that group with a page size of 20, the current filter and
 * loadListener. Static accessors expose the private fields and showTeams to other classes,
 * including the load-more and item-click listeners built with this fragment. showTeams puts teams
 * with free seats before full ones and updates the title count. onDestroy drops the filter and
 * empties the teams list.
 */
package com.valnetec.coco.ui.dialog;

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
import com.valnetec.core.manager.model.VoiceTeam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DataCallback;
import unnamed.LoadMoreListener;
import unnamed.ServiceLocator;
import unnamed.TeamListCallback;
import unnamed.TeamListItemClickListener;
import unnamed.VoiceManager;
import unnamed.VoiceTeamAdapter;

public class TeamListDialogFragment extends FixedDialogFragment {

    private TextView titleText;
    private TextView emptyText;
    private PullToRefreshListView teamList;

    /**
     * Built once when the fragment is constructed, with this fragment passed twice, and reused for
     * every loadTeams request this fragment makes.
     */
    private DataCallback loadListener = new TeamListCallback(this, this);
    private VoiceTeamAdapter adapter;

    private int groupId;
    /**
     * Fixed at 20 and sent with the first load; getPageSize exposes it so later loads can use the
     * same size.
     */
    private int pageSize = 20;
    /**
     * Null until setFilter assigns one; the first load in initViews passes whatever value is set
     * at that moment.
     */
    private Map filter = null;

    private List<VoiceTeam> teams = new ArrayList<>();

    public TeamListDialogFragment() {
    }

    public static int getGroupId(TeamListDialogFragment fragment) {
        return fragment.groupId;
    }

    /**
     * Returns the map it just stored, so callers can assign the filter and use it in one
     * expression.
     */
    public static Map setFilter(TeamListDialogFragment fragment, Map map) {
        fragment.filter = map;
        return fragment.filter;
    }

    public static void showTeams(TeamListDialogFragment fragment, List teams) {
        fragment.showTeams(teams);
    }

    public static int getPageSize(TeamListDialogFragment fragment) {
        return fragment.pageSize;
    }

    public static Map getFilter(TeamListDialogFragment fragment) {
        return fragment.filter;
    }

    public static DataCallback getLoadListener(TeamListDialogFragment fragment) {
        return fragment.loadListener;
    }

    public static VoiceTeamAdapter getAdapter(TeamListDialogFragment fragment) {
        return fragment.adapter;
    }

    public static PullToRefreshListView getTeamList(TeamListDialogFragment fragment) {
        return fragment.teamList;
    }

    public static List getTeams(TeamListDialogFragment fragment) {
        return fragment.teams;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        groupId = args.getInt("groupid");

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
        teamList = (PullToRefreshListView) view.findViewById(R.id.team_list);
        teamList.setCanRefresh(false);
        teamList.setOnLoadMoreListener(new LoadMoreListener(this));
        adapter = new VoiceTeamAdapter(getActivity());
        teamList.setAdapter(adapter);
        teamList.setOnItemClickListener(new TeamListItemClickListener(this));

        // The load starts only after adapter and teamList are assigned above, so a result arriving
        // through loadListener finds the views ready.
        ServiceLocator.get(VoiceManager.class).loadTeams(groupId, pageSize, filter, loadListener);
    }

    private void showTeams(List<VoiceTeam> teams) {
        // An empty batch shows the placeholder and hides the list; a null batch would throw here.
        if (teams.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("暂时没有数据");
            teamList.setVisibility(View.GONE);
        } else {
            List<VoiceTeam> full = new ArrayList<>();
            List<VoiceTeam> notFull = new ArrayList<>();

            for (VoiceTeam team : teams) {
                // A team counts as full only when online and seat counts are equal; any other
                // pair, including more online than seats, goes to notFull.
                if (team.getmOnlineNum() == team.getmSeatNum()) {
                    full.add(team);
                } else {
                    notFull.add(team);
                }
            }

            // Teams with free seats come first, full teams last.
            List<VoiceTeam> list = new ArrayList<>();
            list.addAll(notFull);
            list.addAll(full);

            // The count is the size of the batch passed in; for example, 3 open and 2 full teams
            // give the title "队伍列表(5)".
            titleText.setText("队伍列表" + "(" + (list.size()) + ")");
            emptyText.setVisibility(View.GONE);
            teamList.setVisibility(View.VISIBLE);
            // The adapter receives the newly built list; the teams field is not changed by this
            // method.
            adapter.setTeams(list);
            adapter.notifyDataSetChanged();

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // teams is the same list object that getTeams hands out, so clearing it also empties it
        // for any holder of that reference.
        filter = null;
        teams.clear();
    }

}
