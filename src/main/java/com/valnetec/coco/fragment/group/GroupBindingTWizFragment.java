package com.valnetec.coco.fragment.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;

/** Binds a group that has no team to one (the group's id in argument "id"). */
public class GroupBindingTWizFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_binding_wiz, container, false);
    }
}
