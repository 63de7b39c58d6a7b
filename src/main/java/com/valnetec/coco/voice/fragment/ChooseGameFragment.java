/*
 * Lets the user pick a game and then a server, on two tabs over a ViewPager. newInstance stores
 * the caller's origin, and onCreate reads it back. initViews wires the back view and both tabs,
 * then builds the pager adapter with that origin and the tab listener. selectTab keeps the tab
 * highlight in step with a page index, and getPager lets outside listeners change the page.
 * addFragment pushes screens onto the activity's back stack, which handleBack pops or finishes.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;

import unnamed.BackClickListener;
import unnamed.GamePagerAdapter;
import unnamed.PageChangeListener;
import unnamed.TabClickListener;
import unnamed.TabListener;

public class ChooseGameFragment extends BaseFragment {
	// 成员变量
	TabListener tabListener;
	private View rootView;

	private ViewPager pager;
	private GamePagerAdapter pagerAdapter;
	private TextView gameTab;
	private TextView serverTab;
	private View backView;
	private String fromWhere;

	// 点击'选服'和'选游'的监听器
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	public static ChooseGameFragment newInstance(String from) {
		ChooseGameFragment fragment = new ChooseGameFragment();

		Bundle params = new Bundle();
		params.putString("from_where", from);
		fragment.setArguments(params);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromWhere = getArguments().getString("from_where");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_choose_game, container,
				false);

		initViews();

		return rootView;
	}

	// 加载
	private void initViews() {
		// 返回键
		backView = rootView.findViewById(R.id.viewBack);
		backView.setOnClickListener(new BackClickListener(this));

		// 标签页
		gameTab = (TextView) rootView.findViewById(R.id.textGame);
		gameTab.setOnClickListener(tabClickListener);

		serverTab = (TextView) rootView.findViewById(R.id.textServer);
		serverTab.setOnClickListener(tabClickListener);

		// 页面
		pager = (ViewPager) rootView.findViewById(R.id.viewPager);
		// The child fragment manager keeps the page fragments nested inside this fragment.
		pagerAdapter = new GamePagerAdapter(getChildFragmentManager(), fromWhere);
		pagerAdapter.setTabListener(tabListener);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new PageChangeListener(this));

		// 默认选择'游'标签
		gameTab.setSelected(true);
	}

	@Override
	protected void addFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();

			transaction.addToBackStack(null);
			// Each add creates an unnamed back-stack entry in the activity's manager, so
			// handleBack can undo it with a single pop.
			transaction.add(2131361862, fragment).commit();
		}
	}

	@Override
	public void handleBack() {
		// With 0 or 1 entries the activity finishes; with more, one entry is popped.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			getActivity().finish();
		} else {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	public static ViewPager getPager(ChooseGameFragment fragment) {
		return fragment.pager;
	}

	/**
	 * Page 0 selects the game tab and page 1 the server tab; any other value clears both.
	 */
	public static void selectTab(ChooseGameFragment fragment, int page) {
		fragment.gameTab.setSelected(page == 0);
		fragment.serverTab.setSelected(page == 1);
	}
}
