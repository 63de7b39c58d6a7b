/*
 * Lists the signed-in user's teams, loaded from TeamService when the view is built, and binds the
 * group in argument "id" to whichever team is tapped. The binding goes through VoiceTeamService.
 * On success a toast is shown and the screen closes; on failure the error message is shown and the
 * screen stays open. Requests are keyed to this fragment and cancelled when its view is destroyed.
 */
package com.valnetec.coco.fragment.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.TeamInfo;
import unnamed.TeamService;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.VoiceTeamService;

/** Binds a group that has no team to one (the group's id in argument "id"): the user's teams, one tap binds. */
public class GroupBindingTWizFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Empty until the load succeeds. Until then the list has no adapter, so no row can be tapped.
     */
    private List<TeamInfo> teams = new ArrayList<TeamInfo>();
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_binding_wiz, container, false);
        listView = (ListView) view.findViewById(R.id.group_binding_teams);
        listView.setEmptyView(view.findViewById(R.id.group_binding_empty));
        listView.setOnItemClickListener(this);
        // The callback is created with this fragment, the same key that onDestroyView passes to
        // cancelRequests.
        ServiceLocator.get(TeamService.class).getHisTeams(ServiceLocator.get(UserSession.class).getUid(), 1, 1000,
                new DataCallback<List<TeamInfo>>(this) {
                    @Override
                    protected void onSuccess(List<TeamInfo> data) {
                        // The list is replaced, not merged, and the names are built from it in the
                        // same order, so row positions index teams.
                        teams = data;
                        List<String> names = new ArrayList<String>();
                        for (TeamInfo team : data) {
                            names.add(team.getName());
                        }
                        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceLocator.cancelRequests(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        bind(this, teams.get(position).getTeamId());
    }

    /** Binds the fragment's group to teamId (0 removes the binding), then closes the screen. */
    static void bind(final Fragment fragment, final int teamId) {
        // The fragment must have arguments: getArguments gives null without them, and then this
        // call throws. A missing "id" key reads as 0.
        ServiceLocator.get(VoiceTeamService.class).bindTeam(fragment.getArguments().getInt("id"), teamId,
                new DataCallback<GroupInfo>(fragment) {
                    @Override
                    protected void onSuccess(GroupInfo data) {
                        ToastUtil.show(teamId == 0 ? "已解除关联" : "关联成功");
                        // This finishes the whole host activity, not just this fragment.
                        fragment.getActivity().finish();
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        ToastUtil.show(error.getMessage());
                    }
                });
    }
}
