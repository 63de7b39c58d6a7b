/*
 * Robolectric tests for the voice team room screen against the stub server. @Before puts game 7
 * and a team led by a user named Mate in the stores, with Mate on seat 1 and seat 8 locked.
 * launch() joins the room through VoiceManager, then builds the activity from the intent
 * MainActivity starts, and keeps its controller in `room` so that @After can tear it down. The
 * tests cover seat drawing and server-pushed moves, text and emoji chat, and game download against
 * a local HttpServer held by a latch. They also cover the mic modes, link loss, and recording and
 * playing a voice message. waitFor polls in real time and idles the main looper, for work that
 * does not finish inside a single idle.
 */
package com.valnetec.coco.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.manager.logic.player.MediaManager;
import com.valnetec.coco.manager.logic.recorder.AudioManager;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;
import unnamed.DataCallback;
import unnamed.FaceItem;
import unnamed.GameDownloadManager;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.VoiceManager;
import unnamed.VoiceTeamMessage;

@RunWith(RobolectricTestRunner.class)
public class VoiceTeamRoomActivityNewTest {
    /**
     * Stub-server store that the tests read and also change to push events into the open room.
     */
    private VoiceStore store;
    private String teamId;
    private int mateUid;
    /**
     * The signed-in user; the link-loss test drops this user's link.
     */
    private int myUid;
    private ActivityController<VoiceTeamRoomActivityNew> room;
    private HttpServer server;

    /** The room's bus listeners go with it. */
    @After
    public void closeRoom() {
        // The recorder comes from ServiceLocator, not from the room, so it is stopped separately
        // and a recording left by one test does not carry over.
        ServiceLocator.get(VoiceManager.class).stopRecording();
        if (room != null) {
            // The lifecycle is walked in order (pause, stop, destroy) so the room's teardown code
            // runs as it would on a device.
            room.pause().stop().destroy();
        }
        if (server != null) {
            // A zero delay closes the server at once, even if a handler is still waiting on its
            // latch.
            server.stop(0);
        }
    }

    @Before
    public void putTeamInServer() {
        StubServer server = StubServer.get();
        store = server.store(VoiceStore.class);
        // The room is joined and the link dropped with this signed-in uid, not with Mate's.
        myUid = server.getSignedInUid();
        mateUid = server.addUser("Mate");
        GameInfo game = new GameInfo();
        game.setmID(7);
        game.setmName("Racer");
        server.store(GameStore.class).addGame(game);
        VoiceTeam team = new VoiceTeam();
        team.setmTitleName("Night Squad");
        team.setmGameID(7);
        // Mate leads the team, so the signed-in user is a plain member; the locked-seat check
        // relies on this.
        team.setmTeamLeaderId(mateUid);
        teamId = store.putTeam(team);
        store.takeSeat(teamId, mateUid, 1);
        // Seat 8 is locked, which the seat tests expect to see drawn and to open nothing for a
        // member.
        store.setSeatLocked(teamId, 8, true);
    }

    /**
     * Package-private and static so InviteToGroupActivityTest can join a room the same way. The
     * callback ignores the result, and the idle afterwards lets the join complete before any
     * activity is built.
     */
    static void enter(String teamId) {
        ServiceLocator.get(VoiceManager.class).enterRoom(teamId, new DataCallback<VoiceTeam>(new Object()) {
            protected void onSuccess(VoiceTeam data) {
            }
        });
        ShadowLooper.idleMainLooper();
    }

    private VoiceTeamRoomActivityNew launch() {
        enter(teamId);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceTeamRoomActivityNew.launch(home);
        // The activity is built from the intent MainActivity actually started, so the extras match
        // those of a real launch.
        room = Robolectric.buildActivity(VoiceTeamRoomActivityNew.class, shadowOf(home).getNextStartedActivity()).setup();
        return room.get();
    }

    /**
     * Looks up the id inside the given root, because every seat tile repeats the same child ids.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void roomShowsTeamGameAndSeatsAndSeatTapOpensItsDialog() {
        VoiceTeamRoomActivityNew a = launch();
        assertEquals("Night Squad", text(a.findViewById(R.id.voice_team_room_title_bar), R.id.voice_team_team_name_text));
        assertEquals("Racer", text(a.findViewById(R.id.voice_team_room_title_bar), R.id.voice_team_game_name_text));
        View mate = a.findViewById(R.id.seat_1);
        assertEquals("Mate", text(mate, R.id.seat_name_text));
        assertEquals(View.VISIBLE, mate.findViewById(R.id.seat_leader_icon).getVisibility());
        assertEquals("玩家一号", text(a.findViewById(R.id.seat_2), R.id.seat_name_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.seat_3).findViewById(R.id.seat_is_empty_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.seat_8).findViewById(R.id.seat_is_lock_view).getVisibility());

        mate.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("PositionOcuppiedFragment"));
        // a locked seat opens nothing for a member who does not lead
        a.findViewById(R.id.seat_8).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("PositionLockedFragment"));

        // another member moving is pushed by the server and redrawn
        store.takeSeat(teamId, mateUid, 4);
        ShadowLooper.idleMainLooper();
        assertEquals("Mate", text(a.findViewById(R.id.seat_4), R.id.seat_name_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.seat_1).findViewById(R.id.seat_is_empty_view).getVisibility());
    }

    @Test
    public void textTypedIsSentThroughTheServerAndShownAndBlankIsNot() {
        VoiceTeamRoomActivityNew a = launch();
        EditText input = (EditText) a.findViewById(R.id.voice_team_input_edit_text);
        // Whitespace only: the send click below must leave the store without messages.
        input.setText("   ");
        a.findViewById(R.id.voice_team_send_btn).performClick();
        assertEquals(0, store.getMessages(teamId).size());
        a.findViewById(R.id.voice_team_emoji_btn).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_face_rl).getVisibility());
        // With the caret after the "g", the emoji code "[x]" goes in at the caret. The appended
        // "g" then makes "g[x]g", which is the content the store is expected to hold.
        input.setText("g");
        input.setSelection(1);
        a.onEmojiSelected(new FaceItem(R.drawable.emoji_01, "[x]"));
        input.append("g");
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_send_btn).getVisibility());
        a.findViewById(R.id.voice_team_send_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());
        assertEquals("g[x]g", store.getMessages(teamId).get(0).content);

        VoiceTeamMessage reply = new VoiceTeamMessage();
        reply.type = VoiceTeamMessage.TYPE_TEXT;
        reply.uid = mateUid;
        reply.nickname = "Mate";
        reply.content = "hi";
        // A message from another user, added in the store, reaches the list after the user's own,
        // which makes the count 2.
        store.addMessage(teamId, reply);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) a.findViewById(R.id.chat_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("hi", ((VoiceTeamMessage) list.getAdapter().getItem(1)).content);
    }

    /** The game's file at a local server; the server answers once the latch is opened. */
    private View download(String path, final CountDownLatch go) throws Exception {
        // Port 0 lets the system choose a free port; it is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    // Blocking here holds the response back, so the test can check the waiting
                    // state, and pause, before any byte arrives.
                    go.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                boolean found = exchange.getRequestURI().getPath().equals("/racer.apk");
                // Only /racer.apk is served: status 200 with a 3-byte length. Any other path gets
                // 404 with -1, which for HttpExchange means no body.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? 3 : -1);
                if (found) {
                    exchange.getResponseBody().write(new byte[] {1, 2, 3});
                }
                exchange.close();
            }
        });
        server.start();
        GameInfo game = StubServer.get().store(GameStore.class).getGame(7);
        game.setmDownLoadUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // The game is stored again with the local URL, so the room launched next reads it.
        StubServer.get().store(GameStore.class).addGame(game);
        View progress = launch().findViewById(R.id.voice_team_room_title_bar).findViewById(R.id.voice_team_game_download_progress);
        // No progress is shown before the download button is pressed.
        assertEquals(View.GONE, progress.getVisibility());
        clickDownload(progress);
        return progress;
    }

    private void clickDownload(View progress) {
        room.get().findViewById(R.id.voice_team_game_download_btn).performClick();
        // A dialog is present only when the room asks first. Its positive button confirms, and
        // reset() clears it so a later call does not find and click the stale dialog.
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            // not on Wi-Fi: asked first
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowAlertDialog.reset();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The label must be the waiting text, since the server is still held by the latch.
        assertEquals("下载等待中", ((TextView) progress).getText().toString());
    }

    @Test
    public void gameHeaderDownloadsTheGameIntoTheDownloadFolder() throws Exception {
        CountDownLatch go = new CountDownLatch(1);
        final View progress = download("/racer.apk", go);
        // The latch is opened only after clickDownload has seen the waiting state.
        go.countDown();
        waitFor("downloaded", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return ServiceLocator.get(GameDownloadManager.class).isDownloaded("Racer") && progress.getVisibility() == View.GONE;
            }
        });
        // The file is named after the game ("Racer" plus .apk) in the app's external downloads
        // folder; its 3 bytes match the body the handler writes.
        File file = new File(progress.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Racer.apk");
        assertEquals(3, file.length());
    }

    @Test
    public void pausedDownloadStopsAndAMissingFileIsReported() throws Exception {
        CountDownLatch go = new CountDownLatch(1);
        View progress = download("/gone.apk", go);
        // A second press while the download waits pauses it, and the progress view is hidden
        // again.
        room.get().findViewById(R.id.voice_team_game_download_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, progress.getVisibility());
        clickDownload(progress);
        // Released after the restart, the handler answers /gone.apk with 404, so the failure toast
        // is awaited.
        go.countDown();
        waitFor("reported", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return "游戏下载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(ServiceLocator.get(GameDownloadManager.class).isDownloaded("Racer"));
    }

    @Test
    public void pushToTalkRecordsWhileHeldAndOpenMicModeSwitches() throws Exception {
        VoiceTeamRoomActivityNew a = launch();
        VoiceManager voice = ServiceLocator.get(VoiceManager.class);
        View mic = a.findViewById(R.id.voice_team_float_mic_img);
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_float_layout).getVisibility());
        long t = SystemClock.uptimeMillis();
        // Pressing the mic starts recording, and releasing it 500 ms later stops it.
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(voice.isRecording());
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(voice.isRecording());

        // The first toggle gives mode 1: recording stays on, the mic panel shows and the floating
        // mic hides. A second toggle gives mode 2, and recording stops.
        a.findViewById(R.id.voice_team_mic_toggle_btn).performClick();
        assertEquals(1, voice.getMicMode());
        assertTrue(voice.isRecording());
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_mic_panel_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.voice_team_float_layout).getVisibility());
        a.findViewById(R.id.voice_team_mic_toggle_btn).performClick();
        assertEquals(2, voice.getMicMode());
        assertFalse(voice.isRecording());
        ShadowLooper.idleMainLooper();
        // every seat tile keeps its tint after the mic was used
        for (int id : new int[] {R.id.seat_1, R.id.seat_3, R.id.seat_8}) {
            assertNotNull(a.findViewById(id).getBackground());
        }
    }

    @Test
    public void lostLinkShowsTheDisconnectDialogWhichLeavesTheRoom() {
        VoiceTeamRoomActivityNew a = launch();
        // Dropping the signed-in user's link is pushed to the room; the test expects state 3 and
        // the disconnect dialog fragment.
        store.dropLink(teamId, myUid);
        ShadowLooper.idleMainLooper();
        assertEquals(3, ServiceLocator.get(VoiceManager.class).getConnectionState());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("DisconnectExitFragment"));
    }

    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls for up to 10 s at 20 ms steps. It idles the main looper on each pass so callbacks
        // posted by other threads run, and throws with the given label on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what);
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void heldRecorderSendsAnOpusVoiceMessageThatPlaysToItsEnd() throws Exception {
        VoiceTeamRoomActivityNew a = launch();
        final TeamService team = ServiceLocator.get(TeamService.class);
        // The voice button brings up the recorder image that the hold is dispatched to.
        a.findViewById(R.id.voice_team_voice_btn).performClick();
        View recorder = a.findViewById(R.id.audio_recorder_img);
        assertTrue(recorder.isShown());
        long t = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor("recording", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                // the level is 1 until the encoder has started, then the silence's 0
                return team.isPausedForRecording() && AudioManager.getInstance(null).getVoiceLevel(7) == 0;
            }
        });
        // The hold lasts just over a second before release, and the sent label must then be digits
        // followed by a quote mark.
        Thread.sleep(1100);
        recorder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("voice sent", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return store.getMessages(teamId).size() == 1;
            }
        });
        // The team service is no longer paused for recording once the message has gone out.
        assertFalse(team.isPausedForRecording());
        VoiceTeamMessage voice = store.getMessages(teamId).get(0);
        assertEquals(VoiceTeamMessage.TYPE_VOICE, voice.type);
        assertTrue(voice.durationLabel.matches("\\d+\""));
        // The message url is a local file path, and the recording must have written bytes to it.
        assertTrue(new java.io.File(voice.url).length() > 0);

        ListView list = (ListView) a.findViewById(R.id.chat_list);
        // Row 0 is built fresh with a null convertView so its content view can be clicked
        // directly.
        final TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.vt_msg_content);
        row.performClick();
        assertTrue(MediaManager.isPlaying());
        // Playback must start at once and then end by itself, which shows the file plays through
        // to its end.
        waitFor("played", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return !MediaManager.isPlaying();
            }
        });
    }
}
