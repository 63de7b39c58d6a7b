/*
 * Searches voice teams by keyword. The constructor builds the callbacks, and onCreate runs
 * initAdapters before setContentView and initViews, then issues a default key search with a null
 * key. Typed text, taps on keys and hot keys, and server replies are handled by listener and
 * callback objects built with this activity. The static methods give those objects access to its
 * private lists, adapters, views, searchKey and queryByKey. showResults switches the screen
 * between the key list, the result list and the empty layout.
 */
package com.valnetec.coco.voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.FreeHeightGridView;
import com.valnetec.core.CocoCoreApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.DimenUtil;
import unnamed.DataCallback;
import unnamed.FooterClickListener;
import unnamed.HotKeyAdapter;
import unnamed.HotKeyCallback;
import unnamed.HotKeyItemClickListener;
import unnamed.KeyItemClickListener;
import unnamed.ClearClickListener;
import unnamed.ServiceLocator;
import unnamed.PageLoadCallback;
import unnamed.SearchButtonClickListener;
import unnamed.SearchKeyCallback;
import unnamed.SearchResultCallback;
import unnamed.SearchTextWatcher;
import unnamed.StatisticsAgent;
import unnamed.TeamItem;
import unnamed.TeamResultAdapter;
import unnamed.TeamService;

// 搜索语音小队

public class SearchVoiceTeamActivity extends BaseFinishActivity {

	// 页面启动
	public static void launch(Fragment trigger) {
		// The activity is started from the fragment, so the fragment is the one that receives any
		// result.
		Intent i = new Intent(trigger.getActivity(),
				SearchVoiceTeamActivity.class);
		trigger.startActivity(i);
	}

	// 参数成员
	private EditText searchInput;
	private TextView searchButton;
	private View footerView;
	private ImageView clearIcon;

	private FreeHeightGridView hotGrid;
	private ListView keyList;
	private ListView resultList;

	private LinearLayout emptyLayout;
	private TextView emptyText;

	private TeamResultAdapter resultAdapter;
	private List<TeamItem> resultItems;
	private List<Map<String, String>> keyItems;
	private List<String> hotKeys;
	private SimpleAdapter keyAdapter;
	private HotKeyAdapter hotAdapter;
	private TeamService teamApi;

	// 内部常量区
	private int page = 1;
	/**
	 * Every searchTeams call uses offset 0 and pageSize 20, so queryByKey always fetches the first
	 * 20 teams.
	 */
	private final int offset = 0;
	private final int pageSize = 20;

	/**
	 * Computed once when the class loads. Example: a 1080 px wide screen at 3x density gives 36 dp
	 * = 108 px, so (1080 - 216) / 3 = 288 px wide and 96 px high.
	 */
	private final static int itemWidth = (DimenUtil.getScreenWidth() - DimenUtil
			.dpToPx(36.0F) * 2) / 3;
	private final static int itemHeight = itemWidth / 3;

	// ==================================== 构造
	public SearchVoiceTeamActivity() {
		// The callbacks are built here, so they already exist when onCreate starts requests.
		// timeCallback and loadCallback are separate PageLoadCallback instances.
		timeCallback = new PageLoadCallback(this);
		loadCallback = new PageLoadCallback(this);
		searchCallback = new SearchResultCallback(this, this);
		hotCallback = new HotKeyCallback(this, this);
	}

	// 生命API
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initViews reads this flag to show the empty layout on the first pass, then clears it.
		firstLoad = true;

		// 初始化适配器
		initAdapters();

		// 布局
		setContentView(R.layout.activity_search_voice_team);

		// 加载控件
		initViews();

		// 默认加载
		searchDefault();
	}

	// =========================================工具
	private void initViews() {
		// 搜索框
		searchInput = (EditText) findViewById(R.id.searchEditText);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		// 清除按钮
		clearIcon = (ImageView) findViewById(R.id.clearImageView);
		// Starts hidden; other code reaches it through getClearIcon.
		clearIcon.setVisibility(View.GONE);
		clearIcon.setOnClickListener(new ClearClickListener(this));

		// 搜索按钮
		searchButton = (TextView) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));

		// 底部
		footerView = LayoutInflater.from(this).inflate(
				R.layout.view_search_key_footer, null);
		footerView.setOnClickListener(new FooterClickListener(this));
		footerView.setVisibility(View.GONE);
		((TextView) footerView.findViewById(R.id.bottomTextView))
				.setText(R.string.search_more_keys);

		// 搜索关键字
		keyList = (ListView) findViewById(R.id.searchKeyListView);
		// The footer is added before setAdapter, because older Android versions reject
		// addFooterView after an adapter is set.
		keyList.addFooterView(footerView);
		keyList.setAdapter(keyAdapter);
		keyList.setOnItemClickListener(new KeyItemClickListener(this));

		// 热门关键字
		hotGrid = (FreeHeightGridView) findViewById(R.id.hotGridView);
		hotGrid.setAdapter(hotAdapter);
		// Requests up to 6 hot keys; the reply goes to hotCallback.
		teamApi.loadHotKeys(6, hotCallback);
		hotGrid.setOnItemClickListener(new HotKeyItemClickListener(this));

		// 搜索结果
		emptyLayout = (LinearLayout) findViewById(R.id.searchResultEmptyLayout);
		resultList = (ListView) findViewById(R.id.searchResultListView);
		resultList.setAdapter(resultAdapter);
		// On the first pass, the empty layout shows in place of the still-empty result list.
		if (firstLoad) {
			emptyLayout.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			firstLoad = false;
		}

		emptyText = (TextView) findViewById(R.id.emptyTextView);
	}

	// 初始化适配器等
	private void initAdapters() {

		// Every later search uses this service, including the one initViews starts.
		teamApi = ServiceLocator.get(TeamService.class);

		// 关键字适配器
		keyItems = new LinkedList<Map<String, String>>();
		// Each map's "index" value is shown in bottomTextView. keyItems is the backing list, so
		// callers change keyItems and then notify keyAdapter.
		keyAdapter = new SimpleAdapter(this, keyItems,
				R.layout.item_search_key, new String[] { "index" },
				new int[] { R.id.bottomTextView });

		resultItems = new ArrayList<TeamItem>();
		resultAdapter = new TeamResultAdapter(this);
		// The adapter keeps this exact list, which is why showResults clears and refills it
		// instead of replacing it.
		resultAdapter.setItems(resultItems);
		resultAdapter.setTeamService(teamApi);

		hotKeys = new ArrayList<String>();
		// The adapter gets null; hotKeys is a separate list reached through getHotKeys.
		hotAdapter = new HotKeyAdapter(this, null);
	}

	// 关键字查询
	private void searchKey(String key) {
		// 更新适配器关键字
		resultAdapter.setKeyword(key);

		SearchKeyCallback callback = new SearchKeyCallback(this);
		AppLogger.debug("SearchVoiceTeamActivity", "正在查询搜索key：" + key);
		// A new SearchKeyCallback is made for each call; "VT" is sent as the search type.
		teamApi.searchKeys(key, "VT", callback);
	}

	private DataCallback<List<String>> timeCallback;

	// 加载更多
	public void loadMore(String key) {
		// The current time in milliseconds is passed as a string, and the reply goes to
		// timeCallback.
		teamApi.searchKeysSince(key, "VT", String.valueOf(System
				.currentTimeMillis()), timeCallback);
	}

	// 默认加载小队
	private void searchDefault() {
		// Runs a key search with a null key so the key list has content before the user types.
		searchKey(null);
	}

	private DataCallback<List<String>> loadCallback;
	private DataCallback<Map> searchCallback;

	// 根据特定关键字查询小队
	private void queryByKey(String keyWord) {
		// 加载结果
		AppLogger.debug("SearchVoiceTeamActivity", "当前搜索Key:" + keyWord);
		// A statistics event is logged before every team query.
		StatisticsAgent.onEvent(CocoCoreApplication.getInstance(), "68");
		// Uses pageSize 20, the keyword and offset 0, four nulls and 1, with the reply going to
		// searchCallback.
		teamApi.searchTeams(pageSize, keyWord, offset, null, null, null, null, searchCallback,
				1);
	}

	// 首次加载标示
	private boolean firstLoad;

	private DataCallback<List<String>> hotCallback;

	/**
	 * Static bridges let the listener and callback classes call the private search methods.
	 */
	public static void searchKey(SearchVoiceTeamActivity a, String key) {
		a.searchKey(key);
	}

	public static void queryByKey(SearchVoiceTeamActivity a, String key) {
		a.queryByKey(key);
	}

	public static EditText getSearchInput(SearchVoiceTeamActivity a) {
		return a.searchInput;
	}

	public static ImageView getClearIcon(SearchVoiceTeamActivity a) {
		return a.clearIcon;
	}

	/**
	 * Callers change this list in place and then notify the adapter from getKeyAdapter.
	 */
	public static List<Map<String, String>> getKeyItems(SearchVoiceTeamActivity a) {
		return a.keyItems;
	}

	public static SimpleAdapter getKeyAdapter(SearchVoiceTeamActivity a) {
		return a.keyAdapter;
	}

	public static View getFooterView(SearchVoiceTeamActivity a) {
		return a.footerView;
	}

	public static List<String> getHotKeys(SearchVoiceTeamActivity a) {
		return a.hotKeys;
	}

	public static HotKeyAdapter getHotAdapter(SearchVoiceTeamActivity a) {
		return a.hotAdapter;
	}

	public static int getItemWidth() {
		return itemWidth;
	}

	public static int getItemHeight() {
		return itemHeight;
	}

	/** Shows the results (or the empty text) in place of the key list, or the key list again. */
	public static void showResults(SearchVoiceTeamActivity a, List<TeamItem> teams) {
		// Clearing first means a null reply still leaves no stale results. For null, the key list
		// shows again and neither result view is visible. For an empty list, the empty layout
		// shows search_no_team. For a non-empty list, the result list shows and the empty text is
		// set to "".
		a.resultItems.clear();
		if (teams == null) {
			a.keyList.setVisibility(View.VISIBLE);
			a.resultList.setVisibility(View.GONE);
			a.emptyLayout.setVisibility(View.GONE);
			return;
		}
		a.resultItems.addAll(teams);
		a.resultAdapter.notifyDataSetChanged();
		a.keyList.setVisibility(View.GONE);
		a.resultList.setVisibility(teams.isEmpty() ? View.GONE : View.VISIBLE);
		a.emptyLayout.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
		a.emptyText.setText(teams.isEmpty() ? a.getString(R.string.search_no_team) : "");
	}
}
