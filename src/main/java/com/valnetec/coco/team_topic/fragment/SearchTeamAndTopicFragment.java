/*
 * The start page lists the past keywords that SearchManager returns for a count of 10, under a
 * header that can't be selected. Tapping one fills the search box and records it in history again
 * through TeamService. It then asks the host to show results for that keyword with the search type
 * given to newInstance.
 */
package com.valnetec.coco.team_topic.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.team_topic.activity.SearchTeamAndTopicActivity;

import java.util.List;

import unnamed.SearchManager;
import unnamed.ServiceLocator;
import unnamed.TeamService;

/** Start page of the search: the keywords searched before; a tap searches one again. */
public class SearchTeamAndTopicFragment extends Fragment {

    public static SearchTeamAndTopicFragment newInstance(int searchType) {
        SearchTeamAndTopicFragment fragment = new SearchTeamAndTopicFragment();
        Bundle args = new Bundle();
        args.putInt("search_type", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int searchType = getArguments().getInt("search_type");
        final List<String> history = ServiceLocator.get(SearchManager.class).getSearchHistory(10);
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        TextView header = new TextView(getActivity());
        // The header switches to a no-history notice when the list is empty, since the header
        // stays visible either way.
        header.setText(history.isEmpty() ? "暂无搜索历史" : "搜索历史");
        // false makes the header unselectable, so item clicks only come from keyword rows.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, history));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition on the ListView accounts for the header row, so position 1
                // yields the first keyword; indexing history by position directly would be off by
                // one.
                String keyword = (String) parent.getItemAtPosition(position);
                // The host must be SearchTeamAndTopicActivity, or this cast throws.
                SearchTeamAndTopicActivity activity = (SearchTeamAndTopicActivity) getActivity();
                activity.setSearchText(keyword);
                ServiceLocator.get(TeamService.class).addSearchHistory(keyword);
                activity.showSearchResult(searchType, keyword);
            }
        });
        return listView;
    }
}
