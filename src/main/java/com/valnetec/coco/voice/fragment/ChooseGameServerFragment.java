/*
 * Shows the server list for the game whose id is stored in PreferenceStore under "VT_GAME_ID".
 * onCreate calls initData to build the service, lists and adapter. onCreateView then binds the
 * views, starts the server load and shows the followed server's name. Server replies go through
 * serverCallback, which reaches the list, adapter, location names and sorting through the static
 * accessors. handleBack pops one, two or three back-stack entries depending on the stack depth.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.QuickLocationListViewLayout;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CancelClickListener;
import unnamed.DataCallback;
import unnamed.GameManager;
import unnamed.GameServer;
import unnamed.GameServerAdapter;
import unnamed.ImageLoader;
import unnamed.ServiceLocator;
import unnamed.PreferenceStore;
import unnamed.ServerClickListener;
import unnamed.ServerComparator;
import unnamed.ServerItemClickListener;
import unnamed.ServerListCallback;
import unnamed.ServerNameClickListener;
import unnamed.ServerTouchListener;

/**
 * 选择指定游戏的服务器
 */
public class ChooseGameServerFragment extends BaseFragment {

	private View rootView;

	private List<GameServer> servers;

	private List<String> locationNames;

	private QuickLocationListViewLayout locationLayout;
	private ListView serverList;
	private GameServerAdapter serverAdapter;

	private View clearButton;
	private TextView serverText;

	private TextView gameText;
	private TextView cancelButton;

	private ImageView gameLogo;
	private View touchView;

	private int serverId;

	private String fromWhere;

	/**
	 * Built with this when the fragment is constructed and attached to the clear view in
	 * initViews.
	 */
	private View.OnClickListener clearClickListener = new ServerClickListener(
			this);
	private GameManager gameService;

	public static ChooseGameServerFragment newInstance(String from) {
		ChooseGameServerFragment fragment = new ChooseGameServerFragment();

		Bundle params = new Bundle();
		params.putString("from_where", from);
		fragment.setArguments(params);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fromWhere = getArguments().getString("from_where");
		// Runs in onCreate, so the adapter and lists exist before onCreateView binds them.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_choose_game_server,
				container, false);

		initViews();

		loadServers();

		updateServerName();

		return rootView;
	}

	/**
	 * 加载界面
	 */
	private void initViews() {
		// 列表
		clearButton = rootView.findViewById(R.id.view_clear);

		serverList = (ListView) rootView.findViewById(R.id.list);
		// The adapter is backed by the servers list, so filling servers and notifying the adapter
		// updates the view.
		serverList.setAdapter(serverAdapter);
		serverList.setOnItemClickListener(new ServerItemClickListener(this));

		locationLayout = (QuickLocationListViewLayout) rootView
				.findViewById(R.id.layout_quick_location);
		// Receives the still-empty locationNames list; getLocationNames hands out the same list
		// object.
		locationLayout.setNameList(locationNames);

		clearButton.setOnClickListener(clearClickListener);

		cancelButton = (TextView) rootView
				.findViewById(R.id.btn_cancel_choose_game);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		serverText = (TextView) rootView.findViewById(R.id.text_server_name);
		serverText.setOnClickListener(new ServerNameClickListener(this));

		// 触摸事件
		touchView = rootView.findViewById(R.id.touch);
		touchView.setOnTouchListener(new ServerTouchListener(this));

		// 游戏名称Label
		gameText = (TextView) rootView.findViewById(R.id.text_game_name);
		// Shows the stored game name, or an empty label when none is stored.
		gameText.setText(PreferenceStore.getInstance(this.getActivity()).getString(
				"VT_GAME_NAME", ""));

		// 游戏图标
		GameInfo game = gameService.getGame(PreferenceStore.getInstance(
				this.getActivity()).getInt("VT_GAME_ID", -1));
		gameLogo = (ImageView) rootView.findViewById(R.id.game_logo);
		// With a game, its logo URL is loaded and the default image serves as fallback; without
		// one, the default is set as the background.
		if (game != null) {
			ImageLoader.displayImageWithDefault(game.getmLogoURL(), gameLogo,
					R.drawable.default_game_logo);
		} else {
			gameLogo.setBackgroundResource(R.drawable.default_game_logo);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		gameService = ServiceLocator
				.get(GameManager.class);

		servers = new ArrayList<GameServer>();
		serverAdapter = new GameServerAdapter(getActivity());
		serverAdapter.setItems(servers);

		locationNames = new ArrayList<String>();
	}

	// 回调
	DataCallback<List<GameServer>> serverCallback = new ServerListCallback(
			this, this);

	/**
	 * 加载游戏服务器
	 */
	private void loadServers() {
		// The stored game id falls back to -2 here.
		gameService.loadServers(
				PreferenceStore.getInstance(getActivity()).getInt("VT_GAME_ID", -2),
				serverCallback);
	}

	/**
	 * 更新服务器名称
	 */
	private void updateServerName() {
		MyFollowGameInfo item = gameService.getFollowGame(PreferenceStore.getInstance(this
        		.getActivity()).getInt("VT_GAME_ID", -2));
		// A followed game with a non-empty server name shows that name, records its id and enables
		// the label. Otherwise the placeholder text shows, serverId becomes -1 and the label is
		// disabled.
		if (item != null && !TextUtils.isEmpty(item.getmServerName())) {
			serverText.setText(item.getmServerName());
			serverId = item.getmServerID();
			serverText.setEnabled(true);
		} else {
			serverText.setText(R.string.vt_no_follow_server);
			serverId = -1;
			serverText.setEnabled(false);
		}
	}

	private Comparator<GameServer> serverComparator = new ServerComparator(
			this);

	/**
	 * Sorts the shared list in place; the adapter is not notified here.
	 */
	private void sortServers() {
		Collections.sort(servers, serverComparator);
	}

	@Override
	public void handleBack() {
		AppLogger.debug("ChooseGameServerFragment", "CNT:"
				+ getActivity().getSupportFragmentManager()
						.getBackStackEntryCount());
		// popBackStack queues one pop per call. A count of 3 pops twice, 4 pops three times, and
		// 0, 1 or above 4 does nothing.
		switch (getActivity().getSupportFragmentManager()
				.getBackStackEntryCount()) {
			case 2:
				getActivity().getSupportFragmentManager().popBackStack();
				break;
			case 3:
				getActivity().getSupportFragmentManager().popBackStack();
				getActivity().getSupportFragmentManager().popBackStack();
				break;
			case 4:
				getActivity().getSupportFragmentManager().popBackStack();
				getActivity().getSupportFragmentManager().popBackStack();
				getActivity().getSupportFragmentManager().popBackStack();
				break;

			default:
				break;
		}

	}

	/**
	 * These accessors expose the same objects the adapter and layout hold, so changes through them
	 * are visible on screen after a notify.
	 */
	public static List<GameServer> getServers(ChooseGameServerFragment fragment) {
		return fragment.servers;
	}

	public static List<String> getLocationNames(ChooseGameServerFragment fragment) {
		return fragment.locationNames;
	}

	public static QuickLocationListViewLayout getLocationLayout(ChooseGameServerFragment fragment) {
		return fragment.locationLayout;
	}

	public static GameServerAdapter getServerAdapter(ChooseGameServerFragment fragment) {
		return fragment.serverAdapter;
	}

	public static void doSortServers(ChooseGameServerFragment fragment) {
		fragment.sortServers();
	}

	public static int getServerId(ChooseGameServerFragment fragment) {
		return fragment.serverId;
	}

	public static TextView getServerText(ChooseGameServerFragment fragment) {
		return fragment.serverText;
	}
}
