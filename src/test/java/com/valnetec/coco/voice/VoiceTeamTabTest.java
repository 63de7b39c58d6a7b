package com.valnetec.coco.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.coco.voice.activity.FilterVoiceTeamActivity;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;
import unnamed.EventCenter;
import unnamed.StatisticsAgent;
import unnamed.TeamEvent;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTeamTabTest {
    static final String EV = "com.valnetec.core.manager.event.";

    static void game(int id, String name) {
        GameInfo game = new GameInfo();
        game.setmID(id);
        game.setmName(name);
        StubServer.get().store(GameStore.class).addGame(game);
    }

    static String team(String title, int gameId, int online, int seats, int kind, String zone, int group) {
        VoiceTeam team = new VoiceTeam();
        team.setmTitleName(title);
        team.setmGameID(gameId);
        team.setmOnlineNum(online);
        team.setmSeatNum(seats);
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        String id = store.putTeam(team);
        store.setTeamInfo(id, kind, zone, group);
        return id;
    }

    static void follow(int id, String name) {
        MyFollowGameInfo game = new MyFollowGameInfo();
        game.setmGameID(id);
        game.setmGameName(name);
        List<MyFollowGameInfo> games = new ArrayList<MyFollowGameInfo>();
        games.add(game);
        StubServer.get().setFollowedGames(StubServer.get().getSignedInUid(), games);
    }

    static MainActivity openTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(2).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.square_content_list_v)).getmListView();
    }

    static int rows(Activity a) {
        return list(a).getAdapter().getCount() - list(a).getHeaderViewsCount() - list(a).getFooterViewsCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int bannerPages(Activity a) {
        View banner = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.square_banner_fragment).getView();
        while (!(banner instanceof ViewPager)) {
            banner = ((ViewGroup) banner).getChildAt(0);
        }
        return ((ViewPager) banner).getAdapter().getCount();
    }

    static void loadMore(Activity a, int id) {
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(id);
        ListView list = ptr.getmListView();
        list.setSelection(list.getCount() - 1);
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ptr.onScrollStateChanged(list, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabShowsBannersFollowedGameTabsAndTeamsByTabWithLoadMore() {
        game(1, "A");
        game(2, "B");
        follow(1, "A");
        for (int i = 0; i < 12; i++) {
            team("a" + i, 1, 1, 5, 1, "Z1", -1);
        }
        team("b0", 2, 1, 5, 1, "Z1", -1);
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        store.addBanner("http://x/1.png", null);
        store.addBanner("http://x/2.png", null);
        store.addBanner("http://x/3.png", null);

        MainActivity a = openTab();
        assertEquals(5, bannerPages(a));
        LinearLayout tabs = (LinearLayout) a.findViewById(R.id.ll_header_tabs);
        assertEquals(2, tabs.getChildCount());
        assertEquals(10, rows(a));
        loadMore(a, R.id.square_content_list_v);
        assertEquals(13, rows(a));

        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_selected_layout).getVisibility());
        assertEquals("A的小队", text(a, R.id.tv_game_name));
        assertEquals(10, rows(a));
        loadMore(a, R.id.square_content_list_v);
        assertEquals(12, rows(a));

        team("a12", 1, 1, 5, 1, "Z1", -1);
        EventCenter.getInstance().post(EV + "TYPE_ON_REFRESH_VT_UI", new unnamed.RefreshUiEvent());
        ShadowLooper.idleMainLooper();
        assertEquals(10, rows(a));
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.voice_team_selected_layout).getVisibility());
    }
}
