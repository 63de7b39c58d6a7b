/*
 * Robolectric tests for the search screens. They cover the combined team-and-topic search with its
 * result fragment, the team search with hot words and a three-entry history, and the result pager
 * with its two tabs. Searches are fired the way the keyboard does, through onEditorAction with
 * IME_ACTION_SEARCH, on the input EditText. Results are read from fragments, adapters,
 * SearchManager history and the intents each screen starts. Hot words come from searches recorded
 * in the topic store before the screen opens.
 */
package com.valnetec.coco.team_topic;

import static com.valnetec.coco.team_topic.TopicTestData.me;
import static com.valnetec.coco.team_topic.TopicTestData.team;
import static com.valnetec.coco.team_topic.TopicTestData.topic;
import static com.valnetec.coco.team_topic.TopicTestData.topics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.team_topic.activity.SearchTeamAndTopicActivity;
import com.valnetec.coco.team_topic.activity.TopicTeamSearchActivity;
import com.valnetec.coco.team_topic.activity.TopicTeamSearchResultActivity;
import com.valnetec.coco.team_topic.fragment.SearchTeamAndTopicResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.SearchManager;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class TopicSearchTest {
    /**
     * Like a row reader for list screens, but the parent passed to getView is the ListView itself.
     * Each row view must be a TextView.
     */
    private static String text(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    /**
     * Walks down first children from the fragment's root until it reaches a ListView. It relies on
     * the list sitting on that first-child chain: a non-ViewGroup reached first throws
     * ClassCastException, and a fragment with no view throws NullPointerException.
     */
    private static ListView results(Fragment fragment) {
        View view = fragment.getView();
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (ListView) view;
    }

    @Test
    public void searchKeepsTheKeywordAndShowsMatchingTopics() {
        topic(me(), team("圈", me()), "王者攻略");
        SearchTeamAndTopicActivity a = Robolectric.buildActivity(SearchTeamAndTopicActivity.class,
                new Intent().putExtra("search_type", 2)).setup().get();
        ShadowLooper.idleMainLooper();
        // Searching with an empty input shows a toast and starts no search.
        a.findViewById(R.id.title_icon).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        EditText input = (EditText) a.findViewById(R.id.search_input);
        input.setText("攻略");
        // The clear button becomes visible as soon as the input has text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_clear).getVisibility());
        assertEquals(0xFFFFFFFF, ((TextView) a.findViewById(R.id.search_clear)).getCurrentTextColor()); // on the green bar
        // The search records the keyword in SearchManager history; asking for up to 10 entries
        // returns just this one.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("攻略"), ServiceLocator.get(SearchManager.class).getSearchHistory(10));
        // The result fragment is expected at index 1 of the fragment manager's list, so this check
        // depends on the order in which fragments are added.
        Fragment result = a.getSupportFragmentManager().getFragments().get(1);
        assertTrue(result instanceof SearchTeamAndTopicResultFragment);
        assertEquals("王者攻略", text(results(result), 0));

        // Clearing empties the input and hides the clear button again. The fragment manager then
        // holds 3 fragments.
        a.findViewById(R.id.search_clear).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.search_clear).getVisibility());
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());
        a.findViewById(R.id.search_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void teamSearchKeepsThreeKeywordsShowsHotWordsAndOpensTheResultPager() {
        // "二" is searched twice, so it ranks first among the three distinct hot words and the hot
        // word grid shows 3 items.
        for (String word : new String[] {"一", "二", "三", "二"}) {
            topics().searchTopics(word);
        }
        TopicTeamSearchActivity a = Robolectric.buildActivity(TopicTeamSearchActivity.class,
                new Intent().putExtra("search_type", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        GridView hot = (GridView) a.findViewById(R.id.search_result_panel_list_view);
        assertEquals(3, hot.getAdapter().getCount());
        assertEquals("二", hot.getAdapter().getItem(0));
        // No search has been made through this screen yet, so the history panel is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.search_history_panel_list_view).getVisibility());

        EditText input = (EditText) a.findViewById(R.id.search_input_id);
        // Four searches against a history kept at three: the newest, "丁", is on top and "甲" falls
        // off.
        for (String word : new String[] {"甲", "乙", "丙", "丁"}) {
            input.setText(word);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        ListView history = (ListView) a.findViewById(R.id.search_history_panel_list_view);
        assertEquals(3, history.getAdapter().getCount());
        assertEquals("丁", history.getAdapter().getItem(0));
        // Each search starts the result screen. The intent checked carries the last keyword and
        // search type 1 from the screen's own intent.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("丁", started.getStringExtra("query_key"));
        assertEquals(1, started.getIntExtra("query_type_key", 0));

        // Tapping a hot word searches it as well and moves it to the top of the history.
        hot.getAdapter().getView(0, null, hot).performClick();
        started = shadowOf(a).getNextStartedActivity();
        assertEquals("二", started.getStringExtra("query_key"));
        assertEquals("二", history.getAdapter().getItem(0));
    }

    @Test
    public void clearedHistoryStaysClearedOnReopen() {
        Intent intent = new Intent().putExtra("search_type", 1);
        TopicTeamSearchActivity a = Robolectric.buildActivity(TopicTeamSearchActivity.class, intent).setup().get();
        EditText input = (EditText) a.findViewById(R.id.search_input_id);
        for (String word : new String[] {"甲", "乙"}) {
            input.setText(word);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // The second instance is built with the same intent and still hides the history, so the
        // clear outlives the activity that did it.
        a.findViewById(R.id.search_history_panel_clear_button).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.search_history_panel_list_view).getVisibility());
        a = Robolectric.buildActivity(TopicTeamSearchActivity.class, intent).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.search_history_panel_list_view).getVisibility());
    }

    @Test
    public void resultPagerShowsTopicsThenTeamsAndOpensOnTheSearchedType() {
        int teamId = team("王者圈", me());
        topic(me(), teamId, "王者话题");
        TopicTeamSearchResultActivity a = Robolectric.buildActivity(TopicTeamSearchResultActivity.class,
                new Intent().putExtra("query_key", "王者荣耀天下第一").putExtra("query_type_key", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("搜索 “王者荣耀天...”", ((TextView) a.findViewById(R.id.common_header_title_middle)).getText().toString());
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(a.findViewById(R.id.second_tab).isSelected());
        // Tabs and pager stay in step both ways: a tab click moves the pager, and moving the pager
        // changes which tab is selected.
        a.findViewById(R.id.first_tab).performClick();
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(a.findViewById(R.id.second_tab).isSelected());
        assertFalse(a.findViewById(R.id.first_tab).isSelected());
    }
}
