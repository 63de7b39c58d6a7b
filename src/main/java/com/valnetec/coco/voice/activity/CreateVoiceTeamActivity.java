/*
 * Opens the team form and hosts it. The static starters put a from_where tag and a TeamItem into
 * the Intent, and onCreate reads them back to build a CreateVoiceTeamFragment, which goes on the
 * back stack. A voice room is first turned into a TeamItem by toTeam. startCreateVoiceTeam builds
 * a new team and fills in its game from GameManager. Back finishes the activity once only the form
 * is left, so any pickers pushed above the form are popped first.
 */
package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceRoomInfo;

import unnamed.GameManager;
import unnamed.ServiceLocator;
import unnamed.TeamItem;

/** Create ("create_vt") or edit ("update_vt") a voice team: hosts CreateVoiceTeamFragment and its pickers. */
public class CreateVoiceTeamActivity extends BaseFinishActivity {

    /** team: the TeamItem to edit, or the voice room (VoiceRoomInfo) whose team is edited; null to create. */
    public static void start(Context context, String fromWhere, Object team) {
        Intent intent = new Intent(context, CreateVoiceTeamActivity.class);
        intent.putExtra("from_where", fromWhere);
        // Only a VoiceRoomInfo is converted. Any other non-null object must be a TeamItem or the
        // cast throws ClassCastException. Null passes through as null, so the fragment gets no
        // team.
        intent.putExtra("voice_team", team instanceof VoiceRoomInfo ? toTeam((VoiceRoomInfo) team) : (TeamItem) team);
        context.startActivity(intent);
    }

    private static TeamItem toTeam(VoiceRoomInfo room) {
        TeamItem team = new TeamItem();
        team.setTeamId(room.getRid());
        team.setName(room.getTitle());
        // A room kind of 0 becomes team type 2, and any other kind is copied as is, so kind 3
        // gives type 3. Game and server ids are set to -1 because toTeam takes no game from the
        // room.
        team.setType(room.getKind() == 0 ? 2 : room.getKind());
        team.setGameId(-1);
        team.setSubGameId(-1);
        return team;
    }

    /** Create a team of the given game: the form opens with the game chosen and no server. */
    public static void startCreateVoiceTeam(Context context, String fromWhere, int gameId) {
        TeamItem team = new TeamItem();
        team.setType(1);
        team.setGameId(gameId);
        // The game may be unknown to GameManager. Then name and icon stay unset and only the id
        // reaches the form.
        GameInfo game = ServiceLocator.get(GameManager.class).getGame(gameId);
        if (game != null) {
            team.setGameName(game.getmName());
            team.setGameIcon(game.getmLogoURL());
        }
        team.setSubGameId(-1);
        start(context, "create_vt", team);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_voice_team);
        // This runs only on a fresh start. After recreation the fragment manager restores the form
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String fromWhere = getIntent().getStringExtra("from_where");
            TeamItem team = (TeamItem) getIntent().getSerializableExtra("voice_team");
            // Putting the form on the back stack makes the entry count 1 while only the form is
            // showing, and onBackPressed relies on that count.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root, CreateVoiceTeamFragment.newInstance(fromWhere, team))
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the form is left. Popping it would leave an empty root, so the
        // activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
