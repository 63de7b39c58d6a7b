/*
 * Drives the clan dialogs, the clan menu popup and the main screen's clan mark under Robolectric
 * against a stub server, and checks both the toasts shown and the state the stub's ClanStore holds
 * afterwards. Each test creates clans in the store, hosts a dialog or popup in a set-up
 * GlobalRankListActivity, and acts on it through the show, type, click and tapMenu helpers. Every
 * helper except type idles the main looper, so posted work runs before the assertions. The stub's
 * signed-in uid is the acting account, and the current user from UserSession holds the clan id the
 * app keeps locally. One test installs a shadow of InputMethodManager that ignores hides with no
 * window token.
 */
package com.valnetec.coco.clan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.clan.fragment.AddGalleryFragment;
import com.valnetec.coco.clan.fragment.ClanIdVerifyAuthFragment;
import com.valnetec.coco.clan.fragment.ClanMenuPop;
import com.valnetec.coco.clan.fragment.JoinClanFragment;
import com.valnetec.coco.clan.fragment.UpdateDeleteGalleryFragment;
import com.valnetec.coco.rank.activity.GlobalRankListActivity;
import com.valnetec.core.manager.model.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.ClanStore;
import stub.StubServer;
import unnamed.ClanManager;
import unnamed.ServiceLocator;
import unnamed.UserInfo;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ClanTest {
    /**
     * Clan store of the stub server; tests create clans and members here and read it back to see
     * what the dialogs changed on the server side.
     */
    private ClanStore clans;
    /**
     * Uid the stub server reports as signed in, used as the user the app acts for.
     */
    private int self;
    /**
     * A second user added per test, owner of the clans that self joins or belongs to as a plain
     * member.
     */
    private int other;

    @Before
    public void setUp() {
        clans = StubServer.get().store(ClanStore.class);
        self = StubServer.get().getSignedInUid();
        other = StubServer.get().addUser("队长");
    }

    /**
     * The app's local copy of the current user, as opposed to the server record; its clan id shows
     * what the app itself believes after an action.
     */
    private static UserInfo me() {
        return ServiceLocator.get(UserSession.class).getCurrentUser();
    }

    /** A BaseFinishActivity host for the clan dialogs. */
    private static GlobalRankListActivity host() {
        return Robolectric.buildActivity(GlobalRankListActivity.class).setup().get();
    }

    /**
     * Commits the dialog under the tag "dialog" and idles the main looper, because the fragment
     * transaction is posted and the dialog's views cannot be looked up until it has run.
     */
    private static <T extends DialogFragment> T show(FragmentActivity host, T dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Clicks a view inside the dialog's window and idles the looper so any posted callback, toast
     * or dismissal has run before the caller asserts.
     */
    private static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only sets the text; no idling is needed, since nothing is posted until a confirm click.
     */
    private static void type(DialogFragment dialog, int id, String text) {
        ((EditText) dialog.getDialog().findViewById(id)).setText(text);
    }

    @Test
    public void joiningAnOpenClanSetsTheMeTabClanMark() {
        // The last argument is the verify mode; the tests show mode 1 joins at once, mode 2 stores
        // an application and mode 3 refuses.
        int clan = clans.createClan(other, "飞鹰", 1);
        // The main screen is built before joining so the test can check that its clan mark updates
        // live, not only on a fresh start.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        GlobalRankListActivity host = host();
        JoinClanFragment dialog = show(host, JoinClanFragment.newInstance(clan));
        type(dialog, R.id.et_message, "带我一个");
        click(dialog, R.id.tv_confirm);

        assertEquals("已加入战队", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
        assertTrue(clans.getMembers(clan).contains(self));
        assertEquals(clan, me().getClanId());
        TextView mark = (TextView) main.findViewById(R.id.clan_title_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("飞鹰", mark.getText().toString());
        // No progress dialog may still be showing once the join has completed.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The account fetched at the next resume keeps the clan, and so does the next start.
        home.pause().resume();
        // Idling lets the account refetch started by the resume deliver before a second
        // MainActivity is built and read.
        ShadowLooper.idleMainLooper();
        mark = (TextView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.clan_title_mark);
        assertEquals("飞鹰", mark.getText().toString());
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void joinRequestWaitsOrIsRefusedByVerifyMode() {
        // Verify mode 2: the request is stored with its message under the applicant's uid, and the
        // local clan id stays 0.
        int verified = clans.createClan(other, "审核", 2);
        GlobalRankListActivity host = host();
        JoinClanFragment dialog = show(host, JoinClanFragment.newInstance(verified));
        type(dialog, R.id.et_message, "我是新人");
        click(dialog, R.id.tv_confirm);
        assertEquals("申请已发送，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("我是新人", clans.getApplications(verified).get(self));
        assertEquals(0, me().getClanId());

        // Mode 3 clan owned by a third user; on failure the dialog stays open, so the cancel
        // button can be checked to close it.
        int closed = clans.createClan(StubServer.get().addUser("另一位"), "封闭", 3);
        dialog = show(host, JoinClanFragment.newInstance(closed));
        click(dialog, R.id.tv_confirm);
        assertEquals("申请加入战队失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertFalse(clans.getMembers(closed).contains(self));
        click(dialog, R.id.tv_cancel);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void verifyModeIsSetByAManagerOnly() {
        // Self owns this clan, and the clan info from ClanManager is expected to describe it, so
        // mode 1 is preselected.
        int clan = clans.createClan(self, "我的队", 1);
        GlobalRankListActivity host = host();
        ClanIdVerifyAuthFragment dialog = show(host,
                ClanIdVerifyAuthFragment.newInstance(ServiceLocator.get(ClanManager.class).getClanInfo()));
        assertTrue(dialog.getDialog().findViewById(R.id.check_mode1).isSelected());
        // Each mode row is laid out 280 dp wide, converted with the app's DimenUtil.
        assertEquals(unnamed.DimenUtil.dpToPx(280), dialog.getDialog().findViewById(R.id.layout_verify_mode1).getWidth());
        click(dialog, R.id.layout_verify_mode3);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The mode is read back from the store with self as the viewer, proving the change reached
        // the server side and not just the dialog.
        assertEquals(3, clans.getClan(clan, self).getVerifyMode());
        assertFalse(dialog.isAdded());

        // A plain member may not change it.
        clans.addMember(clan, self, ClanStore.STATUS_MEMBER);
        // Re-adding self with STATUS_MEMBER leaves self a plain member; the dialog now opens on
        // the store's clan info, which shows mode 3.
        dialog = show(host, ClanIdVerifyAuthFragment.newInstance(clans.getClan(clan, self)));
        assertTrue(dialog.getDialog().findViewById(R.id.check_mode3).isSelected());
        click(dialog, R.id.layout_verify_mode2);
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, clans.getClan(clan, self).getVerifyMode());
    }

    @Test
    public void galleriesAreAddedRenamedAndDeleted() {
        int clan = clans.createClan(other, "相册队", 1);
        clans.addMember(clan, self, ClanStore.STATUS_MEMBER);
        GlobalRankListActivity host = host();

        AddGalleryFragment add = show(host, new AddGalleryFragment());
        // A title of spaces only counts as empty: the prompt toast shows and no gallery is
        // created.
        type(add, R.id.et_title, "  ");
        click(add, R.id.title_bar_text_view_right);
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        assertTrue(clans.getGalleries(clan).isEmpty());
        type(add, R.id.et_title, "开黑合影");
        click(add, R.id.title_bar_text_view_right);
        // A valid title creates the gallery and dismisses the dialog; it is the clan's only
        // gallery, at index 0.
        assertFalse(add.isAdded());
        List<Gallery> galleries = clans.getGalleries(clan);
        assertEquals("开黑合影", galleries.get(0).getTitle());

        // The edit dialog opens prefilled with the gallery's current title.
        UpdateDeleteGalleryFragment edit = show(host, UpdateDeleteGalleryFragment.newInstance(galleries.get(0)));
        assertEquals("开黑合影", ((EditText) edit.getDialog().findViewById(R.id.et_title)).getText().toString());
        type(edit, R.id.et_title, "决赛");
        click(edit, R.id.title_bar_text_view_right);
        assertEquals("相册已保存", ShadowToast.getTextOfLatestToast());
        assertEquals("决赛", clans.getGalleries(clan).get(0).getTitle());

        // A fresh edit dialog is opened on the renamed gallery as read back from the store.
        edit = show(host, UpdateDeleteGalleryFragment.newInstance(clans.getGalleries(clan).get(0)));
        click(edit, R.id.layout_delete);
        assertEquals("相册已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(clans.getGalleries(clan).isEmpty());
    }

    @Test
    public void addingAGalleryOutsideAClanIsRefused() {
        // Self has joined no clan in this test, so the add is refused with a toast.
        AddGalleryFragment add = show(host(), new AddGalleryFragment());
        type(add, R.id.et_title, "无队相册");
        click(add, R.id.title_bar_text_view_right);
        assertEquals("你还没有加入战队", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects every TextView, subclasses included, under the view, depth first in child order; a
     * container holding two rows yields them as [first, second].
     */
    private static void rows(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Opens the clan menu and returns its rows. */
    private static List<TextView> openMenu(FragmentActivity host) {
        // A new popup is built on each call, so every lookup reads the menu as it stands for the
        // current clan state.
        ClanMenuPop pop = new ClanMenuPop();
        pop.show(host);
        ShadowLooper.idleMainLooper();
        List<TextView> rows = new ArrayList<TextView>();
        // Any TextView in the popup counts as a row, so the item counts asserted below cover all
        // text in the popup.
        rows(pop.getView(), rows);
        return rows;
    }

    private static List<String> menu(FragmentActivity host) {
        List<String> items = new ArrayList<String>();
        for (TextView row : openMenu(host)) {
            items.add(row.getText().toString());
        }
        return items;
    }

    private static void tapMenu(FragmentActivity host, String title) {
        // Clicks every row whose text equals the title exactly; a title matching no row clicks
        // nothing, and only the later assertions fail.
        for (TextView row : openMenu(host)) {
            if (row.getText().toString().equals(title)) {
                row.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ownerMenuOpensSettingsAndDissolves() {
        int clan = clans.createClan(self, "我的队", 1);
        // Also sets the clan id on the app's local user, which the dissolve step later expects to
        // be reset to 0.
        me().setClanId(clan);
        GlobalRankListActivity host = host();
        List<String> items = menu(host);
        // An owner gets exactly two rows, settings first and dissolve second.
        assertEquals(2, items.size());
        assertEquals("战队设置与管理", items.get(0));
        assertEquals("解散战队", items.get(1));

        tapMenu(host, "战队设置与管理");
        // The settings row shows the verify mode dialog under the tag clan_verify_mode.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("clan_verify_mode") instanceof ClanIdVerifyAuthFragment);

        // Dissolving removes the clan from the store and clears the clan id both on the local user
        // and on the server's user record.
        tapMenu(host, "解散战队");
        assertEquals("战队已解散", ShadowToast.getTextOfLatestToast());
        assertNull(clans.getClan(clan, self));
        assertEquals(0, me().getClanId());
        assertEquals(0, StubServer.get().getUser(self).getClanId());
    }

    @Test
    public void memberMenuOnlyQuits() {
        int clan = clans.createClan(other, "别人的队", 1);
        clans.addMember(clan, self, ClanStore.STATUS_MEMBER);
        GlobalRankListActivity host = host();
        // A plain member's menu has the quit row only.
        List<String> items = menu(host);
        assertEquals(1, items.size());
        assertEquals("退出战队", items.get(0));
        tapMenu(host, "退出战队");
        assertEquals("已退出战队", ShadowToast.getTextOfLatestToast());
        assertFalse(clans.getMembers(clan).contains(self));

        // A manager sees the settings too.
        clans.addMember(clan, self, ClanStore.STATUS_MANAGER);
        assertTrue(menu(host).contains("战队设置与管理"));
    }

    /** As on a device: a hide with no window token (the window is gone) hides nothing. */
    @Implements(InputMethodManager.class)
    public static class TokenInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        protected boolean hideSoftInputFromWindow(IBinder token, int flags, ResultReceiver receiver) {
            // A null token returns false without calling the super implementation, so the shadow's
            // keyboard visibility is left as it was.
            return token != null && super.hideSoftInputFromWindow(token, flags, receiver);
        }
    }

    @Test
    @Config(shadows = TokenInputMethodManager.class)
    public void backOnAClanDialogHidesTheKeyboard() {
        GlobalRankListActivity host = host();
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The three clan dialogs that hold a text field are checked in turn on the same host.
        DialogFragment[] dialogs = {new AddGalleryFragment(), JoinClanFragment.newInstance(1),
                UpdateDeleteGalleryFragment.newInstance(new Gallery())};
        for (DialogFragment dialog : dialogs) {
            // Back is pressed on the dialog itself; since hides without a token are ignored, a
            // keyboard the dialog showed counts as hidden only if the dialog hides it while its
            // window still has a token.
            show(host, dialog).getDialog().onBackPressed();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isAdded());
            assertFalse(shadowOf(imm).isSoftInputVisible());
        }
    }
}
