/*
 * Lets the user mark a team as a game team or a talk team and sends that choice to TeamService. It
 * starts from the intent extras that start() writes, which may preselect a type and a game.
 * initViews shows that state on two selectable icons and leaves the commit button disabled. A tap
 * on an option switches the selection, and the game option also opens a game list. The commit
 * button sends either the talk marker or the chosen game's id. For a new team, the back key and
 * the title-bar arrow open an abort dialog instead of closing.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.fragment.GameListActionFragment;
import com.valnetec.coco.team_topic.fragment.AbortSetTeamTypeFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.core.manager.model.GameInfo;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.SubmitTypeCallback;
import unnamed.TeamTypeListener;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.GameManager;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.TeamEvents;
import unnamed.TeamEventData;

public class TeamCreateSetTypeActivity extends BaseFinishActivity implements View.OnClickListener
{
    private TextView gameNameView;
    private ImageView gameLogoView;
    private ImageView gameSelectedIcon;
    private ImageView talkSelectedIcon;
    private View gameOption;
    private View talkOption;
    private Button nextButton;
    /**
     * Value sent as the team type: the literal talk marker, or the selected game's id as decimal
     * text.
     */
    private String submitType;
    /**
     * Game chosen for a game team; while it is null, a tap on the game option leaves the commit
     * button disabled.
     */
    private GameInfo gameInfo;
    private final String unknownType = "unknown_type";
    /**
     * Starts as unknownType, but readIntent overwrites it with the extra, or with null when the
     * extra is absent.
     */
    private String teamType = unknownType;
    private String gameName;
    private String gameLogoUrl;
    /**
     * True for a team that is still being created; it sends both back paths through the abort
     * dialog.
     */
    private boolean isNew;
    private int teamId;
    private String teamName;
    /**
     * Read only when the preselected type is the game type; -1 means no game was given.
     */
    private int gameId;

    /**
     * Registered for TYPE_TEAM_GAME_CHOSEN in onCreate and removed in onDestroy under the same
     * key.
     */
    private EventListener<TeamEventData> eventListener = new TeamTypeListener(this);

    // Accessors used by the listener and callback classes
    public static GameInfo setGameInfo(TeamCreateSetTypeActivity activity, GameInfo gameInfo)
    {
        activity.gameInfo = gameInfo;
        return gameInfo;
    }

    public static boolean isNewTeam(TeamCreateSetTypeActivity activity)
    {
        return activity.isNew;
    }

    public static TextView getGameNameView(TeamCreateSetTypeActivity activity)
    {
        return activity.gameNameView;
    }

    public static ImageView getGameLogoView(TeamCreateSetTypeActivity activity)
    {
        return activity.gameLogoView;
    }

    public static Button getNextButton(TeamCreateSetTypeActivity activity)
    {
        return activity.nextButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_create_settype_activity);

        // Extras must be read before initViews, which uses gameName, gameLogoUrl and teamType.
        readIntent();

        initTitleBar();

        initViews();

        EventCenter.getInstance().addListener(TeamEvents.TYPE_TEAM_GAME_CHOSEN, eventListener);
    }

    private void readIntent()
    {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // All keys read here are the ones start() writes, so the two must stay in step.
        teamId = bundle.getInt("team_id");
        teamName = bundle.getString("team_name");
        isNew = bundle.getBoolean("is_new");
        teamType = bundle.getString("team_type", null);
        // Game data is looked up only for a preselected game type; for any other type gameInfo,
        // gameName and gameLogoUrl stay null.
        if ("game_type".equals(teamType))
        {
            gameId = bundle.getInt("game_id", -1);
            if (gameId != -1)
            {
                gameInfo = ServiceLocator.get(GameManager.class).getGame(gameId);
                // An id the GameManager does not know leaves gameInfo null, so the name view keeps
                // its layout text and the logo is hidden.
                if (gameInfo != null)
                {
                    gameName = gameInfo.getmName();
                    gameLogoUrl = gameInfo.getmLogoURL();
                }
            }
        }
    }

    @Override
    protected void initTitleBar()
    {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        titleBar.setMiddleTitle("圈子分类");
        titleBar.setLeftImageClickListener(this);
    }

    private void initViews()
    {
        gameNameView = (TextView) findViewById(R.id.game_name_textview);
        gameLogoView = (ImageView) findViewById(R.id.game_logo_imageview);
        if (gameName != null)
        {
            gameNameView.setText(gameName);
        }
        // The logo is visible only for a value that Patterns.WEB_URL accepts, though the loader
        // call below runs either way.
        if (gameLogoUrl != null && Patterns.WEB_URL.matcher(gameLogoUrl).matches())
        {
            gameLogoView.setVisibility(View.VISIBLE);
        }
        else
        {
            gameLogoView.setVisibility(View.GONE);
        }
        ImageLoader.displayImage(gameLogoUrl, gameLogoView, R.drawable.bg_crop_image, ImageLoader.OPTIONS_GAME_LOGO);
        gameSelectedIcon = (ImageView) findViewById(R.id.game_selected_icon);
        talkSelectedIcon = (ImageView) findViewById(R.id.talk_selected_icon);
        // Re-assigning the literals lets the reference comparisons in onClick match
        if ("".equals(teamType))
        {
            gameSelectedIcon.setSelected(false);
            talkSelectedIcon.setSelected(false);
            // An empty extra ends as null, which, like any unmatched value, fails the commit check
            // until an option is tapped.
            teamType = null;
        }
        else if ("game_type".equals(teamType))
        {
            gameSelectedIcon.setSelected(true);
            talkSelectedIcon.setSelected(false);
            teamType = "game_type";
        }
        else if ("talk_type".equals(teamType))
        {
            gameSelectedIcon.setSelected(false);
            talkSelectedIcon.setSelected(true);
            teamType = "talk_type";
        }
        gameOption = findViewById(R.id.game_option);
        talkOption = findViewById(R.id.talk_option);
        gameOption.setOnClickListener(this);
        talkOption.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.commit_button);
        // The button starts disabled even when a type is preselected. The talk option enables it
        // here; the game option opens the game list and enables it only once a game is known.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed()
    {
        // Same decision as the title-bar arrow in onClick; keep the two branches alike.
        if (isNew)
        {
            AbortSetTeamTypeFragment.newInstance(true,teamId).show(getSupportFragmentManager(),
                    "AbortSetTeamTypeFragment");
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.game_option:
                gameSelectedIcon.setSelected(true);
                talkSelectedIcon.setSelected(false);
                teamType = "game_type";
                // Enabled only if a game is already known, from the intent or from setGameInfo;
                // otherwise it stays disabled while the list is open.
                nextButton.setEnabled(gameInfo != null);
                GameListActionFragment.newInstance(2).show(getSupportFragmentManager(),
                        GameListActionFragment.class.getSimpleName());
                break;
            case R.id.talk_option:
                gameSelectedIcon.setSelected(false);
                talkSelectedIcon.setSelected(true);
                teamType = "talk_type";
                nextButton.setEnabled(true);
                break;
            case R.id.commit_button:
                // Any other value, null included, shows a toast and sends nothing.
                if (teamType != "game_type" && teamType != "talk_type")
                {
                    ToastUtil.showToast("你还没选择圈子分类，请选择后再提交");
                    return;
                }

                if (teamType == "talk_type")
                {
                    submitType = "talk_type";
                }
                else
                {
                    if (gameInfo != null)
                    {
                        // Example: a game with id 42 is sent as the string "42".
                        submitType = gameInfo.getmID() + "";
                    }
                }

                // The progress indicator is shown before the request; SubmitTypeCallback receives
                // this activity for both of its arguments.
                ToastUtil.showProgress("",this);

                // Passes the team id, nulls for the two middle arguments, and submitType.
                ServiceLocator.get(TeamService.class).updateTeamInfo(teamId, null, null, submitType, new SubmitTypeCallback(this,this));
                break;
            case R.id.left_back_button:
                if (isNew)
                {
                    AbortSetTeamTypeFragment.newInstance(true,teamId).show(getSupportFragmentManager(),
                            "AbortSetTeamTypeFragment");
                }
                else
                {
                    finish();
                }
                break;
        }
    }

    /**
     * Writes the same keys that readIntent reads; passing -1 as gameId means no preselected game.
     */
    public static void start(Context context, int teamId, String teamName, boolean isNew, String teamType, int gameId)
    {
        Intent intent = new Intent(context, TeamCreateSetTypeActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("team_name", teamName);
        intent.putExtra("is_new", isNew);
        intent.putExtra("team_type", teamType);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy()
    {
        ServiceLocator.cancelRequests(this);
        // Uses the same event key as onCreate, so the listener does not stay registered once the
        // activity is destroyed.
        EventCenter.getInstance().removeListener(TeamEvents.TYPE_TEAM_GAME_CHOSEN, eventListener);
        super.onDestroy();
    }
}
