/*
 * Search screen for circles and teams, with a keyword box, up to three recent searches and a grid
 * of hot words. A keyword is submitted from the keyboard's search action or by tapping the header;
 * it is trimmed and ignored if empty. saveAndSearch moves the keyword to the front of the local
 * history, saves it through SearchManager and opens TopicTeamSearchResultActivity with the search
 * type from the intent. Hot words load once in onCreate and are copied into the same list. Static
 * accessors expose both lists and saveAndSearch to other classes.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.FreeHeightGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtil;
import unnamed.HotWordsAdapter;
import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchManager;

/**
 * 圈队搜索
 */
public class TopicTeamSearchActivity extends BaseFinishActivity {
    /**
     * Computed once, when the class loads: the screen width minus twice a 36 dp margin, split into
     * three. On a 1080 px screen at 3x density, dpToPx(36) is 108, so (1080 - 216) / 3 = 288 px.
     */
    private static final int gridItemWidth = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(18 * 2) * 2) / 3;
    /**
     * The gap is a third of the item width, 96 px in the example above.
     */
    private static final int gridItemGap = gridItemWidth / 3;

    public static int getItemWidth() {
        return gridItemWidth;
    }

    public static int getItemGap() {
        return gridItemGap;
    }

    protected final String tag = TopicTeamSearchActivity.class.getSimpleName();
    /**
     * Newest first. The list comes from SearchManager and is changed in place, so the adapter and
     * getSearchHistory see the same object.
     */
    private List<String> searchHistory = null;
    private TextView historyTitleView;
    private View historyDividerView;
    private ListView historyListView;
    private View historyFooterView;
    private TextView clearHistoryButton;
    /**
     * At most this many entries are loaded and kept in the local list.
     */
    private final int maxHistorySize = 3;
    private SearchHistoryAdapter historyAdapter = null;
    public TextView searchHeaderView;
    private TextView resultTitleView = null;
    private View hotDividerView = null;
    private FreeHeightGridView hotGridView = null;
    private List<String> hotWords = null;
    private HotWordsAdapter hotAdapter = null;

    private int searchType;

    private void showHistoryViews() {
        historyTitleView.setVisibility(View.VISIBLE);
        historyDividerView.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.VISIBLE);
        historyFooterView.setVisibility(View.VISIBLE);
        clearHistoryButton.setVisibility(View.VISIBLE);
    }

    private void hideHistoryViews() {
        historyTitleView.setVisibility(View.GONE);
        historyDividerView.setVisibility(View.GONE);
        historyListView.setVisibility(View.GONE);
        historyFooterView.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.GONE);
    }

    /**
     * Searching "c" with [b, c, d] gives [c, b, d]. Searching "e" then gives [e, c, b, d], which
     * is cut back to [e, c, b]. Because the argument is an int, remove(maxHistorySize) removes the
     * element at that index, not a matching element.
     */
    private void saveAndSearch(String keyword) {
        searchHistory.remove(keyword);
        searchHistory.add(0, keyword);
        if (searchHistory.size() > maxHistorySize) {
            searchHistory.remove(maxHistorySize);
        }
        historyAdapter.notifyDataSetChanged();

        // The list has at least one entry here, so the history panel is always shown.
        showHistoryViews();
        SearchManager searchManager = ServiceLocator.get(SearchManager.class);
        // The saved history is written separately; the local list only mirrors it for display.
        searchManager.addSearchHistory(keyword);

        TopicTeamSearchResultActivity.start(this, keyword, searchType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The "search_type" extra must be present and an Integer, because it is unboxed by the
        // cast.
        searchType = (int) getIntent().getExtras().get("search_type");

        final EditText inputView = (EditText) findViewById(R.id.search_input_id);
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search action and an unspecified action, as from an Enter key, submit.
                // Returning true consumes the event only when a search is started.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    String keyword = inputView.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        saveAndSearch(keyword);
                        return true;
                    }
                }
                return false;
            }
        });

        final ImageView deleteButton = (ImageView) findViewById(R.id.search_delete_id);

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The clear button is visible only while the box holds text.
                if (str != null && str.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.setText("");
            }
        });
        // Starts hidden because the box starts empty.
        deleteButton.setVisibility(View.GONE);

        ImageView backArrow = (ImageView) findViewById(R.id.search_back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                inputView.clearComposingText();
            }
        });
        searchHeaderView = (TextView) findViewById(R.id.search_header_view_id);
        searchHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = inputView.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    saveAndSearch(keyword);
                }
            }
        });

        findViewById(R.id.search_history_panel_divider_view_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes the click so it does not reach the views below.
            }
        });

        historyTitleView = (TextView) findViewById(R.id.search_history_panel_title_view);
        historyDividerView = findViewById(R.id.search_history_panel_divider_view_2);
        historyListView = (ListView) findViewById(R.id.search_history_panel_list_view);
        historyFooterView = findViewById(R.id.search_history_panel_footer);
        clearHistoryButton = (TextView) findViewById(R.id.search_history_panel_clear_button);

        SearchManager searchManager = ServiceLocator.get(SearchManager.class);

        // If the saved history is empty, the panel starts hidden.
        searchHistory = searchManager.getSearchHistory(maxHistorySize);
        if (searchHistory.size() > 0) {
            showHistoryViews();
        } else {
            hideHistoryViews();
        }
        historyAdapter = new SearchHistoryAdapter(this, this);
        historyAdapter.notifyDataSetChanged();
        historyListView.setAdapter(historyAdapter);

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the saved history and the local list, then hides the panel.
                ServiceLocator.get(SearchManager.class).clearSearchHistory();
                searchHistory.clear();
                historyAdapter.notifyDataSetChanged();
                hideHistoryViews();
            }
        });

        resultTitleView = (TextView) findViewById(R.id.search_result_panel_title_view);
        hotDividerView = findViewById(R.id.search_result_panel_divider_view_2);
        hotGridView = (FreeHeightGridView) findViewById(R.id.search_result_panel_list_view);
        // Starts empty and is filled in place by loadHotWords.
        hotWords = new ArrayList<String>();
        hotAdapter = new HotWordsAdapter(this, this);
        hotAdapter.notifyDataSetChanged();
        hotGridView.setAdapter(hotAdapter);

        loadHotWords();
        // The keyboard request is posted after onCreate so it runs once the input view is in
        // place.
        showKeyboardDelayed(inputView);
    }

    private void showKeyboardDelayed(final EditText inputView) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // After 100 ms, the input takes focus and the soft keyboard is asked to show for it.
        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputView.requestFocus();
                imm.showSoftInput(inputView, 0);
            }
        }, 100L);
    }

    private void loadHotWords() {
        SearchManager searchManager = ServiceLocator.get(SearchManager.class);
        searchManager.loadHotWords(new DataCallback<List<String>>(this) {
            @Override
            protected void onSuccess(List<String> result) {
                // Replacing the contents in place keeps the same list object that getHotWords
                // returns.
                hotWords.clear();
                hotWords.addAll(result);
                hotAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * These static accessors give other classes the activity's lists and its save-and-search step.
     */
    public static List<String> getSearchHistory(TopicTeamSearchActivity activity) {
        return activity.searchHistory;
    }

    public static List<String> getHotWords(TopicTeamSearchActivity activity) {
        return activity.hotWords;
    }

    public static void doSaveAndSearch(TopicTeamSearchActivity activity, String keyword) {
        activity.saveAndSearch(keyword);
    }
}
