/*
 * Robolectric tests for the team creation flow: step 1 takes a name, step 2 an image chosen and
 * cropped, and step 3 a description before commit. The tests also cover name checks, drafts kept
 * in TeamService across pauses, and backing out. Each step is opened with the intent the previous
 * one recorded through next(), so the chain follows the app's own navigation. open, next and
 * service are also used by the other team tests in this package.
 */
package com.valnetec.coco.team_topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.CropImageActivity;
import com.valnetec.coco.activity.ImageChooserActivity;
import com.valnetec.coco.team_topic.fragment.TTFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubServer;
import stub.TeamStore;
import unnamed.ServiceLocator;
import unnamed.TeamInfo;
import unnamed.TeamService;

@RunWith(RobolectricTestRunner.class)
public class TeamCreateTest {
    /**
     * setup() creates and resumes the activity. Idling the main looper then lets posted loads
     * finish before assertions.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Returns the intent recorded for the latest started activity, or null if none was started.
     * The name-check test relies on that null to prove no step opened.
     */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static TeamService service() {
        return ServiceLocator.get(TeamService.class);
    }

    @Test
    public void createsATeamInThreeStepsThenOpensItsCategory() throws Exception {
        TTActivity tt = open(TTActivity.class, new Intent());
        assertTrue(tt.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TTFragment);
        tt.findViewById(R.id.tt_create_team).performClick();
        TeamCreateStep1Activity step1 = open(TeamCreateStep1Activity.class, next(tt));
        ((EditText) step1.findViewById(R.id.teamname_editview)).setText("team_圈子1");
        step1.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();

        TeamCreateStep2Activity step2 = open(TeamCreateStep2Activity.class, next(step1));
        // Writes a 40x30 PNG into the public pictures directory, so the image chooser has a file
        // to list as row 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(new File(pictures, "a.png"));
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        step2.findViewById(R.id.image_chooser).performClick();
        ShadowActivity.IntentForResult chooseReq = shadowOf(step2).getNextStartedActivityForResult();
        // The chooser is requested with code 1000. After its result comes back, step 2 starts the
        // crop screen with code 2000.
        assertEquals(1000, chooseReq.requestCode);
        ImageChooserActivity chooser = open(ImageChooserActivity.class, chooseReq.intent);
        ListView images = (ListView) chooser.findViewById(R.id.image_list);
        images.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(step2).receiveResult(chooseReq.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        ShadowActivity.IntentForResult cropReq = shadowOf(step2).getNextStartedActivityForResult();
        assertEquals(2000, cropReq.requestCode);
        CropImageActivity crop = open(CropImageActivity.class, cropReq.intent);
        crop.findViewById(R.id.crop_confirm).performClick();
        Intent cropped = shadowOf(crop).getResultIntent();
        // The crop result carries a File under "croped_img_file_path"; that same path must end up
        // as the team's image path.
        File file = (File) cropped.getSerializableExtra("croped_img_file_path");
        assertTrue(file.exists());
        shadowOf(step2).receiveResult(cropReq.intent, Activity.RESULT_OK, cropped);
        step2.findViewById(R.id.next_button).performClick();

        TeamCreateStep3Activity step3 = open(TeamCreateStep3Activity.class, next(step2));
        ((EditText) step3.findViewById(R.id.group_description)).setText("一起玩");
        // The counter shows the characters left: the 100-character limit minus the 3 of "一起玩"
        // gives 97.
        assertEquals("97", ((TextView) step3.findViewById(R.id.maxlen_counter)).getText().toString());
        step3.findViewById(R.id.commit_button).performClick();
        ShadowLooper.idleMainLooper();

        // Commit stores the team under its name with the description and cropped image. The
        // signed-in user becomes a member: the team is the first in their team list.
        TeamInfo team = StubServer.get().store(TeamStore.class).findTeamByName("team_圈子1");
        assertEquals("一起玩", team.getDescription());
        assertEquals(file.getAbsolutePath(), team.getImagePath());
        int uid = StubServer.get().getSignedInUid();
        assertEquals(team.getTeamId(), StubServer.get().store(TeamStore.class).getTeamsOf(uid).get(0).getTeamId());
        // All three steps finish, TeamCreateSetTypeActivity is started with the new id and is_new
        // true, and the draft name is cleared.
        assertTrue(step1.isFinishing());
        assertTrue(step2.isFinishing());
        assertTrue(step3.isFinishing());
        Intent setType = next(step3);
        assertEquals(TeamCreateSetTypeActivity.class.getName(), setType.getComponent().getClassName());
        assertEquals(team.getTeamId(), setType.getIntExtra("team_id", 0));
        assertTrue(setType.getBooleanExtra("is_new", false));
        assertNull(service().getDraftName());
    }

    @Test
    public void nameRulesAndATakenNameStopAtStep1() {
        TeamInfo taken = new TeamInfo();
        taken.setName("已有");
        StubServer.get().store(TeamStore.class).putTeam(taken);
        TeamCreateStep1Activity step1 = open(TeamCreateStep1Activity.class, new Intent());
        EditText name = (EditText) step1.findViewById(R.id.teamname_editview);
        // Each case pairs an input with its toast. The cases are an empty name, a 16-character
        // name (one over the 15 kept from a draft below), a name with a space, and a name already
        // stored. None of them may start step 2.
        String[][] cases = {{"", "请输入圈子名称"}, {"1234567890123456", "圈子名称太长了"},
                {"a b", "圈子名称只能是汉字 或 字母、数字或下划线"}, {"已有", "圈子名称已存在"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            step1.findViewById(R.id.next_button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertNull(next(step1));
        }
    }

    @Test
    public void draftsComeBackOnResumeCutToTheirLimits() {
        // A 20-character draft name comes back cut to its first 15 characters.
        service().setDraftName("一二三四五六七八九十一二三四五六七八九十");
        ActivityController<TeamCreateStep1Activity> c1 = Robolectric.buildActivity(TeamCreateStep1Activity.class).setup();
        assertEquals("一二三四五六七八九十一二三四五",
                ((EditText) c1.get().findViewById(R.id.teamname_editview)).getText().toString());

        ActivityController<TeamCreateStep3Activity> c3 = Robolectric.buildActivity(TeamCreateStep3Activity.class).setup();
        EditText description = (EditText) c3.get().findViewById(R.id.group_description);
        // Setting 130 characters leaves 100 in the field, and the counter reads 0.
        description.setText(new String(new char[130]).replace('\0', 'x'));
        assertEquals(100, description.length());
        assertEquals("0", ((TextView) c3.get().findViewById(R.id.maxlen_counter)).getText().toString());
        // Pausing saves the 100-character description as a draft. Resuming restores it even after
        // the field was emptied.
        c3.pause();
        assertEquals(100, service().getDraftDescription().length());
        description.setText("");
        c3.resume();
        assertEquals(100, description.length());
    }

    @Test
    public void step3WithoutNameOrImageLeavesNoProgressOpen() {
        // Opened with no name or image drafted, commit leaves no progress dialog showing and
        // stores no team.
        TeamCreateStep3Activity step3 = open(TeamCreateStep3Activity.class, new Intent());
        step3.findViewById(R.id.commit_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StubServer.get().store(TeamStore.class).getTeams().isEmpty());
    }

    @Test
    public void backAtStep1AsksThenDropsTheDrafts() {
        service().setDraftName("草稿");
        service().setDraftImagePath("/x.jpg");
        TeamCreateStep1Activity step1 = open(TeamCreateStep1Activity.class, new Intent());
        // Back at step 1 with drafts present asks first. The positive button finishes the screen
        // and clears both the draft name and the draft image path.
        step1.onBackPressed();
        assertFalse(step1.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(step1.isFinishing());
        assertNull(service().getDraftName());
        assertNull(service().getDraftImagePath());
    }
}
