/*
 * Lists the games GameManager reports as local, next to a quick-location side index. onCreate
 * calls initData to build the lists and adapter. onCreateView inflates the layout, binds the list,
 * then hands the local game list to LoadGamesTask and notifies the adapter. The task and the item
 * listener reach the games, the names, the layout and the refresh through the static accessors and
 * the public comparator. Requests tied to this fragment are cancelled in onDestroyView.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.QuickLocationListViewLayout;
import com.valnetec.core.manager.model.GameInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.GameManager;
import unnamed.GameNameComparator;
import unnamed.LocalGameAdapter;
import unnamed.LocalGameItemClickListener;
import unnamed.LoadGamesTask;
import unnamed.ServiceLocator;

public class ChooseLocalGameFragment extends BaseFragment {
	// 控件区
	private ListView gameList;
	private List<GameInfo> games;
	private List<String> nameList;
	/**
	 * Backed by games, so changes to that list appear after refreshList.
	 */
	private LocalGameAdapter gameAdapter;

	private QuickLocationListViewLayout locationLayout;

	private String fromWhere;

	private GameManager gameService;

	// 构造实例
	public static ChooseLocalGameFragment newInstance(String from) {
		ChooseLocalGameFragment fragment = new ChooseLocalGameFragment();

		Bundle params = new Bundle();
		params.putString("from_where", from);
		fragment.setArguments(params);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromWhere = getArguments().getString("from_where");
		// Must come before onCreateView, because initViews sets gameAdapter and nameList.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_choose_local_game, container,
				false);
		// The layout's root view must be a QuickLocationListViewLayout; otherwise this cast throws
		// ClassCastException.
		locationLayout = (QuickLocationListViewLayout) view;

		initViews(view);

		loadGames();

		// Notifies the adapter with whatever games holds right after the task is started.
		refreshList();

		return view;
	}

	/**
	 * 初始化控件
	 */
	private void initViews(View view) {
		gameList = (ListView) view.findViewById(R.id.list);
		gameList.setOnItemClickListener(new LocalGameItemClickListener(this));
		gameList.setAdapter(gameAdapter);

		// Receives the nameList object; getNameList hands out the same list for filling.
		locationLayout.setNameList(nameList);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		gameService = ServiceLocator
				.get(GameManager.class);

		games = new ArrayList<GameInfo>();
		nameList = new ArrayList<String>();
		gameAdapter = new LocalGameAdapter(getActivity());
		gameAdapter.setItems(games);
	}

	/**
	 * 加载游戏
	 */
	private void loadGames() {
		List<GameInfo> list = gameService.getLocalGames();
		// The task gets this fragment and the list from getLocalGames; the fragment's games list
		// is filled through getGames.
		LoadGamesTask task = new LoadGamesTask(this, list);
		task.execute();
	}

	@Override
	public void addFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();

			transaction.addToBackStack(null);
			// The first two animations play when the fragment is added and the last two when it is
			// popped.
			transaction
					.setCustomAnimations(R.anim.slide_left_in,
							R.anim.slide_left_out, R.anim.slide_right_in,
							R.anim.slide_right_out);
			// Each add gets an unnamed back-stack entry, so handleBack can pop it.
			transaction.add(2131361862, fragment).commit();
		}
	}

	@Override
	protected void handleBack() {
		// With 0 or 1 entries the activity finishes; with 2 or more, one is popped.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			getActivity().finish();
		} else {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onDestroyView() {
		// Cancelled before the view is torn down, so later replies are dropped.
		ServiceLocator.cancelRequests(this);
		super.onDestroyView();
	}

	private void refreshList() {
		// Guards calls made before initData has built the adapter.
		if (gameAdapter != null) {
			gameAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A raw Comparator built with this fragment, public so that other classes can sort game lists
	 * by name.
	 */
	public Comparator gameComparator = new GameNameComparator(this);

	public static List<GameInfo> getGames(ChooseLocalGameFragment fragment) {
		return fragment.games;
	}

	public static List<String> getNameList(ChooseLocalGameFragment fragment) {
		return fragment.nameList;
	}

	public static QuickLocationListViewLayout getLocationLayout(ChooseLocalGameFragment fragment) {
		return fragment.locationLayout;
	}

	/**
	 * Static bridge to refreshList.
	 */
	public static void doRefreshList(ChooseLocalGameFragment fragment) {
		fragment.refreshList();
	}

	public static String getFromWhere(ChooseLocalGameFragment fragment) {
		return fragment.fromWhere;
	}
}
