/*
 * Sets the category of the group given by the group_uid extra: a game category (type 2, left cell)
 * or type 3 (right cell). onCreate builds both dialogs, loads the group, copies its game ids as
 * the working selection and resolves the first id to a game. When the activity is entered from
 * create_group with a positive team_id, the team's first game type overrides the type and the
 * game. initViews then draws the checkmarks and the game row for that type. The cell, button and
 * dialog listeners and the group callback act back on this activity through the static methods at
 * the end.
 */
package com.valnetec.coco.activity.group;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppLogger;
import unnamed.ConfirmButtonClickListener;
import unnamed.ConfirmDialogNegativeListener;
import unnamed.ConfirmDialogPositiveListener;
import unnamed.DataCallback;
import unnamed.GameManager;
import unnamed.GroupInfoResultCallback;
import unnamed.ImageLoader;
import unnamed.InfoDialogClickListener;
import unnamed.LeftCellClickListener;
import unnamed.LeftImageClickListener;
import unnamed.RightCellClickListener;
import unnamed.ServiceLocator;
import unnamed.TeamInfo;
import unnamed.TeamService;
import unnamed.VoiceTeamService;

public class GroupCategoryActivity extends BaseFinishActivity
{

	private TextView infoDialogTitle;
	private TextView infoDialogMessage;
	private TextView infoDialogButton;
	private View confirmDialogView;
	private Dialog confirmDialog;
	private TextView confirmDialogTitle;
	private TextView confirmDialogMessage;
	private TextView confirmDialogPositiveButton;
	private TextView confirmDialogNegativeButton;
	private View leftCell;
	private View rightCell;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView gameNameText;
	private ImageView gameLogo;
	private Button confirmButton;
	private GameInfo game;
	private GameManager gameManager;
	/**
	 * Starts as the group's stored type and is changed by resolveTalkType and selectCategory.
	 */
	private int groupType;
	private JSONArray gameIdArray;
	/**
	 * The working selection, which resolveTalkType and selectCategory replace and
	 * getSelectedGameIds reads.
	 */
	private JSONArray selectedGameIds;
	private View infoDialogView;
	private Dialog infoDialog;
	private int teamId;
	private GroupInfo groupInfo;
	private String enterFromWhere = null;
	
	/**
	 * Set to true by selectCategory whenever a category is picked.
	 */
	private boolean selectionChanged = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The dialogs are built before super.onCreate, so they already exist during the base
		// class's setup.
		initDialogs();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_category);
		// -1 is used when no group_uid is passed.
		int groupId = getIntent().getIntExtra("group_uid", -1);
		enterFromWhere = getIntent().getStringExtra("enter_from_where");
		VoiceTeamService vtm = ServiceLocator.get(VoiceTeamService.class);
		groupInfo = vtm.getGroupInfo(groupId);
		gameManager = ServiceLocator.get(GameManager.class);
		groupType = groupInfo.getType();
		gameIdArray = groupInfo.getmGameIDJsonArray();
		if (gameIdArray != null)
		{
			try
			{
				// Round-tripping through toString makes a separate array, so later changes to the
				// selection leave the group's array alone. On a parse error selectedGameIds stays
				// null, which parseGameIds treats as empty.
				selectedGameIds = new JSONArray(gameIdArray.toString());
			}
			catch (JSONException e1)
			{
				AppLogger.error(logTag, "Json解析错误,原因:" + e1.getMessage());
			}

			// For ids [12, 40], game 12 is looked up for display while both ids stay in
			// selectedGameIds.
			if (gameIdArray.length() > 0)// 只取第一个
			{
				try
				{
					int id = gameIdArray.getInt(0);
					game = gameManager.getGame(id);
				}
				catch (JSONException e)
				{
					game = null;
					AppLogger.error(logTag, "解析Json错误,原因:" + e.getMessage());
				}
			}
		}
		
		// Only this entry path consults the team's game types.
		if(enterFromWhere.equals("create_group"))
		{
			teamId = getIntent().getIntExtra("team_id", -1);
			if(teamId > 0)
			{
				resolveTalkType();
			}
		}
		initViews();
	}
	
	/**
	 * Reads the team's first game type. "talk_type" selects type 3 and keeps the current game and
	 * selection. Any other non-empty value is parsed as a game id and selects type 2. Returns the
	 * matching cell name, or null when the type list is missing or the first entry is empty.
	 */
	private String resolveTalkType()
	{
		String gameTypeCellName = null;
		TeamInfo teamInfo = ServiceLocator.get(TeamService.class).getTeamInfo(teamId);
		if (teamInfo.getGameTypes() != null)
		{
			try
			{
				String id = (String) teamInfo.getGameTypes().get(0);
				if (TextUtils.isEmpty(id))
					return null;
				if ("talk_type".equals(id))
				{
					gameTypeCellName = "talk_type";
					groupType = 3;
				}
				else
				{
					gameTypeCellName = "game_type";
					// For example, a first entry of "57" sets type 2, looks up game 57 and, if
					// that game exists, narrows the selection to [57].
					groupType = 2;

					game = ServiceLocator.get(GameManager.class)
							.getGame(Integer.valueOf(id));
					if (null != game)
					{
						selectedGameIds = new JSONArray();
						selectedGameIds.put(game.getmID());
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return gameTypeCellName;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key never reaches the base class; confirmExit decides what happens.
		boolean bResult = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			confirmExit();
		}
		else
		{
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}

	private void confirmExit()
	{
		// Checks the type held in groupInfo rather than groupType, so picking a cell through
		// selectCategory alone does not change this outcome.
		if(groupInfo.getType() == 2 || groupInfo.getType() == 3)
		{
			finish();
		}
		else
		{
			// Passes the prompt as the title and the ok string as the message; the null labels
			// leave both buttons' current text.
			showConfirmDialog(getString(R.string.please_select_group_type), getString(R.string.ok), null, null);
		}
	}
	
	private void initViews()
	{
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
		titleBar.setMiddleTitle("群组分类");
		titleBar.setLeftImageClickListener(new LeftImageClickListener(this));
		confirmButton = (Button) findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(new ConfirmButtonClickListener(this));
		leftCell = findViewById(R.id.radio_one);
		rightCell = findViewById(R.id.radio_two);
		leftIcon = (ImageView) findViewById(R.id.iv_one_select);
		rightIcon = (ImageView) findViewById(R.id.iv_two_select);
		gameNameText = (TextView) findViewById(R.id.the_game_name);
		gameLogo = (ImageView) findViewById(R.id.game_logo);
		leftCell.setOnClickListener(new LeftCellClickListener(this));
		rightCell.setOnClickListener(new RightCellClickListener(this));
		
		// A type other than 1, 2 or 3 leaves the icons and the game row as the layout defines
		// them.
		switch (groupType)
		{
			case 1:
				leftIcon.setBackgroundResource(R.drawable.graber_chk_off_c3);
				rightIcon.setBackgroundResource(R.drawable.graber_chk_off_c3);
				gameLogo.setVisibility(View.INVISIBLE);
				gameNameText.setVisibility(View.INVISIBLE);
				break;
			case 2:
				gameLogo.setVisibility(View.VISIBLE);
				gameNameText.setVisibility(View.VISIBLE);
				leftIcon.setBackgroundResource(R.drawable.graber_chk_on_c3);
				rightIcon.setBackgroundResource(R.drawable.graber_chk_off_c3);
				
				// The logo is loaded only when its URL matches Patterns.WEB_URL and otherwise
				// falls back to the default icon. With no game the logo is removed while the name
				// view stays visible.
				if (game != null)
				{
					gameNameText.setText(game.getmName());
					if (game.getmLogoURL() != null
							&& Patterns.WEB_URL
									.matcher(game.getmLogoURL())
									.matches())
					{
						ImageLoader.displayImageWithDefault(game.getmLogoURL(), gameLogo, R.drawable.icon_default_attention_topic);
					}
					else
					{
						gameLogo.setImageResource(R.drawable.icon_default_attention_topic);
					}
				}
				else
				{
					gameLogo.setVisibility(View.GONE);
				}
				break;
			case 3:
				gameLogo.setVisibility(View.INVISIBLE);
				gameNameText.setVisibility(View.INVISIBLE);
				// The later GONE overrides INVISIBLE, so the logo takes no space while the name
				// view only hides.
				gameLogo.setVisibility(View.GONE);
				leftIcon.setBackgroundResource(R.drawable.graber_chk_off_c3);
				rightIcon.setBackgroundResource(R.drawable.graber_chk_on_c3);
				break;
		}
	}

	private void showInfoDialog(String title, String message)
	{
		infoDialogTitle.setText(title);
		infoDialogMessage.setText(message);
		// The texts update even when the dialog is already open; only the show call is skipped.
		if (!infoDialog.isShowing())
			infoDialog.show();
	}

	private void initDialogs()
	{
		// Each dialog is inflated once per activity and reused, and its button listeners receive
		// this activity.
		infoDialogView = LayoutInflater.from(this).inflate(R.layout.layout_group_info_dialog, null);
		infoDialogMessage = (TextView) infoDialogView.findViewById(R.id.tv_create_group_success);
		infoDialogButton = (TextView) infoDialogView.findViewById(R.id.tv_group_goto_write_info);
		infoDialogButton.setOnClickListener(new InfoDialogClickListener(this));
		infoDialogTitle = (TextView) infoDialogView.findViewById(R.id.tv_hotline_title);

		infoDialog = new Dialog(this, R.style.customNoTitleDialog);
		infoDialog.setContentView(infoDialogView);

		confirmDialogView = LayoutInflater.from(this).inflate(R.layout.layout_group_confirm_dialog, null);
		confirmDialogTitle = (TextView) confirmDialogView.findViewById(R.id.tv_dialog_group_title);
		confirmDialogMessage = (TextView) confirmDialogView.findViewById(R.id.tv_dialog_group_message);
		confirmDialogPositiveButton = (TextView) confirmDialogView
				.findViewById(R.id.tv_dialog_group_positive);
		confirmDialogPositiveButton
				.setOnClickListener(new ConfirmDialogPositiveListener(this));
		confirmDialogNegativeButton = (TextView) confirmDialogView
				.findViewById(R.id.tv_dialog_group_negative);
		confirmDialogNegativeButton
				.setOnClickListener(new ConfirmDialogNegativeListener(this));
		confirmDialog = new Dialog(this, R.style.customNoTitleDialog);
		confirmDialog.setContentView(confirmDialogView);
	}

	/**
	 * negString labels the negative button and posString the positive one.
	 */
	private void showConfirmDialog(String title, String message, String negString, String posString)
	{
		if (negString != null)
			confirmDialogNegativeButton.setText(negString);
		if (posString != null)
			confirmDialogPositiveButton.setText(posString);
		confirmDialogTitle.setText(title);
		confirmDialogMessage.setText(message);
		if (!confirmDialog.isShowing())
			confirmDialog.show();
	}

	/**
	 * Entries that are not ints are logged and skipped, so ["3", "x", 5] gives [3, 5]; a null
	 * array gives an empty list.
	 */
	private List parseGameIds(JSONArray gameIdArray)
	{
		List result = new ArrayList();
		if (gameIdArray == null)
			gameIdArray = new JSONArray();
		for (int i = 0; i < gameIdArray.length(); i++)
		{
			try
			{
				result.add(gameIdArray.getInt(i));
			}
			catch (JSONException e)
			{
				AppLogger.error(logTag, "解析Json错误,原因:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Created along with the activity instance, with this activity passed for both constructor
	 * arguments.
	 */
	public DataCallback<GroupInfo> groupInfoCallback = new GroupInfoResultCallback(this, this);

	/**
	 * Checks the left icon only for type 2 and the right icon only for type 3. The game row shows
	 * only for type 2 with a non-null game, which then becomes the only selected id (type 2 with
	 * game 8 gives [8]). Type 3 or a null game hides the row but keeps the previous game and
	 * selection.
	 */
	public static void selectCategory(GroupCategoryActivity activity, int type, GameInfo game)
	{
		activity.groupType = type;
		activity.selectionChanged = true;
		activity.leftIcon.setBackgroundResource(type == 2 ? R.drawable.graber_chk_on_c3 : R.drawable.graber_chk_off_c3);
		activity.rightIcon.setBackgroundResource(type == 3 ? R.drawable.graber_chk_on_c3 : R.drawable.graber_chk_off_c3);
		int gameVisibility = type == 2 && game != null ? View.VISIBLE : View.GONE;
		activity.gameLogo.setVisibility(gameVisibility);
		activity.gameNameText.setVisibility(gameVisibility);
		if (gameVisibility == View.VISIBLE)
		{
			activity.game = game;
			activity.selectedGameIds = new JSONArray().put(game.getmID());
			activity.gameNameText.setText(game.getmName());
			ImageLoader.displayImageWithDefault(game.getmLogoURL(), activity.gameLogo, R.drawable.icon_default_attention_topic);
		}
	}

	public static int getGroupType(GroupCategoryActivity activity)
	{
		return activity.groupType;
	}

	/**
	 * Builds a new list from the current selection on each call.
	 */
	public static List getSelectedGameIds(GroupCategoryActivity activity)
	{
		return activity.parseGameIds(activity.selectedGameIds);
	}

	public static GroupInfo getGroupInfo(GroupCategoryActivity activity)
	{
		return activity.groupInfo;
	}

	public static void confirmExit(GroupCategoryActivity activity)
	{
		activity.confirmExit();
	}

	public static void showInfoDialog(GroupCategoryActivity activity, String title, String message)
	{
		activity.showInfoDialog(title, message);
	}

	public static Dialog getInfoDialog(GroupCategoryActivity activity)
	{
		return activity.infoDialog;
	}

	public static Dialog getConfirmDialog(GroupCategoryActivity activity)
	{
		return activity.confirmDialog;
	}
}
