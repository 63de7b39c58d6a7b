/*
 * Inflates a screen with two buttons and sends each tap to its own activity: one opens the first
 * step of creating a team, the other opens a team list for the signed-in user. The fragment is the
 * click listener for both buttons, so onClick tells them apart by view id.
 */
package com.valnetec.coco.team_topic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.team_topic.activity.HisTeamListActivity;
import com.valnetec.coco.team_topic.activity.TeamCreateStep1Activity;

import unnamed.ServiceLocator;
import unnamed.UserSession;

/** Content of the find-team/topic screen: create a team, or see the user's teams. */
public class TTFragment extends Fragment implements View.OnClickListener {

    public static TTFragment newInstance() {
        return new TTFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tt, container, false);
        view.findViewById(R.id.tt_create_team).setOnClickListener(this);
        view.findViewById(R.id.tt_my_teams).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tt_create_team) {
            startActivity(new Intent(getActivity(), TeamCreateStep1Activity.class));
        } else {
            Intent intent = new Intent(getActivity(), HisTeamListActivity.class);
            // The list screen learns whose teams to show from the "req_uid" extra, which holds the
            // uid of the current session user.
            intent.putExtra("req_uid", ServiceLocator.get(UserSession.class).getCurrentUser().getUid());
            startActivity(intent);
        }
    }
}
