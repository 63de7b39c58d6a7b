/*
 * Builds hot game rows in code from a private copy of the list given to setHotGames. Each row is a
 * vertical LinearLayout. Its name text opens GameVoiceTeamListActivity for the game id. When the
 * game has a voice team plan, a second text shows the plan title and opens PendingFightActivity
 * for the plan's team id. That text is kept on the row under image_hot_game_team_tag, where other
 * code can find it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.activity.GameVoiceTeamListActivity;
import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.core.manager.model.HotGameInfo;

import java.util.ArrayList;
import java.util.List;

/** Hot game rows: the game's name (a tap opens its team list) and, under the tag key, its current plan (a tap opens its pending fight). */
public class HotGameAdapter extends BaseAdapter {
    private final Context context;
    private List<HotGameInfo> games = new ArrayList<HotGameInfo>();

    public HotGameAdapter(Context context) {
        this.context = context;
    }

    public void setHotGames(List<HotGameInfo> games) {
        // The list is copied, so later changes to the caller's list show only after setHotGames is
        // called again.
        this.games = new ArrayList<HotGameInfo>(games);
        notifyDataSetChanged();
    }

    public int getCount() {
        return games.size();
    }

    public HotGameInfo getItem(int position) {
        return games.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call builds a fresh row, so the listeners and the tag
        // always match this position.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 24, 24, 24);
        final HotGameInfo game = games.get(position);
        TextView name = new TextView(context);
        name.setText(game.getmName());
        row.addView(name);
        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GameVoiceTeamListActivity.startGameVoiceTeamList(context, game.getmID());
            }
        });
        // Rows without a plan get no plan line and no tag under this key.
        if (game.getVoiceTeamPlan() != null) {
            TextView plan = new TextView(context);
            plan.setText(game.getVoiceTeamPlan().getmTitleName());
            plan.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The plan is read again at tap time rather than captured when the row is
                    // built.
                    PendingFightActivity.startPendingFight(context, game.getVoiceTeamPlan().getmVoiceTeamID());
                }
            });
            row.addView(plan);
            row.setTag(R.id.image_hot_game_team_tag, plan);
        }
        return row;
    }
}
