/*
 * Robolectric tests for the topic editor: new topics with images picked from the album or taken by
 * the camera, drafts kept on back, replies and edits, the emoji panel, and the ban check. The
 * topic_edit extra picks the mode: 1 writes a new topic in team_id, and 2 edits the text given in
 * topic_title and topic_content. Reply intents are taken from the detail screen's reply button.
 * Each image appears in the text as a numbered <图n> mark and in image_container as a thumbnail,
 * and the stored content replaces each mark with <img:path>. Results from the chooser, camera and
 * preview screens are passed back to the editor with receiveResult, followed by a looper run.
 */
package com.valnetec.coco.team_topic;

import static com.valnetec.coco.team_topic.TopicTestData.me;
import static com.valnetec.coco.team_topic.TopicTestData.team;
import static com.valnetec.coco.team_topic.TopicTestData.topic;
import static com.valnetec.coco.team_topic.TopicTestData.topics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.ImageChooserActivity;
import com.valnetec.coco.manager.logic.CameraManager;
import com.valnetec.coco.team_topic.activity.ImagePreviewActivity;
import com.valnetec.coco.team_topic.activity.TopicDetailActivity;
import com.valnetec.coco.team_topic.activity.TopicEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import stub.StubServer;
import stub.TeamStore;
import unnamed.DimenUtil;
import unnamed.MyTopicItem;
import unnamed.PreferenceStore;
import unnamed.ServiceLocator;
import unnamed.TeamService;

@RunWith(RobolectricTestRunner.class)
public class TopicEditActivityTest {
    private static TopicEditActivity open(Intent intent) {
        TopicEditActivity a = Robolectric.buildActivity(TopicEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    private static int images(Activity a) {
        return ((ViewGroup) a.findViewById(R.id.image_container)).getChildCount();
    }

    private static View send(Activity a) {
        return a.findViewById(R.id.title_bar_text_view_right);
    }

    /**
     * Writes a three-byte file under the public Pictures directory so the image chooser has
     * entries to list, and returns its path.
     */
    private static String picture(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        return file.getPath();
    }

    @Test
    public void publishWithPickedImageKeepsDraftThenSendsToTheTeam() throws IOException {
        int teamId = team("圈", me());
        picture("a.png");
        picture("b.png");
        Intent intent = new Intent().putExtra("topic_edit", 1).putExtra("team_id", teamId).putExtra("team_name", "圈");
        TopicEditActivity a = open(intent);
        // Send stays disabled until both the title and the content have text.
        assertFalse(send(a).isEnabled());
        field(a, R.id.title_edit_text).setText("标题");
        EditText content = field(a, R.id.content_edit_text);
        content.setText("看图");
        // Puts the cursor at offset 2, the end of 看图, so the marks for the picked images are
        // inserted there.
        content.setSelection(2);
        assertTrue(send(a).isEnabled());

        a.findViewById(R.id.picture_button).performClick();
        // Item 0 of the picture dialog starts the chooser for a result; the chooser then runs as
        // its own activity with that same intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        ImageChooserActivity c = Robolectric.buildActivity(ImageChooserActivity.class, chooser).setup().get();
        ListView album = (ListView) c.findViewById(R.id.image_list);
        album.performItemClick(null, 0, 0);
        album.performItemClick(null, 1, 0);
        c.findViewById(R.id.image_confirm).performClick();
        // Passes the chooser's result back to the editor, which adds one mark and one thumbnail
        // for each picked image, in pick order.
        shadowOf(a).receiveResult(chooser, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("看图<图1><图2>", content.getText().toString());
        assertEquals(2, images(a));
        // The paths of the two picked rows, used to check what send stores.
        String p1 = (String) album.getItemAtPosition(0), p2 = (String) album.getItemAtPosition(1);

        // Back with unsent text saves a draft for this team and finishes; opening the same intent
        // again restores the title, the marks and the thumbnails.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        TopicEditActivity b = open(intent);
        assertEquals("标题", field(b, R.id.title_edit_text).getText().toString());
        assertEquals("看图<图1><图2>", field(b, R.id.content_edit_text).getText().toString());
        assertEquals(2, images(b));

        send(b).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(b.isFinishing());
        MyTopicItem topic = topics().getTeamTopics(teamId).get(0);
        assertEquals("标题", topic.title);
        // The stored content swaps each <图n> for <img:path> of the nth image; publishing also
        // clears the team's draft.
        assertEquals("看图<img:" + p1 + "><img:" + p2 + ">", topic.content);
        assertEquals(Arrays.asList(p1, p2), topic.images);
        assertNull(ServiceLocator.get(TeamService.class).loadTopicDraft(teamId));
    }

    @Test
    public void deletingAMarkDropsItsImageAndRecreationShowsEachImageOnce() {
        // In mode 2 the existing <img:path> marks are shown as <图1> and <图2>, in the order they
        // appear.
        Intent intent = new Intent().putExtra("topic_edit", 2).putExtra("topic_title", "t")
                .putExtra("topic_content", "a<img:/p1>b<img:/p2>").putExtra("topic_id", 1);
        ActivityController<TopicEditActivity> controller = Robolectric.buildActivity(TopicEditActivity.class, intent).setup();
        assertEquals("a<图1>b<图2>", field(controller.get(), R.id.content_edit_text).getText().toString());
        // Recreating the activity must rebuild the two thumbnails once each, not add them again
        // beside the restored ones.
        controller.recreate();
        TopicEditActivity a = controller.get();
        assertEquals(2, images(a));
        EditText content = field(a, R.id.content_edit_text);
        // Deleting chars 1 to 4 of a<图1>b<图2> removes the whole <图1> mark. Its image is dropped
        // and the remaining mark is renumbered, giving ab<图1> with one thumbnail.
        content.getText().delete(1, 5);
        ShadowLooper.idleMainLooper();
        assertEquals("ab<图1>", content.getText().toString());
        assertEquals(1, images(a));
    }

    @Test
    public void emojiPanelOpensAtKeyboardHeightAndBackClosesItFirst() {
        TopicEditActivity a = open(new Intent().putExtra("topic_edit", 1).putExtra("team_id", 1));
        EditText content = field(a, R.id.content_edit_text);
        content.requestFocus();
        a.findViewById(R.id.emoji_button).performClick();
        View panel = a.findViewById(R.id.emoji_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel height is expected to be 170dp converted to pixels.
        assertEquals(DimenUtil.dpToPx(170), panel.getLayoutParams().height);
        GridView keys = (GridView) ((ViewGroup) panel).getChildAt(0);
        // The first key inserts its code [e01]; the last key deletes, removing that whole code
        // rather than only its closing bracket.
        keys.performItemClick(null, 0, 0);
        assertEquals("[e01]", content.getText().toString());
        keys.performItemClick(null, keys.getCount() - 1, 0);
        assertEquals("", content.getText().toString());
        // While the panel is open, back only hides it and the activity keeps running.
        a.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aBannedMemberCannotPublish() {
        int teamId = team("圈", StubServer.get().addUser("圈主"));
        // The user is banned in the team before the editor opens, so send must be refused with a
        // toast, the editor stays open and nothing is published.
        StubServer.get().store(TeamStore.class).ban(teamId, me());
        TopicEditActivity a = open(new Intent().putExtra("topic_edit", 1).putExtra("team_id", teamId));
        field(a, R.id.title_edit_text).setText("标题");
        field(a, R.id.content_edit_text).setText("内容");
        send(a).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("你已被禁言", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(topics().getTeamTopics(teamId).isEmpty());
    }

    @Test
    public void replyFromTheTopicKeepsItsDraftByTopicAndEditChangesOwnTopic() {
        int other = StubServer.get().addUser("小明");
        int teamId = team("圈", other);
        int topicId = topic(other, teamId, "别人的");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("topic_id", topicId).putExtra("team_id", teamId)).setup().get();
        ShadowLooper.idleMainLooper();
        // The topic belongs to another user, so the edit button is hidden and only reply is used.
        assertEquals(View.GONE, detail.findViewById(R.id.topic_detail_edit).getVisibility());
        detail.findViewById(R.id.topic_detail_reply).performClick();
        Intent reply = shadowOf(detail).getNextStartedActivity();
        TopicEditActivity a = open(reply);
        // A reply has no title field; back keeps its text as a draft keyed by the topic, which is
        // restored when the same reply intent opens again.
        assertEquals(View.GONE, a.findViewById(R.id.title_edit_text).getVisibility());
        field(a, R.id.content_edit_text).setText("回复内容");
        a.onBackPressed();
        TopicEditActivity b = open(reply);
        assertEquals("回复内容", field(b, R.id.content_edit_text).getText().toString());
        send(b).performClick();
        ShadowLooper.idleMainLooper();
        // Sending posts the reply under the topic and clears that topic's reply draft.
        assertEquals("回复内容", topics().getTopicReplies(topicId).get(0).content);
        assertNull(ServiceLocator.get(TeamService.class).loadReplyDraft(topicId));

        int mine = topic(me(), teamId, "旧标题");
        detail = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("topic_id", mine).putExtra("team_id", teamId)).setup().get();
        ShadowLooper.idleMainLooper();
        // On a topic written by me(), the edit button opens the editor filled with the stored
        // content; a new title sent from there updates the same topic and finishes.
        detail.findViewById(R.id.topic_detail_edit).performClick();
        TopicEditActivity c = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("旧标题的内容", field(c, R.id.content_edit_text).getText().toString());
        field(c, R.id.title_edit_text).setText("新标题");
        send(c).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(c.isFinishing());
        assertEquals("新标题", topics().getTopic(mine).title);
    }

    @Test
    public void cameraPhotoIsAddedAndThePreviewRemovesIt() throws IOException {
        TopicEditActivity a = open(new Intent().putExtra("topic_edit", 1).putExtra("team_id", 1));
        EditText content = field(a, R.id.content_edit_text);
        content.setText("拍照");
        content.setSelection(2);
        a.findViewById(R.id.picture_button).performClick();
        // Item 1 of the picture dialog starts the camera with the CAPTURE_PHOTO request code.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CameraManager.CAPTURE_PHOTO, camera.requestCode);
        // The editor keeps the photo's target path under last_photo_taken. An empty file is
        // created there, and the result then passes null data, yet the photo is still added.
        new FileOutputStream(PreferenceStore.getInstance(a).getString("last_photo_taken", null)).close();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals("拍照<图1>", content.getText().toString());
        assertEquals(1, images(a));

        ((ViewGroup) a.findViewById(R.id.image_container)).getChildAt(0).performClick();
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        ImagePreviewActivity p = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        p.findViewById(R.id.title_bar_text_view_right).performClick();
        shadowOf(a).receiveResult(preview, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("拍照", content.getText().toString());
        assertEquals(0, images(a));
    }
}
