/*
 * Searches teams when "type" is 1 and topics otherwise, through TeamService, with the keyword in
 * "text". The result list sits in a frame with a not-found text set as the list's empty view. Each
 * successful callback builds a TextRowAdapter that shows the team name or the topic title, and
 * puts it on the list. Topic rows open TopicDetailActivity on a tap; team rows get no click
 * handling here.
 */
package com.valnetec.coco.team_topic.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.team_topic.activity.TopicDetailActivity;

import java.util.List;

import unnamed.DataCallback;
import unnamed.MyTopicItem;
import unnamed.ServiceLocator;
import unnamed.TeamInfo;
import unnamed.TeamService;
import unnamed.TextRowAdapter;

/** Search results for a keyword: teams (type 1) or topics (type 2); a topic opens on a tap. */
public class SearchTeamAndTopicResultFragment extends Fragment {
    /**
     * Kept as a field so the asynchronous callbacks can set its adapter after onCreateView has
     * returned.
     */
    private ListView listView;

    public static SearchTeamAndTopicResultFragment newInstance(String text, int type) {
        SearchTeamAndTopicResultFragment fragment = new SearchTeamAndTopicResultFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.WHITE);
        listView = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("没有找到相关内容");
        root.addView(listView);
        root.addView(empty);
        // With no adapter yet, AdapterView shows the empty view at once, so the not-found text is
        // visible while the search runs and stays if the result is empty.
        listView.setEmptyView(empty);
        String text = getArguments().getString("text");
        TeamService service = ServiceLocator.get(TeamService.class);
        // Any type other than 1 runs a topic search, not just type 2.
        if (getArguments().getInt("type") == 1) {
            service.searchTeams(text, new DataCallback<List<TeamInfo>>(this) {
                protected void onSuccess(List<TeamInfo> teams) {
                    TextRowAdapter<TeamInfo> adapter = new TextRowAdapter<TeamInfo>(getActivity(), false) {
                        protected CharSequence getText(TeamInfo team) {
                            return team.getName();
                        }
                    };
                    adapter.setData(teams);
                    listView.setAdapter(adapter);
                }
            });
        } else {
            service.searchTopics(text, new DataCallback<List<MyTopicItem>>(this) {
                protected void onSuccess(List<MyTopicItem> topics) {
                    TextRowAdapter<MyTopicItem> adapter = new TextRowAdapter<MyTopicItem>(getActivity(), true) {
                        protected CharSequence getText(MyTopicItem topic) {
                            return topic.title;
                        }

                        protected void onRowClick(MyTopicItem topic) {
                            // Passing the activity makes start use startActivityForResult, so the
                            // deleted-topic result returns to the activity, not to this fragment.
                            TopicDetailActivity.start(getActivity(), topic.id, topic.teamId);
                        }
                    };
                    adapter.setData(topics);
                    listView.setAdapter(adapter);
                }
            });
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancels searches still pending for this fragment before its view goes away.
        ServiceLocator.cancelRequests(this);
        super.onDestroyView();
    }
}
