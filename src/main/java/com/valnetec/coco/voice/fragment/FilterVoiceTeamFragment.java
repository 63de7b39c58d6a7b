/*
 * Runs a filter screen for voice teams that starts from a type, game and zone selection passed in
 * the fragment arguments and shows rows for them based on a numeric type code. Type changes arrive
 * as events: the listener is registered in onCreateView and unregistered in onDestroyView. The
 * static accessors let other classes write the private selection fields and call the private
 * update, submit, show and close methods. Submitting posts the current selection as a
 * filter-condition event, logs a statistics event and finishes the host activity. The title bar's
 * right button acts as confirm and is enabled only when the type code is not -1.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.core.CocoCoreApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.ChooseVTTypeEvent;
import unnamed.ChooseVtTypeEventListener;
import unnamed.EventListener;
import unnamed.EventCenter;
import unnamed.FilterBackClickListener;
import unnamed.FilterRightButtonClickListener;
import unnamed.FilterViewClickListener;
import unnamed.ServiceLocator;
import unnamed.FilterConditionEvent;
import unnamed.StatisticsAgent;

public class FilterVoiceTeamFragment extends BaseFragment {
    private View closeButton;
    private Button confirmButton;
    private View emptyView;//请选择按钮
    private View contentView;//content

    private RelativeLayout typeLayout;
    private TextView typeText;//类型；
    private Button typeButton;//类型选择器

    private RelativeLayout gameLayout;
    private TextView gameNameText;//游戏名；
    private Button gameButton;//游戏选择器

    private RelativeLayout zoneLayout;
    private TextView zoneNameText;//分区名；
    private Button zoneButton;//分区选择器

    /**
     * -1 means no type chosen: updateTypeViews then shows the empty view and disables confirm, and
     * submitFilter finishes the activity without posting anything.
     */
    private int chooseVtType = - 1;
    private int gameId = -1;
    private String gameName = null;
    private String gameTitle = null;

    private int gameZoneId = -1;
    private String gameZoneName = null;
    private String zoneTitle = null;

    /**
     * One shared instance serves the close, confirm, type, game and zone buttons.
     */
    private View.OnClickListener clickListener = new FilterViewClickListener(this);

    /**
     * Held in a field so that onDestroyView can unregister the same instance that onCreateView
     * registered.
     */
    private EventListener<ChooseVTTypeEvent> chooseTypeListener = new ChooseVtTypeEventListener(this);

    // Accessors used by the listener classes.
    public static int setChooseVtType(FilterVoiceTeamFragment fragment, int chooseVtType) {
        fragment.chooseVtType = chooseVtType;
        return chooseVtType;
    }

    public static String setGameName(FilterVoiceTeamFragment fragment, String gameName) {
        fragment.gameName = gameName;
        return gameName;
    }

    public static void callSubmitFilter(FilterVoiceTeamFragment fragment) {
        fragment.submitFilter();
    }

    /**
     * callShowFragment, callOpenFragment and callPushFragment all forward to the same showFragment
     * call.
     */
    public static void callShowFragment(FilterVoiceTeamFragment fragment, Fragment child) {
        fragment.showFragment(child);
    }

    public static int setGameId(FilterVoiceTeamFragment fragment, int gameId) {
        fragment.gameId = gameId;
        return gameId;
    }

    public static String setGameTitle(FilterVoiceTeamFragment fragment, String gameTitle) {
        fragment.gameTitle = gameTitle;
        return gameTitle;
    }

    public static void callClosePage(FilterVoiceTeamFragment fragment) {
        fragment.closePage();
    }

    public static void callOpenFragment(FilterVoiceTeamFragment fragment, Fragment child) {
        fragment.showFragment(child);
    }

    public static int setGameZoneId(FilterVoiceTeamFragment fragment, int gameZoneId) {
        fragment.gameZoneId = gameZoneId;
        return gameZoneId;
    }

    public static String setGameZoneName(FilterVoiceTeamFragment fragment, String gameZoneName) {
        fragment.gameZoneName = gameZoneName;
        return gameZoneName;
    }

    public static void callUpdateTypeViews(FilterVoiceTeamFragment fragment) {
        fragment.updateTypeViews();
    }

    public static void callPushFragment(FilterVoiceTeamFragment fragment, Fragment child) {
        fragment.showFragment(child);
    }

    public static String setZoneTitle(FilterVoiceTeamFragment fragment, String zoneTitle) {
        fragment.zoneTitle = zoneTitle;
        return zoneTitle;
    }

    public static FilterVoiceTeamFragment newInstance() {
        return new FilterVoiceTeamFragment();
    }

    public FilterVoiceTeamFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set before onCreate. Bundle.getInt returns 0 for a missing
        // key, so a bundle without choose_vt_type gives type 0 rather than the -1 default.
        Bundle data = getArguments();
        chooseVtType = data.getInt("choose_vt_type");
        gameId = data.getInt("game_id");
        gameName = data.getString("game_name");
        gameZoneId = data.getInt("game_zone_id");
        gameZoneName = data.getString("game_zone_name");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_filter_vt, container, false);

        // Registered here, before the views exist. The matching unregister in onDestroyView keeps
        // registrations balanced when the view is recreated.
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_ON_CHOOSE_VT_TYPE", chooseTypeListener);

        // Order matters: setupViews configures titleRightButton, which bindViews uses through
        // disableConfirmButton. updateTypeViews needs the views that bindViews looks up.
        setupViews();
        bindViews();
        updateTypeViews();
        return rootView;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        titleText.setText(getText(R.string.filter_condition));
        titleRightButton.setText(R.string.confirm);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setBackgroundResource(R.drawable.red_button_selector);
        titleRightButton.setOnClickListener(clickListener);
        // A View keeps only one click listener, so this replaces the shared listener set on the
        // line above.
        titleRightButton.setOnClickListener(new FilterRightButtonClickListener(this));

        // backView is looked up in the inflated root, so rootView must already be assigned before
        // setupViews runs.
        backView = rootView.findViewById(R.id.backContainer);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new FilterBackClickListener(this));
    }

    /**
     * Ends with confirm disabled. updateTypeViews then re-enables it if a type was passed in the
     * arguments.
     */
    private void bindViews() {
        closeButton = rootView.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(clickListener);
        emptyView = rootView.findViewById(R.id.emptyLayout);
        confirmButton = (Button) rootView.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(clickListener);
        contentView = rootView.findViewById(R.id.contentLayout);

        typeLayout = (RelativeLayout)rootView.findViewById(R.id.typeLayout);
        typeText = (TextView)rootView.findViewById(R.id.typeNameText);
        typeButton = (Button) rootView.findViewById(R.id.btnGameType);
        typeButton.setOnClickListener(clickListener);

        gameLayout = (RelativeLayout)rootView.findViewById(R.id.gameLayout);
        gameNameText = (TextView)rootView.findViewById(R.id.gameNameText);
        gameButton = (Button) rootView.findViewById(R.id.btnGame);
        gameButton.setOnClickListener(clickListener);

        zoneLayout = (RelativeLayout)rootView.findViewById(R.id.gameZoneLayout);
        zoneNameText = (TextView)rootView.findViewById(R.id.gameZoneNameText);
        zoneButton = (Button) rootView.findViewById(R.id.btnGameZone);
        zoneButton.setOnClickListener(clickListener);

        disableConfirmButton();
    }

    @Override
    public void onDestroyView() {
        // Cancels requests associated with this fragment before the view goes away, then detaches
        // the type listener.
        ServiceLocator.cancelRequests(this);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_ON_CHOOSE_VT_TYPE", chooseTypeListener);
        super.onDestroyView();
    }

    /**
     * Maps the type code to visible rows. With 1, the game and zone rows show gameName and
     * gameZoneName. With 3, the game row shows a fixed recreation label and the zone row is
     * hidden. With 4, the game name shows and the zone row shows a fixed label. With 0 or 2, only
     * the type row shows.
     */
    private void updateTypeViews() {
        if(chooseVtType == -1) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            disableConfirmButton();
        }
        else {
            // Confirm is enabled before the switch, so a code outside 0–4 (for example 5) falls to
            // default and shows the empty view while confirm stays enabled.
            enableConfirmButton();
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            switch (chooseVtType) {
                case 0:
                    typeLayout.setVisibility(View.VISIBLE);
                    typeText.setText(R.string.rank_team);
                    gameLayout.setVisibility(View.GONE);
                    zoneLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    typeLayout.setVisibility(View.VISIBLE);
                    typeText.setText(R.string.rank_group);
                    gameLayout.setVisibility(View.VISIBLE);
                    gameNameText.setText(gameName);
                    zoneLayout.setVisibility(View.VISIBLE);
                    zoneNameText.setText(gameZoneName);
                    break;
                case 2:
                    typeLayout.setVisibility(View.VISIBLE);
                    typeText.setText(R.string.public_group);
                    gameLayout.setVisibility(View.GONE);
                    zoneLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    typeLayout.setVisibility(View.VISIBLE);
                    typeText.setText(R.string.rank_group);
                    gameLayout.setVisibility(View.VISIBLE);
                    gameNameText.setText(R.string.named_recreation);
                    zoneLayout.setVisibility(View.GONE);
                    // Clears the zone text even though the row is hidden, so no stale zone name
                    // remains if a later type shows the row without setting it.
                    zoneNameText.setText("");
                    break;
                case 4:
                    typeLayout.setVisibility(View.VISIBLE);
                    typeText.setText(R.string.rank_group);
                    gameLayout.setVisibility(View.VISIBLE);
                    gameNameText.setText(gameName);
                    zoneLayout.setVisibility(View.VISIBLE);
                    zoneNameText.setText(R.string.recreation);
                    break;
                default:
                    emptyView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Invoked from outside through callSubmitFilter. The Bundle keys read in onCreate reappear as
     * the map keys, so a receiver can pass the map back as arguments.
     */
    private void submitFilter() {
        if(chooseVtType == -1){
            getActivity().finish();
            return;
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("choose_vt_type", chooseVtType);
        // Game and zone values are sent for every type, including types whose rows are hidden, so
        // they may hold values from an earlier selection or the argument defaults.
        dataMap.put("game_id", gameId);
        dataMap.put("game_name", gameName);
        dataMap.put("game_zone_id", gameZoneId);
        dataMap.put("game_zone_name", gameZoneName);

        EventCenter.getInstance().post("com.valnetec.core.manager.event.TYPE_ON_FILTER_VT_CONDITION",new FilterConditionEvent(dataMap));
        // Logged only on a real submission, after the event is posted and before the activity
        // closes.
        StatisticsAgent.onEvent(CocoCoreApplication.getInstance(), "69");
        getActivity().finish();

    }

    /**
     * Full opacity marks the button as active, matching the dimmed state in disableConfirmButton.
     */
    private void enableConfirmButton() {
        titleRightButton.setEnabled(true);
        titleRightButton.setAlpha(1f);
    }

    /**
     * 0.45 alpha dims the disabled button so it looks inactive as well as ignoring taps.
     */
    private void disableConfirmButton() {
        titleRightButton.setEnabled(false);
        titleRightButton.setAlpha(0.45f);
    }

}
