package com.valnetec.coco.fragment.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;

/** Changes the team a group is bound to (the group's id in argument "id"). */
public class ModifyGroupTeamRelevanceFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_group_team_relevance, container, false);
    }
}
