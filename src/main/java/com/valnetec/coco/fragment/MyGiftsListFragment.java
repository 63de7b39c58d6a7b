/*
 * Shows the gifts the user has received in a pull-to-refresh list under a title bar. onCreateView
 * builds the title bar and the list, then starts a refresh at once. Pages of 20 are requested from
 * GiftService: the first from offset 0, later ones from the number already held in the adapter.
 * The listener and callback objects built here receive this fragment. Static methods give other
 * classes page loading, the list, the adapter and the empty view.
 */
package com.valnetec.coco.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.Map;

import unnamed.GiftListAdapter;
import unnamed.TitleLeftListener;
import unnamed.TitleRightListener;
import unnamed.GiftItemClickListener;
import unnamed.GiftRefreshListener;
import unnamed.GiftLoadMoreListener;
import unnamed.FirstPageCallback;
import unnamed.GiftLoadMoreCallback;
import unnamed.GiftService;
import unnamed.DataCallback;
import unnamed.ServiceLocator;

public class MyGiftsListFragment extends BaseFragment {

	private View rootView;
	private PullToRefreshListView giftListView;
	private View emptyView;
	private GiftListAdapter giftAdapter;
	private Map requestParams;
	private CommonTitleBar titleBar;
	
	/**
	 * Held as fields so the same callback objects serve every request; both receive this fragment.
	 */
	private DataCallback<Map> firstPageCallback = new FirstPageCallback(this, this);
	private DataCallback<Map> loadMoreCallback = new GiftLoadMoreCallback(this, this);
	
	/**
	 * Takes no arguments, and the fragment reads none.
	 */
	public static MyGiftsListFragment newInstance() {
		return new MyGiftsListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_gift_list, container, false);
		initTitleBar();
		initList();
		// Starts only after initList has set the adapter and the listeners.
		giftListView.startRefresh();
		return rootView;
	}
	
	protected void initTitleBar() {
		titleBar = (CommonTitleBar) rootView.findViewById(R.id.common_header_title_bar);
		titleBar.setMiddleTitle("收到的礼物");
		titleBar.setRightImageVisible(View.VISIBLE);
		titleBar.setRightImageResource(R.drawable.icon_send_gift);
		titleBar.setLeftImageClickListener(new TitleLeftListener(this));
		titleBar.setRightImageClickListener(new TitleRightListener(this));
	}

	private void initList() {
		giftListView = (PullToRefreshListView) rootView.findViewById(R.id.my_gift_list_layout_list);
		giftListView.setOnItemClickListener(new GiftItemClickListener(this));
		giftListView.setOnRefreshListener(new GiftRefreshListener(this));
		giftListView.setOnLoadMoreListener(new GiftLoadMoreListener(this));
		
		emptyView =  rootView.findViewById(R.id.my_gift_list_layout_empty);
		
		giftAdapter = new GiftListAdapter(getActivity());
		giftListView.setAdapter(giftAdapter);
	}


	private void loadFirstPage() {
		// Always starts from offset 0 with no extra parameters, whatever the list already holds.
		ServiceLocator.get(GiftService.class).requestGiftList(20, 0, "gift",null,firstPageCallback);
	}
	/**
	 * With 40 gifts in the adapter, the next request asks for 20 starting at offset 40.
	 */
	private void loadMore() {
		// Unlike the first page, this starts after the gifts shown, passes requestParams and reports
		// to loadMoreCallback.
		ServiceLocator.get(GiftService.class).requestGiftList(20, giftAdapter.getCount(), "gift",requestParams,loadMoreCallback);
	}

	/**
	 * Static bridges let classes holding this fragment start loads and reach its list, adapter and
	 * empty view.
	 */
	public static void loadFirstPage(MyGiftsListFragment f) {
		f.loadFirstPage();
	}

	public static void loadMore(MyGiftsListFragment f) {
		f.loadMore();
	}

	public static PullToRefreshListView getGiftListView(MyGiftsListFragment f) {
		return f.giftListView;
	}

	public static GiftListAdapter getGiftAdapter(MyGiftsListFragment f) {
		return f.giftAdapter;
	}

	public static View getEmptyView(MyGiftsListFragment f) {
		return f.emptyView;
	}
}
