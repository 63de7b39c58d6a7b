/*
 * Reacts to a team event that carries a game: it stores that game on the team-creation type
 * screen, shows the game's name and logo, and enables the next button.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.team_topic.activity.TeamCreateSetTypeActivity;
import com.valnetec.core.manager.model.GameInfo;

/** The game picked in the game list becomes the team's game. */
public class TeamTypeListener implements EventListener<TeamEventData> {
    private final TeamCreateSetTypeActivity activity;

    public TeamTypeListener(TeamCreateSetTypeActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(TeamEventData event) {
        // The name and logo below come from the value setGameInfo returns, not straight from the
        // event.
        GameInfo game = TeamCreateSetTypeActivity.setGameInfo(activity, event.getGameInfo());
        TeamCreateSetTypeActivity.getGameNameView(activity).setText(game.getmName());
        TeamCreateSetTypeActivity.getGameLogoView(activity).setVisibility(View.VISIBLE);
        ImageLoader.displayImage(game.getmLogoURL(), TeamCreateSetTypeActivity.getGameLogoView(activity),
                R.drawable.bg_crop_image, ImageLoader.OPTIONS_GAME_LOGO);
        TeamCreateSetTypeActivity.getNextButton(activity).setEnabled(true);
    }
}
