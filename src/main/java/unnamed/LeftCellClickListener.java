/*
 * Click handler that lists every game name from GameManager in a dialog and, when one is tapped,
 * selects category 2 on the activity with that game.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnetec.coco.activity.group.GroupCategoryActivity;
import com.valnetec.core.manager.model.GameInfo;

import java.util.List;

/** The game cell: picks category 2 with a game chosen from the game catalogue. */
public class LeftCellClickListener implements View.OnClickListener {
    private final GroupCategoryActivity activity;

    public LeftCellClickListener(GroupCategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        final List<GameInfo> games = ServiceLocator.get(GameManager.class).getAllGames();
        // With no games only a toast shows.
        if (games.isEmpty()) {
            ToastUtil.show("暂无游戏");
            return;
        }
        String[] names = new String[games.size()];
        // Names are built in list order, so a dialog row's index is the index of its game.
        for (int i = 0; i < names.length; i++) {
            names[i] = games.get(i).getmName();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the same list the names came from, e.g. the third row gives
                // games.get(2).
                GroupCategoryActivity.selectCategory(activity, 2, games.get(which));
            }
        }).show();
    }
}
