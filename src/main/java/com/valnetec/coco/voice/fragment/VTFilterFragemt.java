/*
 * Lets the user build a voice-team filter from a game, a time type and, for type 2, an hour range
 * over today and tomorrow. It stores recent filters per user as a JSON array in preferences,
 * dropping the oldest once three are stored. onCreate seeds the state from the newInstance
 * arguments. onCreateView then builds the views, the history list, the game popup and the time
 * popup, in an order the later steps depend on. Popup picks change shared fields (filterType, day
 * offsets, hours, selected game), which buildFilterTitle, buildRangeText, saveHistory and
 * buildResult all read. Public static methods that take the fragment expose its private state and
 * steps to code outside the class.
 */
package com.valnetec.coco.voice.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.app.CocoApplication;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.QuickLocationListViewLayout;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.GameListAdapter;
import unnamed.WheelViewAdapter;
import unnamed.BackClickListener;
import unnamed.BeginWheelScrollListener;
import unnamed.EndWheelChangedListener;
import unnamed.EndWheelScrollListener;
import unnamed.TimeConfirmClickListener;
import unnamed.TimePopupDismissListener;
import unnamed.GameComparator;
import unnamed.BeginWheelAdapter;
import unnamed.EndWheelAdapter;
import unnamed.ConfirmClickListener;
import unnamed.HistoryItemClickListener;
import unnamed.GamePopupMaskClickListener;
import unnamed.GameHeaderClickListener;
import unnamed.GameItemClickListener;
import unnamed.GamePopupDismissListener;
import unnamed.TimeCancelClickListener;
import unnamed.BeginWheelChangedListener;
import unnamed.GameManager;
import unnamed.PreferenceStore;
import unnamed.ServiceLocator;
import unnamed.UserSession;
import unnamed.StatisticsAgent;

/**
 * 语音队伍筛选
 */
public class VTFilterFragemt extends BaseFragment implements OnClickListener {

	/**
	 * Parent view over which both popups are shown, centered.
	 */
	private View anchorView;
	private View backView;
	@SuppressWarnings("unused")
	private TextView titleText;
	/**
	 * Enabled only while refreshConfirmState finds both a chosen type and a preset.
	 */
	private View confirmButton;

	/**
	 * One index letter for each entry of games, at the same position; "&" marks the hot and
	 * followed games placed ahead of the sorted list.
	 */
	private List<String> gameAlphas;
	private List<GameInfo> games;

	private View gamePopupView;
	private View gameListHeaderView;
	private View gamePopupMaskView;
	private QuickLocationListViewLayout quickLocationLayout;
	private PopupWindow gamePopup;

	private View timePopupView;
	private TextView timeConfirmButton;
	private WheelView beginWheel;
	private WheelView endWheel;
	private PopupWindow timePopup;

	private ListView historyList;
	/**
	 * Saved history entries, newest first after refreshHistory, at the same positions as
	 * historyMaps, whose "index" value is the entry's key shown by historyAdapter.
	 */
	private List<JSONObject> historyItems;
	private List<Map<String, String>> historyMaps;
	private View openGamePickerView;
	private View openTimePickerView;
	private TextView gameText;
	private TextView timeRangeText;

	private View typeOptionOneView;
	private View typeOptionTwoView;
	private View typeOptionThreeView;
	private ImageView typeOptionOneIcon;
	private ImageView typeOptionTwoIcon;
	private ImageView typeOptionThreeIcon;

	private TextView beginDayText;
	private TextView endDayText;

	// 历史记录的Adapter
	private SimpleAdapter historyAdapter;

	private GameListAdapter gameAdapter;

	/**
	 * Game picked from the list; when set it wins over selectedGameName and gameName in titles and
	 * results.
	 */
	private GameInfo selectedGame;

	private String fromWhere;// fragment跳转来源标识符
	private String selectedGameName;// 选中的游戏名字
	private int filterType;// 筛选类型,-1为未选择,2为按时间段筛选
	private String gameName;// 传入的游戏名字
	private int beginDay = -1;// 开始时间 0当天1次日
	private int endDay = -1;// 结束时间 0当天1次日
	/**
	 * Holds seconds since the epoch on the refilter path but is read as milliseconds on the search
	 * path; -1 when absent.
	 */
	private long beginTime = -1;// 开始时间
	private long endTime = -1;// 结束时间
	private String filterLabel = null;// 筛选条件

	private boolean hasPreset = false;// 是否已有可用的筛选条件

	/**
	 * Taken five minutes ahead of now by resetTimePicker, so at 21:56 it is 22; every wheel list
	 * and begin offset counts from it.
	 */
	private int currentHour;// 当前小时 24
	/**
	 * One past the begin hour; applyEndHourOffset counts end offsets from it, and it can reach 24
	 * before endHour wraps it.
	 */
	private int nextHour; // 下一个小时

	private int beginDayOffset = 0;// 开始时间的相差天数 0 表示当天 1 表示次日
	private int endDayOffset = 0;// 结束时间的相差天数 0 表示当天 1表示次日

	private int beginHour;// 开始时间的小时数
	private int endHour;// 结束时间的小时数

	/**
	 * Hour labels such as "21:00", rebuilt by fillBeginItems and fillEndItems and handed out by
	 * getBeginTimeItems and getEndTimeItems.
	 */
	private List<String> beginTimeItems;
	private List<String> endTimeItems;

	/**
	 *
	 * @param fromWhere
	 *            跳转来源
	 * @param filterType
	 *            筛选类型
	 * @param gameName
	 *            游戏的名字
	 * @param beginDay
	 *            开始时间 0当天1次日
	 * @param beginTime
	 *            开始时间
	 * @param endDay
	 *            结束时间 0当天1次日
	 * @param endTime
	 *            结束时间
	 * @param title
	 *            标题
	 */
	public static VTFilterFragemt newInstance(String fromWhere,
			int filterType, String gameName, int beginDay, long beginTime,
			int endDay, long endTime, String title) {
		// These are the same keys onCreate reads back and buildResult writes.
		VTFilterFragemt fragment = new VTFilterFragemt();
		Bundle bundle = new Bundle();
		bundle.putString("FROM_WHERE", fromWhere);
		bundle.putInt("FILTER_TYPE", filterType);
		bundle.putString("GAME_NAME", gameName);
		bundle.putInt("FILTER_BEGIN_DAY", beginDay);
		bundle.putLong("FILTER_BEGIN_TIME", beginTime);
		bundle.putInt("FILTER_END_DAY", endDay);
		bundle.putLong("FILTER_END_TIME", endTime);
		bundle.putString("TITLE_KEY", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//统计语音队伍筛选页面次数
		StatisticsAgent.onEvent(CocoCoreApplication.getAppContext(), "112");
		// Lists and adapters must exist before onCreateView binds them, and getActivity() is
		// already attached at this point.
		initLists();
		// 获取参数
		Bundle bundle = getArguments();
		// Without arguments every filter field keeps its initial -1 and fromWhere stays null, so
		// neither branch below runs.
		if (bundle != null) {
			fromWhere = bundle.getString("FROM_WHERE");
			filterType = bundle.getInt("FILTER_TYPE", -1);
			gameName = bundle.getString("GAME_NAME");
			beginDay = bundle.getInt("FILTER_BEGIN_DAY", -1);
			beginTime = bundle
					.getLong("FILTER_BEGIN_TIME", -1);
			endDay = bundle.getInt("FILTER_END_DAY", -1);
			endTime = bundle.getLong("FILTER_END_TIME", -1);
		}
		// A search start clears the type so confirm stays disabled, and it takes the hours from
		// the passed times as milliseconds in the local time zone.
		if ("FROM_SEARCH".equals(fromWhere)) {
			filterType = -1;
			beginDayOffset = beginDay;
			endDayOffset = endDay;
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(beginTime);
			beginHour = c.get(Calendar.HOUR_OF_DAY);
			c.setTimeInMillis(endTime);
			endHour = c.get(Calendar.HOUR_OF_DAY);
		} else if ("FROM_REFILTER".equals(fromWhere)) {
			beginDayOffset = beginDay;
			endDayOffset = endDay;
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(beginTime * 1000);
			beginHour = c.get(Calendar.HOUR_OF_DAY);
			c.setTimeInMillis(endTime * 1000);
			endHour = c.get(Calendar.HOUR_OF_DAY);
			filterLabel = buildFilterLabel(); // 筛选条件
			hasPreset = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.voice_team_filter_fragment_layout, container, false);
		// Order matters. initViews finds confirmButton and initHistoryViews finds historyContainer
		// before refreshHistory and refreshConfirmState touch them. The two popups create
		// quickLocationLayout and the wheels before loadGames and resetTimePicker use them.
		initViews();
		initHistoryViews();
		refreshHistory();
		initGamePopup();

		initTimePopup();
		loadGames();
		refreshConfirmState();
		return rootView;
	}

	/**
	 * 初始化列表
	 */
	private void initLists() {

		// 历史队伍
		historyItems = new ArrayList<JSONObject>();
		historyMaps = new ArrayList<Map<String, String>>();
		// Each row shows the map's "index" value, the history key, in list_item_text.
		historyAdapter = new SimpleAdapter(getActivity(), historyMaps,
				R.layout.voice_team_filter_listitem_1,
				new String[] { "index" }, new int[] { R.id.list_item_text });

		// 游戏
		gameAlphas = new ArrayList<String>();
		games = new ArrayList<GameInfo>();
		// The adapter holds these same list objects, so loadGames refills them in place and then
		// only needs notifyDataSetChanged.
		gameAdapter = new GameListAdapter(getActivity());
		gameAdapter.setGames(games);
		gameAdapter.setAlphas(gameAlphas);

		// 时间
		beginTimeItems = new ArrayList<String>();
		endTimeItems = new ArrayList<String>();
	}

	/**
	 * 初始化 view
	 */
	private void initViews() {
		anchorView = rootView.findViewById(R.id.anchor_layout);

		backView = rootView.findViewById(R.id.back_layout);
		backView.setOnClickListener(new BackClickListener(this));

		titleText = (TextView) rootView.findViewById(R.id.center_title_view);

		confirmButton = rootView.findViewById(R.id.right_confirm_layout);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

	}

	/**
	 * 保存筛选条件到历史记录,最多保留3条
	 */
	private void saveHistory() {
		JSONObject item = new JSONObject();

		String gameName = null;

		// The stored game name comes only from a picked GameInfo or, with a preset and no game,
		// from the any-game string; otherwise it ends up empty.
		if (selectedGame != null) {
			gameName = selectedGame.getmName();
		} else if (hasPreset) {
			gameName = getString(R.string.seek_unlimited_game);
		}

		// The title doubles as the dedupe key, so two saves with the same game, type and range
		// replace each other.
		String key = buildFilterTitle();

		long beginTime = 0;
		long endTime = 0;

		// Types 0 and 1 carry no range and store 0 times; type 2 stores second timestamps for the
		// chosen hours.
		switch (filterType) {
		case 0:
			beginTime = 0;
			endTime = 0;
			break;
		case 1:
			beginTime = 0;
			endTime = 0;
			break;
		case 2:
			beginTime = computeTimestamp(beginDayOffset, beginHour);
			endTime = computeTimestamp(endDayOffset, endHour);
			break;
		}

		try {

			if (TextUtils.isEmpty(gameName)) {
				gameName = "";
			}

			item.put("time_type", filterType);
			item.put("game_name", gameName);
			item.put("begin_time", beginTime);
			item.put("end_time", endTime);
			// Day offsets are stored under begin_hour and end_hour, and applyHistory reads them
			// back from those keys.
			item.put("begin_hour", beginDayOffset);
			item.put("end_hour", endDayOffset);
			item.put("key", key);

			String historyString = PreferenceStore
					.getInstance(CocoApplication.getInstance())
					.getString(PreferenceStore.userKey(ServiceLocator.get(UserSession.class).getCurrentUser().getUid()), "");
			JSONArray historyArray;
			List<JSONObject> historyList = new ArrayList<JSONObject>();
			if (!TextUtils.isEmpty(historyString)) {
				historyArray = new JSONArray(historyString);
				// 先把json变成组件可以添加的数据类型
				for (int i = 0; i < historyArray.length(); i++) {
					historyList.add(historyArray.getJSONObject(i));
				}
				// Stepping i back after a removal rechecks the entry that slid into the same slot,
				// so every match is dropped.
				for (int i = 0; i < historyList.size(); i++) {
					// 判断已有json数据中是否存在传入的数据的筛选条件,如果存在则删除后再添加
					if (historyList.get(i).getString("key").equals(key)) {
						historyList.remove(i);
						i--;
					}
				}

				// The oldest entry sits at index 0. Dropping it before appending keeps three at
				// most, e.g. A,B,C plus D gives B,C,D, while A,B,C plus B gives A,C,B.
				if (historyList.size() >= 3) {
					historyList.remove(0);
				}

				historyArray = new JSONArray();
				for (int i = 0; i < historyList.size(); i++) {
					historyArray.put(historyList.get(i));
				}
			} else {
				historyArray = new JSONArray();
			}

			// The new entry goes last, and refreshHistory's reversal moves it into first place.
			historyArray.put(item);
			PreferenceStore
					.getInstance(CocoApplication.getInstance())
					.putString(PreferenceStore.userKey(ServiceLocator.get(UserSession.class)
									.getCurrentUser().getUid()), historyArray.toString());
		} catch (Exception e) {
			// A JSON failure, such as an entry without "key", skips both the store and the history
			// refresh.
			AppLogger.debug("VTFilterFragemt",
					"保存筛选队伍json时json解析失败,原因:" + e.getMessage());
			return;
		}

		refreshHistory();
	}

	/**
	 * 根据(0.今天，1.明天)xx:xx 返回对应的时间戳
	 *
	 * @param dayoffset
	 * @param hour
	 * @return 以秒为单位的时间戳
	 */
	private long computeTimestamp(int dayoffset, int hour) {
		long timestamp = 0;

		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DATE);

		// Offset 0 keeps today's date. Offset 1 adds a day, and a lenient Calendar rolls the 31st
		// into the next month. Any other offset leaves the current hour in place.
		if (dayoffset == 0) {
			calendar.set(Calendar.HOUR_OF_DAY, hour);
		} else if (dayoffset == 1) {
			calendar.set(Calendar.DATE, day + 1);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
		}

		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// E.g. now 21:37 with offset 1 and hour 2 gives tomorrow 02:00:00.000, divided down to
		// seconds.
		timestamp = calendar.getTime().getTime() / 1000;

		return timestamp;
	}

	/**
	 * 创建对应的标题 游戏名+筛选类型+时间范围
	 *
	 * @return 队伍标题
	 */
	private String buildFilterTitle() {
		// The game falls back from the picked GameInfo to the picked name to the passed-in name.
		String game = null;
		if (selectedGame != null) {
			game = selectedGame.getmName();
		} else if (!TextUtils.isEmpty(selectedGameName)) {
			game = selectedGameName;
		} else {
			game = gameName;
		}

		String title = null;

		// E.g. type 2 gives the game, a dash and buildRangeText's text; filterType -1 leaves the
		// title null.
		switch (filterType) {
		case 0:
			title = game + "-" + getString(R.string.seek_unlimited);
			break;
		case 1:
			title = game + "-" + getString(R.string.seek_play);
			break;
		case 2:
			title = game + "-" + buildRangeText();
			break;
		}

		return title;
	}

	private void initHistoryViews() {
		// historyContainer must be found here before refreshHistory hides or shows it.
		historyContainer = rootView.findViewById(R.id.last_filter_layout);
		historyList = (ListView) rootView.findViewById(R.id.last_filter_list_view);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));

		openGamePickerView = rootView.findViewById(R.id.open_game_picker_layout);
		openGamePickerView.setOnClickListener(this);

		openTimePickerView = rootView.findViewById(R.id.open_time_picker_layout);
		openTimePickerView.setOnClickListener(this);

		gameText = (TextView) rootView.findViewById(R.id.game_text);
		timeRangeText = (TextView) rootView.findViewById(R.id.time_range_text);

		// A refilter start shows the incoming game name and label at once, before either popup has
		// been used.
		if ("FROM_REFILTER".equals(fromWhere)) {
			gameText.setText(gameName);
			timeRangeText.setText(filterLabel);
		}
	}

	private View historyContainer;// 历史筛选队伍的容器

	/**
	 * 刷新历史逻辑
	 */
	private void refreshHistory() {
		// Reads the same per-user preference key that saveHistory writes; an empty string means no
		// history.
		String jsonString = PreferenceStore
				.getInstance(CocoApplication.getInstance()).getString(PreferenceStore.userKey(ServiceLocator.get(UserSession.class).getCurrentUser().getUid()), "");
		JSONArray historyArray;
		try {
			if (!TextUtils.isEmpty(jsonString)) {
				historyArray = new JSONArray(jsonString);
			} else {
				historyArray = new JSONArray();
			}

			historyItems.clear();
			historyMaps.clear();

			// The whole history section is hidden when no entry is stored.
			if (historyArray.length() <= 0) {
				historyContainer.setVisibility(View.GONE);
			} else {
				historyContainer.setVisibility(View.VISIBLE);

				for (int i = 0; i < historyArray.length(); i++) {
					JSONObject item = historyArray.getJSONObject(i);
					historyItems.add(item);
					Map<String, String> map = new HashMap<String, String>();
					map.put("index", item.getString("key"));
					historyMaps.add(map);
				}
			}

		} catch (Exception e) {
			AppLogger.debug("VTFilterFragemt",
					"获取历史筛选队伍json时json解析失败,原因:" + e.getMessage());
			// On a parse failure it returns before reversing the lists and notifying the adapter.
			return;
		}

		// Both lists are reversed together so the newest entries come first and the same position
		// points at the same entry in each.
		Collections.reverse(historyItems);
		Collections.reverse(historyMaps);
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * 游戏选择对话框
	 */
	private void initGamePopup() {

		gamePopupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.seek_game_popup_layout, null);
		gamePopupMaskView = gamePopupView
				.findViewById(R.id.seek_game_popup_mask_layout);
		gamePopupMaskView.setOnClickListener(new GamePopupMaskClickListener(this));

		quickLocationLayout = (QuickLocationListViewLayout) gamePopupView
				.findViewById(R.id.seek_game_popup_game_list_layout);

		gameListHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.seek_header_layout, null);
		gameListHeaderView.setOnClickListener(new GameHeaderClickListener(this));

		// The header is added before the adapter is set, as older ListView versions require; in
		// the ListView's own positions the header takes position 0.
		quickLocationLayout.getmListView().addHeaderView(gameListHeaderView);
		quickLocationLayout.setListViewAdapter(gameAdapter);
		quickLocationLayout.setOnItemClickListener(new GameItemClickListener(this));

		gamePopup = new PopupWindow(gamePopupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable together with focusable and outside-touchable lets a tap outside
		// the popup or Back dismiss it.
		gamePopup.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.transprant)));
		gamePopup.setFocusable(true);
		gamePopup.setOutsideTouchable(true);

		gamePopup.setAnimationStyle(R.style.anim_menu_bottombar);
		gamePopup.setOnDismissListener(new GamePopupDismissListener(this));
	}

	// 游戏的排序
	Comparator gameComparator = new GameComparator(this);

	/**
	 * 初始化时间对话框
	 */
	private void initTimePopup() {
		timePopupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.seek_time_popup_layout, null);

		timePopupView.findViewById(R.id.seek_time_cancel_layout)
				.setOnClickListener(new TimeCancelClickListener(this));

		typeOptionOneView = timePopupView
				.findViewById(R.id.seek_time_type_option_1);
		typeOptionOneView.setOnClickListener(this);
		typeOptionTwoView = timePopupView
				.findViewById(R.id.seek_time_type_option_2);
		typeOptionTwoView.setOnClickListener(this);
		typeOptionThreeView = timePopupView
				.findViewById(R.id.seek_time_type_option_3);
		typeOptionThreeView.setOnClickListener(this);

		typeOptionOneIcon = (ImageView) timePopupView
				.findViewById(R.id.seek_time_type_option_icon_1);
		typeOptionTwoIcon = (ImageView) timePopupView
				.findViewById(R.id.seek_time_type_option_icon_2);
		typeOptionThreeIcon = (ImageView) timePopupView
				.findViewById(R.id.seek_time_type_option_icon_3);

		beginDayText = (TextView) timePopupView
				.findViewById(R.id.seek_time_begin_day);
		endDayText = (TextView) timePopupView
				.findViewById(R.id.seek_time_end_day);
		beginWheel = (WheelView) timePopupView
				.findViewById(R.id.seek_time_wheel_begin);
		beginWheel.setmMiddleItemFontColor(getResources().getColor(
				R.color.dark));

		// beginWheelAdapter and endWheelAdapter are field initializers, already set when this runs
		// even though they are declared further down.
		beginWheel.setViewAdapter(beginWheelAdapter);
		beginWheel.addChangingListener(new BeginWheelChangedListener(this));
		beginWheel.addScrollingListener(new BeginWheelScrollListener(this));

		endWheel = (WheelView) timePopupView
				.findViewById(R.id.seek_time_wheel_end);
		endWheel.setmMiddleItemFontColor(getResources().getColor(R.color.dark));

		endWheel.setViewAdapter(endWheelAdapter);
		endWheel.addChangingListener(new EndWheelChangedListener(this));
		endWheel.addScrollingListener(new EndWheelScrollListener(this));

		timeConfirmButton = (TextView) timePopupView
				.findViewById(R.id.seek_time_confirm_button);
		timeConfirmButton.setOnClickListener(new TimeConfirmClickListener(this));

		timePopup = new PopupWindow(timePopupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		timePopup.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.transprant)));
		timePopup.setFocusable(true);
		timePopup.setOutsideTouchable(true);

		timePopup.setAnimationStyle(R.style.anim_menu_bottombar);
		timePopup.setOnDismissListener(new TimePopupDismissListener(this));

		// Marks the option matching the incoming type; with -1 the icons keep their layout
		// backgrounds.
		switch (filterType) {
		case 0:
			typeOptionOneIcon
					.setBackgroundResource(R.drawable.game_form_type_option_selector);
			typeOptionTwoIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			typeOptionThreeIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			break;
		case 1:
			typeOptionOneIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			typeOptionTwoIcon
					.setBackgroundResource(R.drawable.game_form_type_option_selector);
			typeOptionThreeIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			break;
		case 2:
			typeOptionOneIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			typeOptionTwoIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			typeOptionThreeIcon
					.setBackgroundResource(R.drawable.game_form_type_option_selector);
			break;
		}
	}

	private String buildFilterLabel() {
		String label = null;
		// Type 2 uses buildRangeText for the day pairs today-today, today-tomorrow and
		// tomorrow-anything; other pairs and other types give null.
		switch (filterType) {
		case 0:
			label = getString(R.string.seek_unlimited);
			break;
		case 1:
			label = getString(R.string.seek_play);
			break;
		case 2:
			if (beginDayOffset == 0) {
				if (endDayOffset == 0) {
					label = buildRangeText();
				} else if (endDayOffset == 1) {
					label = buildRangeText();
				}
			}

			else if (beginDayOffset == 1) {
				label = buildRangeText();
			}
			break;
		}

		return label;
	}

	/**
	 * 从数据库中获取游戏列表
	 */
	private void loadGames() {
		AppLogger.debug("VTFilterFragemt", "正在从数据库获取全部选择游戏");
		// 获取游戏
		games.clear();
		gameAlphas.clear();
		// Hot games come first, each listed once, with "&" as its index letter.
		List<GameInfo> hotGames = ServiceLocator.get(GameManager.class).getHotGames();
		for (int i = 0; i < hotGames.size(); i++) {
			GameInfo info = hotGames.get(i);
			if (!games.contains(info)) {
				games.add(info);
				gameAlphas.add("&");
			}
		}
		AppLogger.debug("VTFilterFragemt", "获取的热门游戏:" + hotGames);

		GameManager manager = ServiceLocator.get(GameManager.class);

		// Followed games are looked up by id and added after the hot ones unless already listed.
		List<MyFollowGameInfo> myGames = manager.getFollowedGames();
		if (myGames != null) {
			AppLogger.debug("VTFilterFragemt", "从数据库获取得到的我关注的游戏列表:"
					+ myGames);
			for (MyFollowGameInfo myGameInfo : myGames) {
				GameInfo myGame = manager.getGame(myGameInfo
						.getmGameID());
				if (!games.contains(myGame)) {
					games.add(myGame);
					gameAlphas.add("&");
				}
			}
		}

		// The sorted full list is appended without the contains check, so a hot or followed game
		// appears again under its own letter.
		List<GameInfo> gamesList = manager.getAllGames();
		Collections.sort(gamesList, gameComparator);
		for (GameInfo info : gamesList) {
			games.add(info);
			gameAlphas.add(info.getmAlpha());
		}

		// The letters are passed only after all three groups are added, so gameAlphas and games
		// stay aligned for the index.
		quickLocationLayout.setNameList(gameAlphas);
		gameAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		// Type options set filterType at once and move the selected look to their icon; every
		// click ends in refreshConfirmState.
		switch (v.getId()) {
		case R.id.open_game_picker_layout:
			showGamePopup();
			break;
		case R.id.open_time_picker_layout:

			showTimePopup();
			break;
		case R.id.seek_time_type_option_1:
			filterType = 0;
			typeOptionOneIcon
					.setBackgroundResource(R.drawable.game_form_type_option_selector);
			typeOptionTwoIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			typeOptionThreeIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			break;
		case R.id.seek_time_type_option_2:
			filterType = 1;
			typeOptionOneIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			typeOptionTwoIcon
					.setBackgroundResource(R.drawable.game_form_type_option_selector);
			typeOptionThreeIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			break;
		case R.id.seek_time_type_option_3:
			filterType = 2;
			typeOptionOneIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			typeOptionTwoIcon
					.setBackgroundResource(R.drawable.game_form_type_option_btn);
			typeOptionThreeIcon
					.setBackgroundResource(R.drawable.game_form_type_option_selector);
			break;
		}
		refreshConfirmState();
	}

	/**
	 * 展示游戏选择窗口
	 */
	private void showGamePopup() {
		// Shown centered over anchorView, and only when not already showing.
		if (!gamePopup.isShowing()) {
			if (Build.MODEL.equals("M040")) {
				gamePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			} else {
				gamePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			}
		}
	}

	/**
	 * 展示时间选择窗口
	 */
	private void showTimePopup() {
		// Each opening rebuilds the lists from the present hour, so an earlier wheel choice is
		// discarded.
		resetTimePicker(0);
		if (!timePopup.isShowing()) {
			if (Build.MODEL.equals("M040")) {
				timePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			} else {
				timePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			}
		}
	}

	/**
	 * 重置时间选择框
	 *
	 * @param dateOffset
	 */
	private void resetTimePicker(int dateOffset) {
		beginTimeItems.clear();
		endTimeItems.clear();

		// Five minutes are added first, so at 21:56 currentHour is 22.
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		date.setTime(date.getTime() + 5 * 60 * 1000);
		calendar.setTime(date);

		beginDayOffset = 0;
		endDayOffset = 0;
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		nextHour = currentHour + 1;

		// At currentHour 23, nextHour is 24, so the end moves to tomorrow and endHour wraps to 0.
		if (nextHour >= 24) {
			endDayOffset = 1;
			endDayText.setText(R.string.seek_tomorrow);
		} else {
			endDayOffset = 0;
			endDayText.setText(R.string.seek_today);
		}

		beginHour = currentHour;
		endHour = nextHour % 24;

		// Both lists are rebuilt and both wheels return to their first item: the begin wheel here
		// and the end wheel inside fillEndItems.
		fillBeginItems(beginHour);
		fillEndItems(endHour);

		// 重置wheel
		beginWheel.setViewAdapter(beginWheelAdapter);
		beginWheel.invalidateWheel(true);
		beginWheel.setCurrentItem(0);
	}

	WheelViewAdapter beginWheelAdapter = new BeginWheelAdapter(this);

	WheelViewAdapter endWheelAdapter = new EndWheelAdapter(this);

	/**
	 * 开始时间的数据
	 *
	 * @param beginHour
	 */
	private void fillBeginItems(int beginHour) {

		beginTimeItems.clear();

		// Runs from beginHour to 23 and, for a today begin, wraps from 00 to currentHour. Called
		// with currentHour 21, this gives 25 entries from 21:00 round to 21:00, so entry k reads
		// currentHour + k mod 24.
		for (int i = beginHour; i <= 23; i++) {
			String item = String.format("%02d", i) + ":00";
			beginTimeItems.add(item);
		}
		if (beginDayOffset == 0) {

			for (int i = 0; i <= currentHour; i++) {
				String item = String.format("%02d", i) + ":00";
				beginTimeItems.add(item);
			}
		}

	}

	/**
	 * 结束时间的数据
	 *
	 * @param endHour
	 */
	private void fillEndItems(int endHour) {
		// E.g. a reset at currentHour 23 gives endHour 0 with the end tomorrow, so the list runs
		// from 00:00 to 24:00, 25 entries.
		endTimeItems.clear();
		if (beginDayOffset == 0 && endDayOffset == 0) {
			// With both times today, the end list runs from endHour to 23:00, then wraps from
			// 00:00 up to currentHour + 1. For currentHour 21 and endHour 22 that is 22, 23,
			// 00..22.
			for (int i = endHour; i <= 23; i++) {
				String item = String.format("%02d", i) + ":00";
				endTimeItems.add(item);
			}
			for (int i = 0; i <= currentHour + 1; i++) {
				String item = String.format("%02d", i) + ":00";
				endTimeItems.add(item);
			}
		} else {
			// With the end time tomorrow (begin tomorrow or at 23:00 today), the end list runs
			// without wrapping from endHour up to currentHour + 1.
			for (int i = endHour; i <= currentHour + 1; i++) {
				String item = String.format("%02d", i) + ":00";
				endTimeItems.add(item);
			}
		}

		// Rebinding the adapter and invalidating the wheel makes it show the new list from its
		// first entry.
		endWheel.setViewAdapter(endWheelAdapter);
		endWheel.invalidateWheel(true);
		endWheel.setCurrentItem(0);
	}

	/**
	 * 创建时间范围的显示文字
	 *
	 * @return 时间范围,不是按时间段筛选时为null
	 */
	private String buildRangeText() {
		String text = null;
		// E.g. beginHour 9 and endHour 14, both today, gives 当天09:00到当天14:00; a tomorrow begin
		// reads 次日 on both sides.
		if (filterType == 2) {
			if (beginDayOffset == 0) {
				if (endDayOffset == 0) {
					text = "当天" + String.format("%02d", beginHour)
							+ ":00到当天"
							+ String.format("%02d", endHour) + ":00";
				} else if (endDayOffset == 1) {
					text = "当天" + String.format("%02d", beginHour)
							+ ":00到次日"
							+ String.format("%02d", endHour) + ":00";
				}
			} else if (beginDayOffset == 1) {
				text = "次日" + String.format("%02d", beginHour)
						+ ":00到次日"
						+ String.format("%02d", endHour) + ":00";
			}
		}

		return text;
	}

	/**
	 * 刷新筛选按钮状态
	 */
	private void refreshConfirmState() {

		// Confirm needs both a chosen type and a preset, which comes from a picked game, a
		// confirmed time, a history entry or a refilter start.
		if (filterType == -1 || !hasPreset) {
			confirmButton.setEnabled(false);

			confirmButton.setAlpha(0.3f);
		} else {
			confirmButton.setEnabled(true);
			confirmButton.setAlpha(1.0f);
			confirmButton.setBackgroundColor(getResources().getColor(
					R.color.app_module_2));
		}

	}

	/**
	 * 开始时间相对当前小时偏移xxx小时
	 *
	 * @param hourOffset
	 */
	private void applyBeginHourOffset(int hourOffset) {

		// hourOffset is added to currentHour as a count of hours. A sum of 24 or more puts both
		// begin and end on the next day, e.g. currentHour 22 plus 3 gives begin tomorrow 01:00 and
		// end 02:00.
		int selectedHour = currentHour + hourOffset;
		if (selectedHour >= 24) {
			beginDayOffset = 1;
			endDayOffset = 1;
			beginDayText.setText(R.string.seek_tomorrow);
			endDayText.setText(R.string.seek_tomorrow);
			selectedHour -= 24;

			// nextHour is kept as the base that applyEndHourOffset adds to, and refilling the end
			// list returns the end wheel to its first entry.
			beginHour = selectedHour;
			nextHour = beginHour + 1;
			if (nextHour >= 25) {
				nextHour = 24;
			}
			endHour = nextHour;

			fillEndItems(endHour);

		} else {
			beginDayOffset = 0;
			endDayOffset = 0;
			beginDayText.setText(R.string.seek_today);
			endDayText.setText(R.string.seek_today);
			// E.g. currentHour 21 plus 2 gives a begin of today 23:00 and nextHour 24, so the end
			// moves to tomorrow 00:00.
			beginHour = currentHour + hourOffset;
			nextHour = beginHour + 1;
			if (nextHour >= 24) {
				endDayOffset = 1;
				endDayText.setText(R.string.seek_tomorrow);
			}

			endHour = nextHour % 24;

			fillEndItems(endHour);
		}

	}

	/**
	 * 结束时间相差xxx小时
	 *
	 * @param hourOffset
	 */
	private void applyEndHourOffset(int hourOffset) {

		// The offset counts from nextHour, the first end entry. With begin today, e.g. nextHour 22
		// plus 3 is 25, which gives tomorrow 01:00.
		if (beginDayOffset == 0) {
			int selectedHour = nextHour + hourOffset;
			if (selectedHour >= 24) {
				endDayText.setText(R.string.seek_tomorrow);
				endDayOffset = 1;
				selectedHour -= 24;
				endHour = selectedHour;
			} else {
				endDayText.setText(R.string.seek_today);
				endDayOffset = 0;
				endHour = selectedHour;
			}

		} else {
			// With begin tomorrow the end is tomorrow too, and the hour is not wrapped.
			endDayOffset = 1;
			endDayText.setText(R.string.seek_tomorrow);
			int selectedHour = nextHour + hourOffset;
			endHour = selectedHour;
		}

	}

	@Override
	public void onDestroyView()
	{
		// Requests registered for this fragment are cancelled before its views go away.
		ServiceLocator.cancelRequests(this);
		super.onDestroyView();
	}

	/**
	 * Static entry points take the fragment first and reach its private methods and fields from
	 * outside the class.
	 */
	public static void saveHistory(VTFilterFragemt f) {
		f.saveHistory();
	}

	public static void refreshConfirmState(VTFilterFragemt f) {
		f.refreshConfirmState();
	}

	public static void applyBeginHourOffset(VTFilterFragemt f, int offset) {
		f.applyBeginHourOffset(offset);
	}

	public static void applyEndHourOffset(VTFilterFragemt f, int offset) {
		f.applyEndHourOffset(offset);
	}

	/**
	 * These return the fragment's own objects, so callers see and change its live state.
	 */
	public static PopupWindow getGamePopup(VTFilterFragemt f) {
		return f.gamePopup;
	}

	public static PopupWindow getTimePopup(VTFilterFragemt f) {
		return f.timePopup;
	}

	public static List<JSONObject> getHistoryItems(VTFilterFragemt f) {
		return f.historyItems;
	}

	public static List<String> getBeginTimeItems(VTFilterFragemt f) {
		return f.beginTimeItems;
	}

	public static List<String> getEndTimeItems(VTFilterFragemt f) {
		return f.endTimeItems;
	}

	/** A picked game (null with name for "any game"); the game text shows it and a preset exists. */
	public static void pickGame(VTFilterFragemt f, GameInfo game, String name) {
		f.selectedGame = game;
		// The name is kept even when a game is given, but buildFilterTitle and buildResult prefer
		// the game.
		f.selectedGameName = name;
		f.gameText.setText(game != null ? game.getmName() : name);
		f.hasPreset = true;
		f.refreshConfirmState();
	}

	/** The chosen time: its label shows and a preset exists. */
	public static void confirmTime(VTFilterFragemt f) {
		// buildFilterLabel reads the current type, offsets and hours, so those must be set before
		// this call.
		f.filterLabel = f.buildFilterLabel();
		f.timeRangeText.setText(f.filterLabel);
		f.hasPreset = true;
		f.refreshConfirmState();
	}

	/** Applies a history entry (times in seconds, day offsets under the hour keys). */
	public static void applyHistory(VTFilterFragemt f, JSONObject item) {
		// selectedGame is cleared so that titles and results fall back to the stored game name.
		f.filterType = item.optInt("time_type", -1);
		f.selectedGame = null;
		f.selectedGameName = item.optString("game_name");
		f.beginDayOffset = item.optInt("begin_hour");
		f.endDayOffset = item.optInt("end_hour");
		// Hours come from the stored seconds in the local time zone; types 0 and 1 store 0, whose
		// hour the label then ignores.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(item.optLong("begin_time") * 1000);
		f.beginHour = c.get(Calendar.HOUR_OF_DAY);
		c.setTimeInMillis(item.optLong("end_time") * 1000);
		f.endHour = c.get(Calendar.HOUR_OF_DAY);
		f.gameText.setText(f.selectedGameName);
		confirmTime(f);
	}

	/** The filter as the refilter path reads it: type, game, day offsets, times in seconds, title. */
	public static Intent buildResult(VTFilterFragemt f) {
		Intent result = new Intent();
		result.putExtra("FROM_WHERE", "FROM_REFILTER");
		result.putExtra("FILTER_TYPE", f.filterType);
		result.putExtra("GAME_NAME", f.selectedGame != null ? f.selectedGame.getmName()
				: !TextUtils.isEmpty(f.selectedGameName) ? f.selectedGameName : f.gameName);
		result.putExtra("FILTER_BEGIN_DAY", f.beginDayOffset);
		result.putExtra("FILTER_END_DAY", f.endDayOffset);
		// Times are recomputed in seconds at call time from the offsets and hours, the unit that
		// onCreate's refilter branch multiplies back by 1000.
		result.putExtra("FILTER_BEGIN_TIME", f.computeTimestamp(f.beginDayOffset, f.beginHour));
		result.putExtra("FILTER_END_TIME", f.computeTimestamp(f.endDayOffset, f.endHour));
		result.putExtra("TITLE_KEY", f.buildFilterTitle());
		return result;
	}
}
