/*
 * Helpers for the topic tests, which read and seed StubServer's TopicStore and TeamStore. They
 * also push a PullToRefreshListView to its end so it loads the next page.
 */
package com.valnetec.coco.team_topic;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valnetec.coco.ui.PullToRefreshListView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import stub.StubServer;
import stub.TeamStore;
import stub.TopicStore;
import unnamed.TeamInfo;

/** Input for the topic tests, put into the server stand-in. */
class TopicTestData {
    static TopicStore topics() {
        return StubServer.get().store(TopicStore.class);
    }

    static int me() {
        return StubServer.get().getSignedInUid();
    }

    /**
     * Stores the team, then adds the owner as a member, so the team is in the owner's team list;
     * returns the store's new id.
     */
    static int team(String name, int ownerUid) {
        TeamInfo team = new TeamInfo();
        team.setName(name);
        team.setOwnerUid(ownerUid);
        int id = StubServer.get().store(TeamStore.class).putTeam(team);
        StubServer.get().store(TeamStore.class).addMember(id, ownerUid);
        return id;
    }

    /**
     * The body is derived from the title, and there are no images; returns the id addTopic gives.
     */
    static int topic(int uid, int teamId, String title) {
        return topics().addTopic(uid, teamId, title, title + "的内容", new ArrayList<String>());
    }

    /** Scrolls the list to its end and lets it ask for more. */
    static void scrollToEnd(PullToRefreshListView list) {
        ListView lv = list.getmListView();
        // Selecting the last row puts the list's end in view.
        lv.setSelection(lv.getCount() - 1);
        // Measuring and laying out at a fixed 1080x1920 gives the list real child positions for
        // the selection. The scroll callback below then sees the end as visible.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        // Reporting an idle scroll state is what makes the list check whether to load more; the
        // looper idle lets that load finish.
        list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
    }
}
