/*
 * Shows a picker of existing conversations that a piece of content can be forwarded to.
 * onCreateView reads the forwarding arguments, wires the views and title bar, then loads the
 * conversations. initViews must run before loadConversations, because the adapter it creates is
 * what loadConversations fills. Item, touch, button, dialog and change events are handled by
 * separate listener classes. Those classes reach this fragment's private state through the static
 * accessors at the end. onDestroyView cancels the requests that ServiceLocator holds for this
 * fragment.
 */
package com.valnetec.coco.fragment.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.core.manager.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationAdapter;
import unnamed.ForwardClickListener;
import unnamed.ForwardDialogCallback;
import unnamed.ForwardItemClickListener;
import unnamed.ForwardTouchListener;
import unnamed.ForwardCancelListener;
import unnamed.ForwardSendListener;
import unnamed.ConversationChangeListener;
import unnamed.MessageDialog;
import unnamed.ContactService;
import unnamed.ConversationManager;
import unnamed.DataCallback;
import unnamed.ServiceLocator;

public class ForwardFragment extends BaseFragment {
	
	private ListView listView;
	private ConversationAdapter adapter;
	private List<Conversation> conversations;
	
	private int type;
	private String data;
	private String description;
	private Conversation conversation;
	private int forwardType = -1;
	
	private DataCallback<Integer> listener = new ConversationChangeListener(this, this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_forward, container,false);
		// getArguments is used unchecked, so the fragment must be created with a Bundle. Absent
		// keys yield 0 for ints and null for strings. So the -1 initial forwardType is overwritten
		// with 0 when "forwardtype" is missing.
		Bundle args = getArguments();
		type = args.getInt("type");
		data = args.getString("data");
		description = args.getString("description");
		forwardType = args.getInt("forwardtype");
		// A new list on every onCreateView keeps a recreated view from appending to the previous
		// view's entries.
		conversations = new ArrayList<Conversation>();
		initViews(rootView);
		initTitleBar();
		loadConversations();
		return rootView;
	}
	
	private void loadConversations() {
		ConversationManager manager =  ServiceLocator.get(ConversationManager.class);
		// The cast requires the manager to return an ArrayList; any other List implementation
		// would throw ClassCastException here.
		ArrayList<Conversation> mConversations = (ArrayList<Conversation>) manager.getConversations();
		// Conversation types other than 1 and 2 are always dropped. The friend lookup runs only
		// for type-1 entries, since the || short-circuits.
		for (Conversation conversation : mConversations) { 
			// private chats only with friends, plus all group chats
			if ((conversation.getmConversationType() == 1 && ServiceLocator.get(ContactService.class).isFriend(conversation.getTargetId())) || conversation.getmConversationType() == 2) {
				conversations.add(conversation);
			}
		}
		// The adapter was built with a null list in initViews; this is where it first receives
		// data.
		adapter.setConversations(conversations);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleView.setText("分享");
		// rightButton comes from the base title bar set up by super.initTitleBar, so this line
		// must follow that call.
		rightButton.setOnClickListener(new ForwardClickListener(this));
	}
	
	/**
	 * Public so the listener classes can trigger it; the user's answer goes to a
	 * ForwardDialogCallback bound to this fragment.
	 */
	public void showDialog(String title,String message){
		MessageDialog dialog = new MessageDialog(getActivity(), title, message);
		dialog.setCallback(new ForwardDialogCallback(this));
		dialog.show();
	}
	
	private void initViews(View parent){
		listView = (ListView) parent.findViewById(R.id.bindPhoneListView);
		adapter = new ConversationAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ForwardItemClickListener(this));
		View addtionView = parent.findViewById(R.id.add_button);
		addtionView.setOnTouchListener(new ForwardTouchListener(this));
		parent.findViewById(R.id.cancel).setOnClickListener(new ForwardCancelListener(this));
		parent.findViewById(R.id.send).setOnClickListener(new ForwardSendListener(this));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Requests are keyed on this fragment, so they are dropped once its view is torn down.
		ServiceLocator.cancelRequests(this);
	}
	
	/**
	 * Static accessors give the external listener classes access to private fields without
	 * widening their visibility.
	 */
	public static void setConversation(ForwardFragment fragment, Conversation conversation) {
		fragment.conversation = conversation;
	}

	public static Conversation getConversation(ForwardFragment fragment) {
		return fragment.conversation;
	}

	public static DataCallback<Integer> getListener(ForwardFragment fragment) {
		return fragment.listener;
	}
}
