/*
 * Drives the skill screens against the RoomStore of StubServer: SkillLaunchPanelFragment for
 * buying and launching, SkillEffectFragment for a hit, SkillEffectLayout for room banners, and
 * MySkillActivity. Each test calls setUp() itself. It builds a MainActivity host, reads the
 * signed-in uid, adds the target 小绿 and stores one skill, id 7, priced 5 diamonds or 20 coins,
 * with launcher and target text templates. The @After method turns BillingStub's paid flag off
 * again. Launches are read from store.getLaunches(), and balances from the server's counters.
 */
package com.valnetec.coco.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.payment.activity.RechargeListActivity;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragmentTest;
import com.valnetec.core.manager.model.VoiceRoomMember;
import com.valnetec.core.manager.model.battle.SkillPost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.BillingStub;
import stub.RoomStore;
import stub.StubServer;
import unnamed.EventCenter;
import unnamed.ServiceLocator;
import unnamed.SkillConfig;
import unnamed.SkillItem;
import unnamed.UserInfoService;

@RunWith(RobolectricTestRunner.class)
public class SkillTest {
    private MainActivity host;
    private RoomStore store;
    private int me;
    private int target;

    private void setUp() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        store = StubServer.get().store(RoomStore.class);
        me = StubServer.get().getSignedInUid();
        target = StubServer.get().addUser("小绿");
        SkillConfig skill = new SkillConfig();
        skill.setId(7);
        skill.setName("禁言");
        skill.setDiamondPrice(5);
        skill.setCoinPrice(20);
        skill.setPerformanceEffectUrl("https://img.example/p.gif");
        skill.setDefaultEffectUrl("https://img.example/d.gif");
        skill.setRoomEffectUrl("https://img.example/r.gif");
        // %s takes the other party's name: the launcher sees "你禁言了小绿", the target sees "小绿禁言了你".
        skill.setLauncherPerformanceText("你禁言了%s");
        skill.setTargetPerformanceText("%s禁言了你");
        store.addSkill(skill);
    }

    @After
    public void unpaid() {
        // Turns the paid flag off again, so a test that set it paid does not leave it paid.
        BillingStub.setPaid(false);
    }

    private SkillLaunchPanelFragment panel() {
        // Aims the panel at 小绿 by uid and name.
        SkillLaunchPanelFragment panel = SkillLaunchPanelFragment.newInstance(target, "小绿", null);
        panel.show(host.getSupportFragmentManager(), "SkillLaunchPanelFragment");
        ShadowLooper.idleMainLooper();
        return panel;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static void launchFirst(SkillLaunchPanelFragment panel) {
        ListView list = (ListView) panel.getView().findViewById(R.id.skill_list);
        // Asks the adapter for a new row at position 0 and clicks it, so the click depends on
        // getView setting the row's listener rather than on layout.
        list.getAdapter().getView(0, null, list).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void panelRemembersThePayTypeShowsBalancesAndLaunchesWithCoins() {
        setUp();
        StubServer.get().addCounter(me, "coin", 30);
        SkillLaunchPanelFragment panel = panel();
        assertEquals("小绿", text(panel, R.id.nickname));
        assertEquals("钻石：", text(panel, R.id.label_pay));
        // The panel starts on diamonds, and self has none.
        assertEquals("0", text(panel, R.id.balance));
        launchFirst(panel);
        assertEquals("钻石不足", ShadowToast.getTextOfLatestToast());
        // A refused launch reaches no server launch.
        assertTrue(store.getLaunches().isEmpty());

        panel.getView().findViewById(R.id.btn_coin_pay).performClick();
        // Switching pay type swaps the balance to the 30 coins.
        assertEquals("30", text(panel, R.id.balance));
        ServiceLocator.get(UserInfoService.class).requestSkillList(null, null); // the catalogue's answer keeps the coins
        ShadowLooper.idleMainLooper();
        launchFirst(panel);
        // 30 coins minus the price of 20 leaves 10.
        assertEquals(10, StubServer.get().getCounter(me, "coin"));
        StubServer.get().addCounter(me, "coin", 20);
        panel = panel();
        // A new panel opens on coins, so the pay type chosen earlier is kept between panels.
        assertEquals("金币：", text(panel, R.id.label_pay));
        final SkillPost[] room = new SkillPost[1];
        // Records the room post that a launch raises, to check its target.
        EventCenter.getInstance().addListener(UserInfoService.EVENT_BATTLE_IN_ROOM, new unnamed.EventListener<SkillPost>() {
            public void OnEvent(SkillPost post) {
                room[0] = post;
            }
        });
        launchFirst(panel);
        assertEquals(2, store.getLaunches().size());
        // After topping up to 30, the second coin launch leaves 10 again.
        assertEquals(10, StubServer.get().getCounter(me, "coin"));
        assertEquals(target, room[0].getTargetUid());
        // A successful launch from the fresh panel dismisses it.
        assertFalse(panel.isAdded());
    }

    @Test
    public void diamondsComeOnlyFromAPaidRechargeAndPropsFromTheUsersOwn() {
        setUp();
        SkillLaunchPanelFragment panel = panel();
        panel.getView().findViewById(R.id.btn_pay_action).performClick();
        RechargeListActivity recharge = Robolectric.buildActivity(RechargeListActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The recharge screen's packs come from the first child of the content frame; child 0
        // shows the diamond count and child 1 is a pack.
        android.view.ViewGroup packs = (android.view.ViewGroup) ((android.view.ViewGroup) recharge.findViewById(android.R.id.content)).getChildAt(0);
        packs.getChildAt(1).performClick();
        // While unpaid, buying a pack adds nothing and shows a toast.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        BillingStub.setPaid(true);
        packs.getChildAt(1).performClick();
        // A paid pack gives 6 diamonds.
        assertEquals("钻石：6", ((TextView) packs.getChildAt(0)).getText().toString());

        panel = panel();
        launchFirst(panel);
        // 6 minus the skill's 5 diamonds leaves 1.
        assertEquals(1, StubServer.get().getUser(me).getDiamondCount());

        panel = panel();
        panel.getView().findViewById(R.id.btn_prop_pay).performClick();
        // Paying with props hides the pay list.
        assertEquals(View.GONE, panel.getView().findViewById(R.id.panel_pay_list).getVisibility());
        launchFirst(panel);
        assertEquals("道具不足", ShadowToast.getTextOfLatestToast());
        SkillItem prop = new SkillItem();
        prop.setId(7);
        prop.setCount(1);
        store.addOwnSkill(me, prop);
        launchFirst(panel);
        // The prop launch adds to the diamond launch for 2, while the refused attempt before it
        // added nothing.
        assertEquals(2, store.getLaunches().size());
    }

    @Test
    public void panelWithNoMemberClosesWithoutBindingIt() {
        setUp();
        SkillLaunchPanelFragment panel = SkillLaunchPanelFragment.newInstance((VoiceRoomMember) null);
        panel.show(host.getSupportFragmentManager(), "SkillLaunchPanelFragment");
        ShadowLooper.idleMainLooper();
        // With a null member the panel removes itself once shown, so the tag finds nothing.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("SkillLaunchPanelFragment"));
    }

    private SkillPost post(int attacker, int targetUid) {
        SkillPost post = new SkillPost();
        post.setSkillId(7);
        post.setPerformance(1);
        post.setAttacker(attacker);
        // Names are "我" for self and "小绿" for anyone else, and they fill the text templates.
        post.setAttackerName(attacker == me ? "我" : "小绿");
        post.setTargetUid(targetUid);
        post.setTargetName(targetUid == me ? "我" : "小绿");
        return post;
    }

    @Test
    public void targetSurrendersOrCountersAndTheDialogClosesByItself() {
        setUp();
        SkillEffectFragment effect = SkillEffectFragment.newInstance(2, post(target, me));
        effect.show(host.getSupportFragmentManager(), "SkillEffectFragment");
        ShadowLooper.idleMainLooper();
        // The target template with the attacker's name 小绿.
        assertEquals("小绿禁言了你", text(effect, R.id.text_content));
        assertEquals(View.VISIBLE, effect.getView().findViewById(R.id.layout_action_panel_b).getVisibility());
        effect.getView().findViewById(R.id.button_surrender).performClick();
        // The surrender is recorded as sender>receiver:text, from self to the attacker.
        assertEquals(me + ">" + target + ":不敢了，饶了我吧", store.getMessages().get(0));

        effect = SkillEffectFragment.newInstance(2, post(target, me));
        effect.show(host.getSupportFragmentManager(), "SkillEffectFragment");
        ShadowLooper.idleMainLooper();
        effect.getView().findViewById(R.id.button_attacker).performClick();
        ShadowLooper.idleMainLooper();
        SkillLaunchPanelFragment panel = (SkillLaunchPanelFragment) host.getSupportFragmentManager().findFragmentByTag("SkillLaunchPanelFragment");
        // Countering opens a launch panel aimed at the attacker.
        assertEquals("小绿", text(panel, R.id.nickname));
        panel.dismiss();

        effect = SkillEffectFragment.newInstance(1, post(me, target));
        effect.show(host.getSupportFragmentManager(), "SkillEffectFragment");
        ShadowLooper.idleMainLooper();
        assertEquals("你禁言了小绿", text(effect, R.id.text_content));
        // Nine seconds pass with no tap, and the launcher's dialog closes by itself.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertFalse(effect.isAdded());
    }

    @Test
    public void bannerLayoutPlaysRoomLaunchesOneAtATime() {
        setUp();
        // The room is owned by 小绿; the banner layout comes from that room's screen.
        SkillEffectLayout banner = (SkillEffectLayout) RoomRadioHeadFragmentTest.start(store.addRoom(target, "夜聊", 5))
                .get().findViewById(R.id.radio_room_effects);
        FrameLayout container = (FrameLayout) banner.findViewById(R.id.container);
        final int[] added = new int[2];
        container.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
                // added[1] tracks the most children the container held at once.
                added[1] = Math.max(added[1], ((android.view.ViewGroup) parent).getChildCount());
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        EventCenter.getInstance().post(UserInfoService.EVENT_BATTLE_IN_ROOM, post(me, target));
        EventCenter.getInstance().post(UserInfoService.EVENT_BATTLE_IN_ROOM, post(target, me));
        assertEquals(1, added[0]);
        // The second post waits in the pending queue while the first plays.
        assertEquals(1, SkillEffectLayout.getPendingPosts(banner).size());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // Two 15-second idles give each banner its turn.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(2, added[0]);
        // At most one banner was in the container at any time.
        assertEquals(1, added[1]);
        assertEquals(0, container.getChildCount());
        assertTrue(SkillEffectLayout.isIdle(banner));
    }

    @Test
    public void bannerPlaysOthersLaunchesInTheUsersRoomOnce() {
        setUp();
        int luna = StubServer.get().addUser("露娜");
        int mobai = StubServer.get().addUser("墨白");
        int qiqi = StubServer.get().addUser("七七");
        String rid = store.addRoom(luna, "夜聊", 5);
        // Three seats are filled in the user's room; what the last argument of setSeat stands for
        // is not shown here.
        store.setSeat(rid, 0, luna, 1);
        store.setSeat(rid, 1, mobai, 1);
        store.setSeat(rid, 2, qiqi, 1);
        StubServer.get().addCounter(mobai, "coin", 40);
        StubServer.get().addCounter(me, "coin", 20);
        SkillEffectLayout banner = (SkillEffectLayout) RoomRadioHeadFragmentTest.start(rid).get().findViewById(R.id.radio_room_effects);
        final int[] added = new int[1];
        ((FrameLayout) banner.findViewById(R.id.container)).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // A launch in a different room adds no banner here.
        store.launch(store.addRoom(target, "别处", 5), mobai, target, 7, 1);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(0, added[0]);
        // A launch between two others in the user's room adds one banner.
        store.launch(rid, mobai, qiqi, 7, 1);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(1, added[0]);
        // Self's own launch at 七七 adds exactly one more banner, so it plays once.
        ServiceLocator.get(UserInfoService.class).launchSkill(qiqi, 7, 1, new unnamed.DataCallback<SkillPost>(this) {
            protected void onSuccess(SkillPost post) {
            }
        });
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // Two banners in all: 墨白's launch and self's one.
        assertEquals(2, added[0]);
    }

    @Test
    public void mySkillsListsOwnSkillsAndReloadsOnTheirEvent() {
        setUp();
        SkillItem item = new SkillItem();
        item.setId(7);
        item.setName("禁言");
        item.setLevel(2);
        store.addOwnSkill(me, item);
        // Opens a room before MySkillActivity starts.
        RoomRadioHeadFragmentTest.start(store.addRoom(target, "夜聊", 5));
        MySkillActivity activity = Robolectric.buildActivity(MySkillActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = ((com.valnetec.coco.ui.PullToRefreshListView) activity.findViewById(R.id.list_view)).getmListView();
        // The title bar has a background drawn behind its title.
        assertTrue(activity.findViewById(R.id.title_bar).getBackground() != null); // the white title shows on it
        // Only the one owned skill counts; header and footer rows are subtracted from the adapter
        // count.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        store.levelUp(me, 7); // the server's push
        ShadowLooper.idleMainLooper();
        // The level goes from 2 to 3 after the push, read from the first row past the headers.
        assertEquals("禁言  Lv.3  x0", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getText().toString());
    }
}
