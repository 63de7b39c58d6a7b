/*
 * Lists the user's groups as share targets. GroupAdapter is given the fragment itself and reads
 * the list through getGroups, not through a list handed to it. loadGroups therefore only swaps the
 * groups field and notifies the adapter. The chosen group is stored through setSelectedGroup, and
 * the confirmation dialog reports to a GroupDialogCallback.
 */
package com.valnetec.coco.fragment.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.core.manager.model.GroupInfo;

import java.util.List;

import unnamed.GroupDialogCallback;
import unnamed.GroupChangeListener;
import unnamed.GroupAdapter;
import unnamed.MessageDialog;
import unnamed.GroupManager;
import unnamed.DataCallback;
import unnamed.ServiceLocator;

public class Share2GroupListFragment extends BaseFragment {
	
	private GroupAdapter adapter;
	private List<GroupInfo> groups;
	private GroupInfo selectedGroup;
	
	private int type;
	private String data;
	private String description;
	private int forwardType = -1;
	
	private DataCallback<Integer> listener = new GroupChangeListener(this, this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_group_listview, container,false);
		Bundle args = getArguments();
		// Absent keys default to 0 or null, replacing the -1 initial forwardType with 0.
		type = args.getInt("type");
		forwardType = args.getInt("forwardtype");
		data = args.getString("data");
		description = args.getString("description");
		initViews(rootView);
		initTitleBar();
		// Must follow initViews, because loadGroups notifies the adapter created there.
		loadGroups();
		return rootView;
	}
	
	private void loadGroups() {
		GroupManager manager =  ServiceLocator.get(GroupManager.class);
		// Only the field reference changes; the adapter sees the new list when it next calls
		// getGroups after the notify.
		groups = manager.getGroups();
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleView.setText("选择一个群");
	}

	
	public void showDialog(String title,String message){
		MessageDialog dialog = new MessageDialog(getActivity(), title, message);
		dialog.setCallback(new GroupDialogCallback(this));
		dialog.show();
	}
	
	private void initViews(View parent){
		ListView listView = (ListView) parent.findViewById(R.id.bindPhoneListView);
		// The adapter receives the fragment rather than data, so it depends on the static
		// accessors below.
		adapter = new GroupAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ServiceLocator.cancelRequests(this);
	}
	
	public static List<GroupInfo> getGroups(Share2GroupListFragment fragment) {
		return fragment.groups;
	}

	public static void setSelectedGroup(Share2GroupListFragment fragment, GroupInfo group) {
		fragment.selectedGroup = group;
	}

	public static GroupInfo getSelectedGroup(Share2GroupListFragment fragment) {
		return fragment.selectedGroup;
	}

	public static DataCallback<Integer> getListener(Share2GroupListFragment fragment) {
		return fragment.listener;
	}
}
