/*
 * Background task that copies the source games and sorts them with the fragment's comparator off
 * the main thread. Back on the main thread it refills two parallel lists held by the fragment, the
 * games and their index letters, then feeds the letters to the index layout and refreshes the
 * list.
 */
package unnamed;

import android.os.AsyncTask;

import com.valnetec.coco.voice.fragment.ChooseLocalGameFragment;
import com.valnetec.core.manager.model.GameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Sorts the games off the main thread, then fills the list and its letter index. */
public class LoadGamesTask extends AsyncTask<Void, Void, List<GameInfo>> {
    private final ChooseLocalGameFragment fragment;
    private final List<GameInfo> source;

    public LoadGamesTask(ChooseLocalGameFragment fragment, List<GameInfo> source) {
        this.fragment = fragment;
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<GameInfo> doInBackground(Void... params) {
        List<GameInfo> sorted = new ArrayList<GameInfo>();
        // A null source yields an empty sorted list rather than failing.
        if (source != null) {
            sorted.addAll(source);
        }
        // The comparator runs on the background thread.
        Collections.sort(sorted, fragment.gameComparator);
        return sorted;
    }

    @Override
    protected void onPostExecute(List<GameInfo> sorted) {
        // A detached fragment drops the result.
        if (!fragment.isAdded()) {
            return;
        }
        List<GameInfo> games = ChooseLocalGameFragment.getGames(fragment);
        List<String> names = ChooseLocalGameFragment.getNameList(fragment);
        // Both lists are cleared and refilled together so the letter at each index belongs to the
        // game at that index.
        games.clear();
        names.clear();
        for (GameInfo game : sorted) {
            games.add(game);
            names.add(GameNameComparator.letterOf(game.getmAlpha()));
        }
        // The index layout receives one letter per game, in sorted order.
        ChooseLocalGameFragment.getLocationLayout(fragment).setNameList(names);
        ChooseLocalGameFragment.doRefreshList(fragment);
    }
}
