package com.valnetec.coco.fragment.group;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;

/**
 * Extends the framework Fragment, not the support one, so it must be added through the framework
 * fragment manager.
 */
public class GroupDetailFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_group_detail, container,false);
	}
	
}
