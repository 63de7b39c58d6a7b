/*
 * Lets the user pick friends as share targets from the contact list, shown in a list with a
 * quick-locate index. onCreateView reads the share arguments, builds the views and title bar, then
 * loads contacts. loadContacts needs the layout and adapter that initViews creates. The confirm
 * button and item clicks are handled by separate listener classes, which read the adapter and
 * change listener through the static accessors.
 */
package com.valnetec.coco.fragment.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.QuickLocationListViewLayout;
import com.valnetec.core.manager.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactAdapter;
import unnamed.ConfirmClickListener;
import unnamed.ContactItemClickListener;
import unnamed.ContactChangeListener;
import unnamed.ContactService;
import unnamed.DataCallback;
import unnamed.ServiceLocator;

public class Share2FriendListFragment extends BaseFragment {
	
	private QuickLocationListViewLayout listLayout;
	private ContactAdapter adapter;
	private List<ContactInfo> contacts;
	private ArrayList<String> locationChars;
	
	private int type;
	private String data;
	private String description;
	private int forwardType = -1;
	
	/**
	 * Created at field initialization with a reference to this fragment; it is attached to the
	 * list only in initViews.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
	
	private DataCallback<Integer> listener = new ContactChangeListener(this, this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_friend_list, container,false);
		Bundle args = getArguments();
		type = args.getInt("type");
		// Missing keys give 0 for ints and null for strings, so forwardType loses its -1 default
		// when "forwardtype" is absent.
		forwardType = args.getInt("forwardtype");
		data = args.getString("data");
		description = args.getString("description");
		initViews(rootView);
		initTitleBar();
		loadContacts();
		return rootView;
	}
	
	private void loadContacts() {
		ContactService manager =  ServiceLocator.get(ContactService.class);
		contacts = manager.getContacts();
		locationChars = new ArrayList<String>();
		// One index character per contact, in the adapter's order, so index position i matches
		// list row i. For example, three contacts give a three-entry index.
		for (ContactInfo contactInfo : contacts) {
			locationChars.add(contactInfo.getFirstLocationChar());
		}
		// The index and the list both receive the same contacts, which keeps the quick-locate bar
		// consistent with the rows.
		listLayout.setNameList(locationChars);
		adapter.setContacts(contacts);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleView.setText("选择好友");
		submitButton.setVisibility(View.VISIBLE);
		// submitButton exists only after super.initTitleBar, hence the order.
		submitButton.setOnClickListener(new ConfirmClickListener(this));
	}

	
	private void initViews(View parent){
		listLayout = (QuickLocationListViewLayout) parent.findViewById(R.id.location_char_list);
		adapter = new ContactAdapter(getActivity(), null);
		listLayout.setListViewAdapter(adapter);
		listLayout.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ServiceLocator.cancelRequests(this);
	}
	
	/**
	 * Lets the confirm and item listeners read the selection state held by the adapter.
	 */
	public static ContactAdapter getAdapter(Share2FriendListFragment fragment) {
		return fragment.adapter;
	}

	public static DataCallback<Integer> getListener(Share2FriendListFragment fragment) {
		return fragment.listener;
	}
}
