/*
 * Lists the catalogue's games that are not yet installed and adds them to my games through
 * GameManager. The catalogue loads asynchronously, and its callback fills games and adapter
 * together. Both tap handlers read games, one for a single row and one for every row. After
 * adding, the optional AddGameListener is told either the game's name or addAll, and then goBack
 * closes the screen.
 */
package com.valnetec.coco.fragment.meset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.InstalledGameInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddGameListener;
import unnamed.DataCallback;
import unnamed.GameManager;
import unnamed.ServiceLocator;

/**
 * Adds games to "my games": the catalogue's games not in it yet; a tap adds that game, the title's
 * right button adds them all. The listener hears which, then the screen closes.
 */
public class AddGameForFFragment extends BaseFragment {
    /**
     * Kept in step with adapter: each game is added to both in the same order and both are cleared
     * together, so a list position indexes the matching GameInfo.
     */
    private final List<GameInfo> games = new ArrayList<GameInfo>();
    private ArrayAdapter<String> adapter;
    private AddGameListener addGameListener;

    /** from: where the screen was opened (0: my games). */
    public static AddGameForFFragment newInstance(int from) {
        AddGameForFFragment fragment = new AddGameForFFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAddGameListener(AddGameListener listener) {
        addGameListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_game, container, false);
        initTitleBar();
        titleText.setText(R.string.add_game_title);
        ((TextView) rightButton).setText(R.string.add_game_all);
        // Adds whatever is listed at the moment of the tap; if the catalogue has not loaded yet or
        // every game is installed, nothing is added, but addAll still fires and the screen still
        // closes.
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GameManager gameManager = ServiceLocator.get(GameManager.class);
                for (GameInfo game : games) {
                    gameManager.addMyGame(game);
                }
                if (addGameListener != null) {
                    addGameListener.addAll();
                }
                goBack();
            }
        });
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_add_game);
        ListView listView = (ListView) rootView.findViewById(R.id.add_game_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into games because this list has no header rows.
                GameInfo game = games.get(position);
                ServiceLocator.get(GameManager.class).addMyGame(game);
                if (addGameListener != null) {
                    addGameListener.addDivGameInfo(game.getmName());
                }
                goBack();
            }
        });
        ServiceLocator.get(GameManager.class).loadGameList(new DataCallback<List<GameInfo>>(this) {
            @Override
            protected void onSuccess(List<GameInfo> data) {
                List<InstalledGameInfo> mine = ServiceLocator.get(GameManager.class).getInstalledGames();
                // Both collections are cleared first, so a repeated load does not list the same
                // games twice.
                games.clear();
                adapter.clear();
                for (GameInfo game : data) {
                    boolean added = false;
                    // A game counts as added when any installed entry carries its ID; e.g.
                    // catalogue IDs 1, 2 and 3 against installed game ID 2 keep 1 and 3 in the
                    // list.
                    for (InstalledGameInfo info : mine) {
                        added |= info.getmGameID() == game.getmID();
                    }
                    if (!added) {
                        games.add(game);
                        adapter.add(game.getmName());
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels requests registered under this fragment, such as the catalogue load, before the
        // view is torn down.
        ServiceLocator.cancelRequests(this);
        super.onDestroyView();
    }
}
