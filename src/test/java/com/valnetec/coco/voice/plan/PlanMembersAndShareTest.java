/*
 * Robolectric tests for the reservation member list and the share screen, each run on data placed
 * in the stub server. The helper `started` fires an activity's static starter from a throwaway
 * MainActivity and captures the resulting intent, so each test launches its target with the extras
 * the starter really writes. One test checks the member list against the signed-up and online
 * users, and the other checks which shares reach the share stub for a team and for a plan.
 */
package com.valnetec.coco.voice.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.activity.ReservatingMemberListActivity;
import com.valnetec.coco.voice.activity.VTShareToExternalActivity;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamBase;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.ShareStub;
import stub.StubServer;
import stub.VoiceStore;

@RunWith(RobolectricTestRunner.class)
public class PlanMembersAndShareTest {

    /**
     * Any type other than ReservatingMemberListActivity takes the share branch. args[0] is cast to
     * a String plan id or to a VoiceTeamBase to match the starter it goes to, so a mismatched
     * argument fails with ClassCastException.
     */
    static Intent started(Class<?> type, Object... args) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        if (type == ReservatingMemberListActivity.class) {
            ReservatingMemberListActivity.startReservatingMemberList(main, (String) args[0]);
        } else {
            VTShareToExternalActivity.startVTShareToExternal(main, (VoiceTeamBase) args[0]);
        }
        // The shadow records the intent without launching anything, and the caller then builds the
        // activity from that intent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void memberListShowsThePlanTitleAndItsSignedUpMembersOfflineDimmed() throws Exception {
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        VoiceTeamPlan plan = new VoiceTeamPlan();
        plan.setmTitleName("周六开黑");
        String id = store.putPlan(plan);
        int ann = StubServer.get().addUser("Ann");
        int bob = StubServer.get().addUser("Bob");
        // Both users sign up but only Ann goes online, so Bob is the row expected to show dimmed.
        store.signUp(id, ann);
        store.signUp(id, bob);
        store.setOnline(ann, true);

        Activity a = Robolectric.buildActivity(ReservatingMemberListActivity.class,
                started(ReservatingMemberListActivity.class, id)).setup().get();
        // Runs the main-thread tasks queued during setup so that work the activity posted has
        // finished before its views are read.
        ShadowLooper.idleMainLooper();
        assertEquals("周六开黑", ((TextView) a.findViewById(R.id.common_header_title_middle)).getText().toString());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.member_list)).getmListView();
        // Gives the list a measured size and a layout before its adapter is queried.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The adapter also counts the list's header and footer views, so they are subtracted. Here
        // that leaves 2 rows, one each for Ann and Bob.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Data rows start after the headers, so this index is the first member row, which is
        // expected to be Ann.
        TextView first = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.member_name);
        assertEquals("Ann", first.getText().toString());
        // The next row is offline Bob, whose row alpha must be 0.3 within 0.01.
        assertEquals(0.3f, list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).getAlpha(), 0.01f);
        // The store's counts match the sign-ups: 2 in total and 1 online, Ann.
        assertEquals(2, store.getPlan(id).getmTotalNum());
        assertEquals(1, store.getPlan(id).getmOnlineNum());

        // The header's back button must finish the activity.
        a.findViewById(R.id.left_back_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void teamAndPlanAreSharedThroughTheShareStandIn() throws Exception {
        VoiceTeam team = new VoiceTeam();
        team.setmVoiceTeamID("vt9");
        team.setmTitleName("车队");
        team.setmTeamLeaderImgURL("http://x/a.png");
        Activity a = Robolectric.buildActivity(VTShareToExternalActivity.class, started(VTShareToExternalActivity.class, team)).setup().get();
        assertEquals("车队", ((TextView) a.findViewById(R.id.share_title)).getText().toString());
        // Sharing to moments finishes the screen and records the first share, checked below as
        // channel 1 with source FROM_VT.
        a.findViewById(R.id.share_moments).performClick();
        assertTrue(a.isFinishing());

        VoiceTeamPlan plan = new VoiceTeamPlan();
        plan.setmVoiceTeamID("plan9");
        plan.setmTitleName("约战");
        a = Robolectric.buildActivity(VTShareToExternalActivity.class, started(VTShareToExternalActivity.class, plan)).setup().get();
        // A cancel records no share, so this third launch adds nothing to the total.
        a.findViewById(R.id.share_cancel).performClick();
        a = Robolectric.buildActivity(VTShareToExternalActivity.class, started(VTShareToExternalActivity.class, plan)).setup().get();
        a.findViewById(R.id.share_wechat).performClick();

        java.util.List<ShareStub.Share> shares = StubServer.get().store(ShareStub.class).getShares();
        // Exactly two shares are expected, in order: the team to moments, then the plan to WeChat
        // (channel 0). The source tag follows the type that was passed, FROM_VT for a VoiceTeam
        // and FROM_VT_PLAN for a VoiceTeamPlan.
        assertEquals(2, shares.size());
        assertEquals(1, shares.get(0).channel);
        assertEquals("FROM_VT", shares.get(0).from);
        assertEquals("vt9", shares.get(0).voiceTeamId);
        assertEquals("http://x/a.png", shares.get(0).imgUrl);
        assertEquals(0, shares.get(1).channel);
        assertEquals("FROM_VT_PLAN", shares.get(1).from);
        assertEquals("约战", shares.get(1).title);
        assertEquals("plan9", shares.get(1).voiceTeamId);
        // The plan set no leader image, so unlike the team share this one carries an empty image
        // URL.
        assertEquals("", shares.get(1).imgUrl);
    }
}
