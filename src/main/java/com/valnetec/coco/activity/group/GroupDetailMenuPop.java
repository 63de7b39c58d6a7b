/*
 * Popup menu whose items are inflated, in order, from the share, edit, invite-friends and report
 * layouts. onCreateView lets the base class build the view first, then captures the hosting
 * activity as the context. Only then does it add the items, so addMenuItems relies on that context
 * already being set.
 */
package com.valnetec.coco.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.CustomPopupFragment;

public class GroupDetailMenuPop extends CustomPopupFragment {

	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		context = getActivity();
		
		addMenuItems();
		
		return view;
	}

	@Override
	public void addMenuItems() {

		addItem(View.inflate(context, R.layout.group_detail_pop_menu_share, null));
		addItem(View.inflate(context, R.layout.group_detail_pop_menu_edit, null));
		addItem(View.inflate(context, R.layout.group_detail_pop_menu_invite_friends,
				null));
		addItem(View.inflate(context, R.layout.group_detail_pop_menu_report, null));
	}

}
