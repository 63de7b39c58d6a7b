/*
 * Shows the team management screen by inflating its layout without attaching it to the container;
 * it holds no state or logic.
 */
package com.valnetec.coco.fragment.team;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;

public class TeamManageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.team_manage_fragment_team, container, false);
    }

}
