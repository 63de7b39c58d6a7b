/*
 * Shows the installed games in a grid, with an empty-state hint and add button when there are
 * none. loadInstalledGames fetches the list from GameManager, gives it to the adapter and then
 * updates the empty state. It runs on every onStart, on each GAME_CHANGE or GAME_UPDATE event, and
 * after the add-game dialog reports a single game. The two event listeners are registered in
 * onCreateView and unregistered in onDestroyView, so they only fire while the views exist. When
 * there are games, their names are also passed to VoiceManager.loadTeamsForGames.
 */
package com.valnetec.coco.fragment.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.fragment.meset.AddGameForFFragment;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.core.manager.model.InstalledGameInfo;
import com.valnetec.core.manager.model.VoiceTeamCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AddGameListener;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.DataCallback;
import unnamed.GameChangeEvent;
import unnamed.GameEvents;
import unnamed.GameManager;
import unnamed.GameUpdateEvent;
import unnamed.ServiceLocator;
import unnamed.MyGameGridAdapter;
import unnamed.VoiceManager;

/**
 * 我的游戏界面
 */
public class MyGameFragment extends BaseFragment {

    private View backButton;
    private View addButton;
    private GridView gameGridView;
    private MyGameGridAdapter gameAdapter;
    private View emptyHintView;
    private View emptyAddButton;
    /**
     * One listener serves three buttons: back pops the back stack at once, the title's right
     * button opens voice-team creation, and the empty-state button opens the add-game dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.common_title_left_imgbtn: {
                        getFragmentManager().popBackStackImmediate();
                        break;
                    }
                    case R.id.common_title_right_imgbtn: {
                        openCreateVoiceTeam();
                        break;
                    }
                    case R.id.my_game_empty_add_button: {
                        showAddGameDialog();
                        break;
                    }
                    default:
                        break;
                }
            }
        };

    /**
     * Only a single added game triggers a reload; addAll does nothing.
     */
    private AddGameListener gameAddListener = new AddGameListener() {
        @Override
        public void addAll() {
        }

        @Override
        public void addDivGameInfo(String gameName) {
            loadInstalledGames();
        }
    };

    /**
     * Both event listeners do the same thing: they reload the list from GameManager.
     */
    private EventListener<GameChangeEvent> gameChangeListener = new EventListener<GameChangeEvent>() {
        @Override
        public void OnEvent(GameChangeEvent event) {
            loadInstalledGames();
        }
    };


    private EventListener<GameUpdateEvent> gameEventListener = new EventListener<GameUpdateEvent>() {
        @Override
        public void OnEvent(GameUpdateEvent event) {
            loadInstalledGames();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_my_game, container, false);
        initViews();
        // Registered for each view creation and removed in onDestroyView, so a recreated view does
        // not leave a second registration behind.
        EventCenter.getInstance().register(GameEvents.GAME_CHANGE, gameChangeListener);
        EventCenter.getInstance().register(GameEvents.GAME_UPDATE, gameEventListener);
        return rootView;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        inflater.inflate(R.layout.view_my_game_grid_header, null, false);

        // All three buttons share clickListener and are told apart by id.
        backButton = rootView.findViewById(R.id.common_title_left_imgbtn);
        backButton.setOnClickListener(clickListener);
        addButton = rootView.findViewById(R.id.common_title_right_imgbtn);

        emptyHintView = rootView.findViewById(R.id.my_game_empty_hint_text);
        emptyAddButton = rootView.findViewById(R.id.my_game_empty_add_button);
        emptyAddButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);

        gameGridView = (GridView) rootView.findViewById(R.id.my_game_grid_view);

        gameAdapter = new MyGameGridAdapter(getActivity());
        gameGridView.setAdapter(gameAdapter);
        gameGridView.setFocusable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded on every start, so changes made while the fragment was hidden show
        // up when it returns.
        loadInstalledGames();
    }

    /**
     * The grid's adapter is filled before this runs; this method only toggles the empty-state
     * views and asks for teams.
     */
    private void updateGameList(List<InstalledGameInfo> gameList) {
        // An empty list shows the hint and the add button; a non-empty one hides both.
        if(gameList.isEmpty()) {
            emptyHintView.setVisibility(View.VISIBLE);
            emptyAddButton.setVisibility(View.VISIBLE);
        } else
        {
            emptyHintView.setVisibility(View.GONE);
            emptyAddButton.setVisibility(View.GONE);

            List<String> gameNames = new ArrayList<String>();
            // For games "A" and "B", the request carries ["A", "B"], in list order.
            for (InstalledGameInfo installedGameInfo : gameList) {
                gameNames.add(installedGameInfo.getmGameName());
            }

            VoiceManager voiceManager = ServiceLocator.get(VoiceManager.class);
            // Tied to this fragment through DataCallback. The result is not used here.
            voiceManager.loadTeamsForGames(gameNames, new DataCallback<Map<String, List<VoiceTeamCache>>>(this) {
                @Override
                protected void onSuccess(Map<String, List<VoiceTeamCache>> stringListMap) {

                }
            });
        }

    }

    private void openCreateVoiceTeam() {
        CreateVoiceTeamActivity.start(getActivity(), "create_vt" , null);
    }

    @Override
    public void onDestroyView() {
        EventCenter.getInstance().unregister(GameEvents.GAME_CHANGE, gameChangeListener);
        EventCenter.getInstance().unregister(GameEvents.GAME_UPDATE, gameEventListener);

        super.onDestroyView();

    }

    private void showAddGameDialog(){
        // The listener is set before the transaction commits, so a game added in the dialog
        // reloads this grid.
        AddGameForFFragment dialogFragment = AddGameForFFragment.newInstance(0);
        dialogFragment.setAddGameListener(gameAddListener);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Because the transaction is on the back stack, back or popBackStack removes the dialog
        // again.
        ft.addToBackStack(null);
        // setCustomAnimations must come before add, since it only applies to operations added
        // after it.
        ft.setCustomAnimations(R.anim.left_slide_in, R.anim.left_slide_out, R.anim.right_slide_in, R.anim.right_slide_out);
        // The dialog goes into the activity's container, not into this fragment's layout.
        ft.add(R.id.activity_fragment_container, dialogFragment).commit();
    }

    /**
     * The list is read synchronously, and the same list object goes to both the adapter and the
     * empty-state check.
     */
    private void loadInstalledGames() {
        GameManager gameInfoManager = ServiceLocator.get(GameManager.class);
        List<InstalledGameInfo> mData = gameInfoManager.getInstalledGames();

        gameAdapter.setData(mData);
        updateGameList(mData);
    }
}
