/*
 * Shows the user's followed games as a list inside the voice-room flow. onCreate reads the
 * "from_where" argument and builds an empty list that it shares with the adapter. onCreateView
 * inflates the layout and wires the hint and list listeners. It then fills that shared list in
 * place from the game manager and notifies the adapter. Static accessors let code outside the
 * class read the list and the origin. addFragment and popFragment push and pop screens on the
 * activity's back stack.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.FollowGameAdapter;
import unnamed.RecommendHintClickListener;
import unnamed.RecommendGameItemClickListener;
import unnamed.GameManager;
import unnamed.ServiceLocator;
import unnamed.AppLogger;

/**
 * 语音房间选择关注游戏
 */
public class ChooseRecommendGFragment extends BaseFragment {

    private FollowGameAdapter adapter;
    private ListView gameListView;
    private View rootView;
    private TextView hintView;
    private String fromWhere;
    private GameManager gameService;
    private List<MyFollowGameInfo> gameList;

    /**
     * Returns the same list instance the adapter holds, not a copy, so edits made through it show
     * up after the adapter is notified.
     */
    public static List getGameList(ChooseRecommendGFragment chooseRecommendGFragment) {
        return chooseRecommendGFragment.gameList;
    }

    public static String getFromWhere(ChooseRecommendGFragment chooseRecommendGFragment) {
        return chooseRecommendGFragment.fromWhere;
    }

    public static ChooseRecommendGFragment newInstance(String fromWhere){
        ChooseRecommendGFragment fragment = new ChooseRecommendGFragment();
        Bundle args = new Bundle();
        args.putString("from_where", fromWhere);

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收参数
        Bundle args = getArguments();
        // initViews later calls equals on fromWhere, so the argument must be present when the
        // fragment is built with newInstance.
        fromWhere = args.getString("from_where");

        // 初始化数据
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_choose_recommend_game, container, false);
        // 初始化视图
        initViews();
        // 加载关注游戏
        loadFollowedGames();
        // 刷新adapter
        refreshAdapter();

        return rootView;
    }

    private void initViews() {
        hintView = (TextView)rootView.findViewById(R.id.id_choose_recommend_game_hint);
        hintView.setOnClickListener(new RecommendHintClickListener(this));

        // Only "filter_vt" shows the hint; "create_vt" and every other value hide it.
        if(fromWhere.equals("create_vt")){
            hintView.setVisibility(View.GONE);
        } else if(fromWhere.equals("filter_vt")){
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }

        gameListView = (ListView)rootView.findViewById(R.id.id_choose_recommend_game_list);
        gameListView.setOnItemClickListener(new RecommendGameItemClickListener(this));

        // The adapter was built in initData during onCreate, so this relies on onCreate running
        // before onCreateView.
        gameListView.setAdapter(adapter);
    }

    private void initData() {
        // 获取游戏管理类
        gameService = ServiceLocator.get(GameManager.class);

        // 初始化Adapter
        adapter = new FollowGameAdapter(this);
        // 初始化数据源
        gameList = new ArrayList<MyFollowGameInfo>();

        // The adapter keeps this list, so loadFollowedGames can refill it in place without calling
        // setData again.
        adapter.setData(gameList);
    }

    private void loadFollowedGames() {
        // 从数据库返回关注的游戏列表数据
        List<MyFollowGameInfo> list = gameService.getFollowedGames();
        // The list itself is appended to the message, so a null result is logged as size 0
        // followed by "null".
        AppLogger.debug("ChooseRecommendGFragment", "成功从数据库拉取关注的游戏. size:" + (list == null ? 0 : list.size()) + "," + list);
        // A null or empty result leaves the current contents alone instead of clearing them; on
        // the first view the list simply stays empty.
        if (list != null && list.size() != 0) {
            // 清空现有的游戏列表数据
            gameList.clear();
            // 为关注的游戏列表添加新添加的游戏
            gameList.addAll(list);
        }
    }

    private void refreshAdapter() {
        // Must run after loadFollowedGames, because the list was changed in place and the ListView
        // only redraws when notified.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addFragment(Fragment toAddFragment) {
        if (toAddFragment == null) {
            return;
        }
        // The transaction goes on the back stack, so Back undoes the add. The four animations
        // cover enter, exit, pop-enter and pop-exit. The new screen is added over R.id.root rather
        // than replacing it.
        FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.setCustomAnimations(R.anim.slide_left_in,
                R.anim.slide_left_out, R.anim.slide_right_in,
                R.anim.slide_right_out);
        ft.add(R.id.root, toAddFragment).commit();
    }

    @Override
    public void popFragment() {
        // With one or no entries left, the activity is finished instead of popping; with 3 entries
        // one is popped, leaving 2.
        if(this.getActivity().getSupportFragmentManager()
                .getBackStackEntryCount() <= 1){
            this.getActivity().finish();
        }else{
            this.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
