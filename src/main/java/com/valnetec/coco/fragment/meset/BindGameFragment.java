/*
 * Dialog with two wheels, game types and the games of the current type, which hands the chosen
 * game to a GameSelectListener when confirmed. The call order matters: onCreate sets up the lists
 * and loads the types, and onCreateDialog inflates contentView. onCreateView then wires the
 * wheels, which needs contentView to exist already. The wheel adapters and listeners read and
 * change the lists and selection through the static accessors at the end. The confirm listener
 * ends the dialog through dismissWithResult.
 */
package com.valnetec.coco.fragment.meset;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.core.manager.model.GameInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.TypeWheelChangeListener;
import unnamed.TypeWheelScrollListener;
import unnamed.GameWheelScrollListener;
import unnamed.TypeWheelAdapter;
import unnamed.GameWheelAdapter;
import unnamed.GameSelectListener;
import unnamed.WheelViewAdapter;
import unnamed.GameManager;
import unnamed.ServiceLocator;
import unnamed.AppLogger;
import unnamed.BindGameConfirmListener;

public class BindGameFragment extends FixedDialogFragment {
	private View contentView;
	private WheelView typeWheel;

	private WheelView gameWheel;

	private List<String> gameTypes;
	private List<GameInfo> games;
	private GameInfo selectedGame;

	private GameManager gameManager;

	private GameSelectListener notifyListener;
	/**
	 * Created before any list exists; they read the lists lazily through getGameTypes and
	 * getGames.
	 */
	private WheelViewAdapter typeAdapter = new TypeWheelAdapter(this);
	private WheelViewAdapter gameAdapter = new GameWheelAdapter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		loadGameTypes();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Relies on onCreateDialog having already set contentView; otherwise findViewById would
		// run on null.
		initWheels();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AppLogger.debug("BindGameFragment", "onCreateDialog");
		contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_fragment_bind_game, null);

		Dialog dialog = new Dialog(getActivity(), R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);

		return dialog;
	}

	private void initWheels() {

		typeWheel = (WheelView) contentView.findViewById(R.id.id_type);
		typeWheel.setViewAdapter(typeAdapter);
		// Starts on type 0, and loadGames(0) below fills the game wheel for that same type.
		typeWheel.setCurrentItem(0);
		typeWheel.addChangingListener(new TypeWheelChangeListener(this));
		typeWheel.addScrollingListener(new TypeWheelScrollListener(this));

		gameWheel = (WheelView) contentView.findViewById(R.id.id_game);
		gameWheel.addScrollingListener(new GameWheelScrollListener(this));
		loadGames(0);
		contentView.findViewById(R.id.bind_game_ok).setOnClickListener(new BindGameConfirmListener(this));
	}

	public void setNotifyListener(GameSelectListener listener) {

		this.notifyListener = listener;
	}

	private void dismissWithResult() {
		AppLogger.debug("BindGameFragment", "退出添加游戏界面,mNotifyShowData:"
				+ notifyListener);
		// With no listener set, the dialog only closes and the selection is discarded.
		if (notifyListener != null) {
			notifyListener.onGameSelected(selectedGame);
		}
		dismiss();
	}

	private void loadGames(int position) {
		// 根据游戏种类获取下面对应的游戏列表
		if (position >= 0 && position < gameTypes.size() && gameTypes.size()>0) {
			List<GameInfo> gameInfos = gameManager.getGames(gameTypes
					.get(position));
			// An empty result keeps the previously shown games and the previous selection, rather
			// than clearing the wheel.
			if (gameInfos == null || gameInfos.size() == 0) {
				return;
			} else {
				AppLogger.debug("BindGameFragment", "获得的游戏列表size:"
						+ gameInfos.size() + ",列表内容:" + gameInfos);
				games.clear();
				games.addAll(gameInfos);
				// Setting the adapter again makes the wheel redraw from the refilled games list.
				gameWheel.setViewAdapter(gameAdapter);
				// The game shown is the one picked until the game wheel is moved.
				selectedGame = games.get(gameWheel.getCurrentItem());
			}
		}

	}

	private void initData() {
		gameTypes = new ArrayList<String>();
		games = new ArrayList<GameInfo>();
		gameManager = ServiceLocator.get(GameManager.class);
		// A blank GameInfo keeps selectedGame non-null, so if no games ever load, confirming
		// delivers this empty object.
		selectedGame = new GameInfo();
	}

	/**
	 * 根据加载所有游戏种类 从数据库获取游戏种类
	 */
	private void loadGameTypes() {
		List<String> gameTypesFromDao = gameManager.getGameTypes();
		AppLogger.debug("BindGameFragment", "从数据库获得游戏索引:"
				+ gameTypesFromDao);
		// A null or empty result leaves gameTypes empty, so every loadGames call returns at once
		// and both wheels stay empty.
		if (gameTypesFromDao == null || gameTypesFromDao.size() == 0) {
			return;
		}
		gameTypes.clear();
		gameTypes.addAll(gameTypesFromDao);
	}

	/**
	 * Static accessors let the wheel adapters and listener classes reach private state.
	 */
	public static List<String> getGameTypes(BindGameFragment f) {
		return f.gameTypes;
	}

	public static List<GameInfo> getGames(BindGameFragment f) {
		return f.games;
	}

	public static void loadGames(BindGameFragment f, int position) {
		f.loadGames(position);
	}

	public static void setSelectedGame(BindGameFragment f, GameInfo game) {
		f.selectedGame = game;
	}

	public static void dismissWithResult(BindGameFragment f) {
		f.dismissWithResult();
	}
}
