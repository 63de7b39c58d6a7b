/*
 * Lists the names of all games from GameManager in a plain list that serves as the dialog's
 * content. A tap posts the chosen game to EventCenter and closes the dialog.
 */
package com.valnetec.coco.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnetec.core.manager.model.GameInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventCenter;
import unnamed.GameManager;
import unnamed.ServiceLocator;
import unnamed.TeamEventData;
import unnamed.TeamEvents;

/** Game picker: the game tapped is posted as TeamEvents.TYPE_TEAM_GAME_CHOSEN and the list closes. */
public class GameListActionFragment extends DialogFragment {

    /**
     * The mode goes into the arguments, so it survives the fragment being recreated.
     */
    public static GameListActionFragment newInstance(int mode) {
        GameListActionFragment fragment = new GameListActionFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // games is final so the click listener can read it. names is built in the same order, so a
        // list position indexes games directly.
        final List<GameInfo> games = ServiceLocator.get(GameManager.class).getAllGames();
        List<String> names = new ArrayList<String>();
        for (GameInfo game : games) {
            names.add(game.getmName());
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole GameInfo is posted, not just the name shown in the row.
                EventCenter.getInstance().post(TeamEvents.TYPE_TEAM_GAME_CHOSEN, new TeamEventData(games.get(position)));
                dismiss();
            }
        });
        return listView;
    }
}
