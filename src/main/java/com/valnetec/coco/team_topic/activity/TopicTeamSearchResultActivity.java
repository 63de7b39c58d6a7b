/*
 * Shows the results of a team search as two pages in a ViewPager, with two tab labels that select
 * a page. start() launches it with the query and search type, and onCreate reads them back before
 * building the title and pager. The title bar shows the query cut to five characters. searchType
 * chooses the page shown first. SearchPageChangeListener gets this activity and reaches the tabs
 * through the two static getters.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.core.CocoCoreApplication;

import unnamed.AppLogger;
import unnamed.SearchPageChangeListener;
import unnamed.SearchResultPagerAdapter;
import unnamed.ServiceLocator;
import unnamed.StatisticsAgent;

/**
 * 圈子搜索结果
 */
public class TopicTeamSearchResultActivity extends BaseFinishActivity implements OnClickListener {
	private static final String TAG = TopicTeamSearchResultActivity.class.getSimpleName();
	private SearchResultPagerAdapter pagerAdapter;
	private TextView firstTab;
	private TextView secondTab;
	private ViewPager viewPager;
	/**
	 * The full query is passed to the pager adapter; displayQuery is only for the title.
	 */
	public String query;
	public String displayQuery;
	public int searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		this.query = (String) bundle.get("query_key");
		this.displayQuery = query;
		// Example: "abcdefg" shows as "abcde...".
		if (displayQuery.length() > 5) {
			displayQuery = displayQuery.substring(0, 5) + "...";
		}
		// The type is unboxed from the extras as an Integer.
		this.searchType = (Integer) bundle.get("query_type_key");
		StatisticsAgent.onEvent(CocoCoreApplication.getAppContext(), "27");
		setContentView(R.layout.activity_topic_team_search_result);
		super.onCreate(savedInstanceState);
		initTitleBar();
		initPager();
	}

	@Override
	protected void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setMiddleTitle(String.format("搜索 “%s”", displayQuery));
		commonTitleBar.setLeftImageClickListener(this);
	}

	private void initPager() {
		firstTab = (TextView) findViewById(R.id.first_tab);
		secondTab = (TextView) findViewById(R.id.second_tab);
		viewPager = (ViewPager) findViewById(R.id.pager);

		pagerAdapter = new SearchResultPagerAdapter(getSupportFragmentManager(), query);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps the other page alive while the user switches between the two.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));
		AppLogger.debug(TAG, "searchType========%d", searchType);
		// Type 2 opens the first page and type 1 the second. Any other value leaves the pager on
		// its default page with neither tab selected.
		if (searchType == 2) {
			firstTab.setSelected(true);
			secondTab.setSelected(false);
			viewPager.setCurrentItem(0, false);
		} else if (searchType == 1) {
			firstTab.setSelected(false);
			secondTab.setSelected(true);
			viewPager.setCurrentItem(1, false);
		}
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		ServiceLocator.cancelRequests(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_button:
			finish();
			break;
		case R.id.first_tab:
			firstTab.setSelected(true);
			secondTab.setSelected(false);
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.second_tab:
			firstTab.setSelected(false);
			secondTab.setSelected(true);
			viewPager.setCurrentItem(1, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the extra keys onCreate reads.
	 */
	public static void start(Context context, String query, int searchType) {
		Intent intent = new Intent(context, TopicTeamSearchResultActivity.class);
		intent.putExtra("query_key", query);
		intent.putExtra("query_type_key", searchType);
		context.startActivity(intent);
	}

	public static TextView getFirstTab(TopicTeamSearchResultActivity activity) {
		return activity.firstTab;
	}

	public static TextView getSecondTab(TopicTeamSearchResultActivity activity) {
		return activity.secondTab;
	}
}
