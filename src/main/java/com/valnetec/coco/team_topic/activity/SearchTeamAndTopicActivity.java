/*
 * Search screen for teams and topics, with the kind of search given by the "search_type" extra.
 * onCreate wires the back, clear and search buttons, the text watcher and the editor-action
 * listener, then puts a SearchTeamAndTopicFragment into R.id.container. A search with a non-blank
 * query stores it in TeamService's search history and adds a SearchTeamAndTopicResultFragment on
 * top. The resultShown flag lets the clear button bring back a fresh search fragment. Other
 * classes reach the input, clear button, search type and input manager through the static
 * accessors.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.valnetec.coco.R;
import com.valnetec.coco.team_topic.fragment.SearchTeamAndTopicFragment;
import com.valnetec.coco.team_topic.fragment.SearchTeamAndTopicResultFragment;

import unnamed.SearchEditorActionListener;
import unnamed.SearchFocusRunnable;
import unnamed.SearchTextWatcher;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.ToastUtil;

public class SearchTeamAndTopicActivity extends com.valnetec.coco.activity.BaseFinishActivity implements View.OnClickListener{
	private ImageView backButton, searchButton;
	private View clearButton;
	private EditText searchInput;
    /**
     * Set after a result fragment is added, and cleared once the clear button has put a search
     * fragment back.
     */
    private boolean resultShown = false;
    /**
     * Read from the intent once and passed to every fragment this screen creates.
     */
    private int searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_team_topic);

        // Needs an Integer "search_type" extra; a missing value unboxes from null and throws.
        searchType = (Integer)getIntent().getExtras().get("search_type");
        initViews();
        showSearchFragment();
	}
	
	protected void initViews() {
		backButton = (ImageView)findViewById(R.id.search_back);
		backButton.setOnClickListener(this);
		clearButton = (View)findViewById(R.id.search_clear);
		clearButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		searchInput.requestFocus();
		searchInput.setFocusable(true);
		// Focus is requested now, and a SearchFocusRunnable is posted to run 500 ms later.
		searchInput.postDelayed(new SearchFocusRunnable(this), 500);
		searchButton = (ImageView)findViewById(R.id.title_icon);
		searchButton.setOnClickListener(this);
	}

    private void showSearchFragment(){
        SearchTeamAndTopicFragment searchFragment = SearchTeamAndTopicFragment.newInstance(searchType);
        //add fragment to activity
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, searchFragment)
                .commit();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:// 返回
			finish();
			break;
		case R.id.title_icon: //搜索
			// Blank or whitespace-only input only shows a toast; otherwise the text is stored and
			// searched untrimmed, so "  abc " passes the check and is stored as "  abc ".
			if(TextUtils.isEmpty(searchInput.getText().toString().trim())){
				ToastUtil.show("请输入搜索关键字");
			}else{
                ServiceLocator.get(TeamService.class).addSearchHistory(searchInput.getText().toString());
				showSearchResult(searchType, searchInput.getText().toString());
			}
			break;
		case R.id.search_clear://清空
            searchInput.setText(null);
            if (resultShown) {
                // Adds a new search fragment over the result fragment in the same container
                // instead of replacing it.
                SearchTeamAndTopicFragment searchFragment = SearchTeamAndTopicFragment.newInstance(searchType);
                //add fragment to activity
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, searchFragment)
                        .commit();
                resultShown = false;
            }
			break;
		default:
			break;
		}

	}
	
	public void showSearchResult(int type, String text) {
		// Hides the soft keyboard before the results are shown.
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); //隐藏输入法
		// Uses add, not replace, so each search stacks another result fragment in the container.
		SearchTeamAndTopicResultFragment searchTeamAndTopicResultFragment = SearchTeamAndTopicResultFragment.newInstance(text, type);
		getSupportFragmentManager().beginTransaction()
		.add(R.id.container, searchTeamAndTopicResultFragment)
		.commit();
        // Lets the clear button know a result is showing.
        resultShown = true;
	}
	
	public void setSearchText(String name) {
		searchInput.setText(name);
		Editable ea = searchInput.getText();
		// Moves the cursor to the end of the text that was just set.
		Selection.setSelection(ea, ea.length());  //将光标移至文字末尾
	}

    @Override
    public void onBackPressed() {
        // Finishes the screen outright instead of running the default back handling.
        finish();
    }

    public static View getClearButton(SearchTeamAndTopicActivity activity) {
        return activity.clearButton;
    }

    public static EditText getSearchInput(SearchTeamAndTopicActivity activity) {
        return activity.searchInput;
    }

    public static int getSearchType(SearchTeamAndTopicActivity activity) {
        return activity.searchType;
    }

    public static InputMethodManager getInputMethodManager(SearchTeamAndTopicActivity activity) {
        return activity.inputMethodManager;
    }
}
