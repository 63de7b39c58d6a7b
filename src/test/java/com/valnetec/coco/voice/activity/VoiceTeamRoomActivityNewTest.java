package com.valnetec.coco.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;
import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.VoiceManager;
import unnamed.VoiceTeamMessage;

@RunWith(RobolectricTestRunner.class)
public class VoiceTeamRoomActivityNewTest {
    private VoiceStore store;
    private String teamId;
    private int mateUid;
    private int myUid;

    @Before
    public void putTeamInServer() {
        StubServer server = StubServer.get();
        store = server.store(VoiceStore.class);
        myUid = server.getSignedInUid();
        mateUid = server.addUser("Mate");
        GameInfo game = new GameInfo();
        game.setmID(7);
        game.setmName("Racer");
        server.store(GameStore.class).addGame(game);
        VoiceTeam team = new VoiceTeam();
        team.setmTitleName("Night Squad");
        team.setmGameID(7);
        team.setmTeamLeaderId(mateUid);
        teamId = store.putTeam(team);
        store.takeSeat(teamId, mateUid, 1);
        store.setSeatLocked(teamId, 8, true);
    }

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
        return Robolectric.buildActivity(VoiceTeamRoomActivityNew.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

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
        assertEquals("CoCo玩家", text(a.findViewById(R.id.seat_2), R.id.seat_name_text));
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
        input.setText("   ");
        a.findViewById(R.id.voice_team_send_btn).performClick();
        assertEquals(0, store.getMessages(teamId).size());
        input.setText("gg");
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_send_btn).getVisibility());
        a.findViewById(R.id.voice_team_send_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", input.getText().toString());
        assertEquals("gg", store.getMessages(teamId).get(0).content);

        VoiceTeamMessage reply = new VoiceTeamMessage();
        reply.type = VoiceTeamMessage.TYPE_TEXT;
        reply.uid = mateUid;
        reply.nickname = "Mate";
        reply.content = "hi";
        store.addMessage(teamId, reply);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) a.findViewById(R.id.chat_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("hi", ((VoiceTeamMessage) list.getAdapter().getItem(1)).content);
    }

    @Test
    public void pushToTalkRecordsWhileHeldAndOpenMicModeSwitches() throws Exception {
        VoiceTeamRoomActivityNew a = launch();
        VoiceManager voice = ServiceLocator.get(VoiceManager.class);
        View mic = a.findViewById(R.id.voice_team_float_mic_img);
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_float_layout).getVisibility());
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(voice.isRecording());
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(voice.isRecording());

        a.findViewById(R.id.voice_team_mic_toggle_btn).performClick();
        assertEquals(1, voice.getMicMode());
        assertTrue(voice.isRecording());
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_mic_panel_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.voice_team_float_layout).getVisibility());
        a.findViewById(R.id.voice_team_mic_toggle_btn).performClick();
        assertEquals(2, voice.getMicMode());
        assertFalse(voice.isRecording());
    }

    @Test
    public void lostLinkShowsTheDisconnectDialogWhichLeavesTheRoom() {
        VoiceTeamRoomActivityNew a = launch();
        store.dropLink(teamId, myUid);
        ShadowLooper.idleMainLooper();
        assertEquals(3, ServiceLocator.get(VoiceManager.class).getConnectionState());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("DisconnectExitFragment"));
    }
}
