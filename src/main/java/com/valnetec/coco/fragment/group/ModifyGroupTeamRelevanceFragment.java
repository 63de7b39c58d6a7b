/*
 * Shows which team a group is bound to and offers two ways on: the change button opens
 * GroupBindingTWizFragment as a back-stacked replacement in the content frame, and the remove
 * button calls GroupBindingTWizFragment.bind with 0 directly, with no wizard in between.
 */
package com.valnetec.coco.fragment.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;

/** Changes the team a group is bound to (the group's id in argument "id"), or removes the binding. */
public class ModifyGroupTeamRelevanceFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_group_team_relevance, container, false);
        ((TextView) view.findViewById(R.id.group_bound_team)).setText(GroupDetailFragment.boundTeamName(getArguments().getInt("id")));
        view.findViewById(R.id.group_binding_change).setOnClickListener(this);
        view.findViewById(R.id.group_binding_remove).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_binding_remove) {
            GroupBindingTWizFragment.bind(this, 0);
            return;
        }
        // The wizard gets this fragment's own arguments, so it sees the same "id"; addToBackStack
        // lets back return to this screen.
        Fragment wizard = new GroupBindingTWizFragment();
        wizard.setArguments(getArguments());
        getFragmentManager().beginTransaction().replace(R.id.content_frame, wizard).addToBackStack(null).commit();
    }
}
