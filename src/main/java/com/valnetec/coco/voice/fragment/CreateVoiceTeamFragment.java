/*
 * Form for creating or updating a voice room. Private fields hold the choices: type, game,
 * sub-game, public switch and member count. onCreate seeds these from the "from_where" argument
 * and an optional serialized TeamItem. onCreateView registers for the type-choice event, builds
 * the title bar and inputs, draws the rows for the current type and listens for back stack
 * changes; onDestroyView undoes both registrations. Static getters and setters let code outside
 * the class read and change the private state and trigger view updates. refreshSubmitState decides
 * whether submit is enabled.
 */
package com.valnetec.coco.voice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CoCoToggleSwitch;

import unnamed.CreateVTBackStackListener;
import unnamed.CreateVTBackClickListener;
import unnamed.CreateVTSubmitClickListener;
import unnamed.CreateVTResultCallback;
import unnamed.ChooseVTTypeListener;
import unnamed.TeamNameTextWatcher;
import unnamed.TeamNameClickListener;
import unnamed.GameLayoutClickListener;
import unnamed.SelectGameClickListener;
import unnamed.ChangeGameClickListener;
import unnamed.SelectSubGameClickListener;
import unnamed.SelectTeamTypeClickListener;
import unnamed.PublicSwitchChangeListener;
import unnamed.DataCallback;
import unnamed.TeamService;
import unnamed.ServiceLocator;
import unnamed.ChooseVTTypeEvent;
import unnamed.TeamItem;
import unnamed.PreferenceStore;
import unnamed.EventCenter;
import unnamed.EventObserver;

/**
 * 创建语音房间界面
 */
public class CreateVoiceTeamFragment extends BaseFragment{
	private TeamService teamService;
	
	private String fromWhere;
    private TeamItem voiceTeam;
    /**
     * A fixed cap that is passed, together with 0, into the member-count string when the views are
     * built.
     */
    private final int maxMemberCount = 12;
    private int memberCount = 0;
    /**
     * Default of 2 draws the friend layout in updateTeamTypeViews when no team is given.
     */
    private int teamType = 2;
    /**
     * -1 means no game has been chosen; the type mapping in initViews and refreshSubmitState both
     * test for it.
     */
    private int gameId = -1;
    private String gameName = null;    
    private String gameIcon = null;
    private int subGameId = -1;
    private String subGameName = null;
    private String subGameIcon = null;
    /**
     * Starts true to match publicSwitch.setOpen(true, true) in initViews.
     */
    private boolean switchOn = true;

    protected TextView titleView;
    protected View backButton;
    protected Button submitButton;
    private TextView countText;
    
    private TextView gameTitleText;
    private TextView subGameTitleText;
    private TextView typeValueText;

    private EditText nameEditText;
    private Button selectGameButton;
    private Button changeGameButton;
    private Button selectSubGameButton;
    private Button selectTypeButton;
    private RelativeLayout gameLayout;
    private RelativeLayout subGameLayout;
    private RelativeLayout typeLayout;
    private CoCoToggleSwitch publicSwitch;
    private View gameTipView;
    
    private DataCallback<TeamItem> voiceTeamCallback;
    
    private EventObserver<ChooseVTTypeEvent> eventListener;

    private CreateVTBackStackListener backStackListener;
    
    /**
     * The listeners are created once here so the very same instances are registered in
     * onCreateView and removed in onDestroyView; removal by a fresh instance would not match.
     */
    public CreateVoiceTeamFragment() {
    	voiceTeamCallback = new CreateVTResultCallback(this, this);
    	eventListener = new ChooseVTTypeListener(this);
    	backStackListener = new CreateVTBackStackListener(this);
    }

    /**
     * Each setter returns the value it stored, so a caller can assign and use the value in one
     * expression.
     */
    public static int setMemberCount(CreateVoiceTeamFragment fragment, int count) {
        fragment.memberCount = count;
        return count;
    }

    public static String setGameName(CreateVoiceTeamFragment fragment, String name) {
        fragment.gameName = name;
        return name;
    }

    /**
     * Only toggles enabled state and opacity. submitButton is assigned in initTitleBar, so this
     * needs the view to exist.
     */
    public static void enableSubmit(CreateVoiceTeamFragment fragment) {
        fragment.applyEnabledState();
    }

    public static boolean setSwitchOn(CreateVoiceTeamFragment fragment, boolean on) {
        fragment.switchOn = on;
        return on;
    }

    public static int setTeamType(CreateVoiceTeamFragment fragment, int type) {
        fragment.teamType = type;
        return type;
    }

    public static String setGameIcon(CreateVoiceTeamFragment fragment, String icon) {
        fragment.gameIcon = icon;
        return icon;
    }

    public static void disableSubmit(CreateVoiceTeamFragment fragment) {
        fragment.applyDisabledState();
    }

    public static int setGameId(CreateVoiceTeamFragment fragment, int id) {
        fragment.gameId = id;
        return id;
    }

    public static EditText getNameEditText(CreateVoiceTeamFragment fragment) {
        return fragment.nameEditText;
    }

    public static String setSubGameName(CreateVoiceTeamFragment fragment, String name) {
        fragment.subGameName = name;
        return name;
    }

    public static int setSubGameId(CreateVoiceTeamFragment fragment, int id) {
        fragment.subGameId = id;
        return id;
    }

    public static TextView getCountText(CreateVoiceTeamFragment fragment) {
        return fragment.countText;
    }

    public static String setSubGameIcon(CreateVoiceTeamFragment fragment, String icon) {
        fragment.subGameIcon = icon;
        return icon;
    }

    public static String getFromWhere(CreateVoiceTeamFragment fragment) {
        return fragment.fromWhere;
    }

    public static boolean isSwitchOn(CreateVoiceTeamFragment fragment) {
        return fragment.switchOn;
    }

    public static void showTypeSelector(CreateVoiceTeamFragment fragment) {
        fragment.openTypeSelector();
    }

    public static int getTeamType(CreateVoiceTeamFragment fragment) {
        return fragment.teamType;
    }

    public static int getMemberCount(CreateVoiceTeamFragment fragment) {
        return fragment.memberCount;
    }

    public static int getGameId(CreateVoiceTeamFragment fragment) {
        return fragment.gameId;
    }

    public static String getGameName(CreateVoiceTeamFragment fragment) {
        return fragment.gameName;
    }

    public static String getGameIcon(CreateVoiceTeamFragment fragment) {
        return fragment.gameIcon;
    }

    public static int getSubGameId(CreateVoiceTeamFragment fragment) {
        return fragment.subGameId;
    }

    public static String getSubGameName(CreateVoiceTeamFragment fragment) {
        return fragment.subGameName;
    }

    public static String getSubGameIcon(CreateVoiceTeamFragment fragment) {
        return fragment.subGameIcon;
    }

    public static DataCallback getVoiceTeamCallback(CreateVoiceTeamFragment fragment) {
        return fragment.voiceTeamCallback;
    }

    public static TeamService getTeamService(CreateVoiceTeamFragment fragment) {
        return fragment.teamService;
    }

    public static TeamItem getVoiceTeam(CreateVoiceTeamFragment fragment) {
        return fragment.voiceTeam;
    }

    public static void refreshTeamTypeViews(CreateVoiceTeamFragment fragment) {
        fragment.updateTeamTypeViews();
    }

    /**
     * teamItem may be null for a brand-new room; it is stored as a Serializable argument.
     */
    public static CreateVoiceTeamFragment newInstance(String fromWhere, TeamItem teamItem){
    	CreateVoiceTeamFragment fragment = new CreateVoiceTeamFragment();
        Bundle args = new Bundle();
        args.putString("from_where", fromWhere);
        args.putSerializable("voice_team", teamItem);
        
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamService = ServiceLocator.get(TeamService.class);
        
        Bundle args = getArguments();
        fromWhere = args.getString("from_where");
        voiceTeam = (TeamItem)args.getSerializable("voice_team");
        // Without a team, the defaults stay in place: type 2, and game and sub-game ids of -1.
        if(voiceTeam != null){
        	teamType = voiceTeam.getType();
        	gameId = voiceTeam.getGameId();
            gameName = voiceTeam.getGameName();    
            gameIcon = voiceTeam.getGameIcon();
            subGameId = voiceTeam.getSubGameId();
            subGameName = voiceTeam.getSubGameName();
            subGameIcon = voiceTeam.getSubGameIcon();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.view_create_voice_team, container, false);
        
        // Registered each time the view is created and paired with the unregister in
        // onDestroyView, so registrations do not pile up.
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_ON_CHOOSE_VT_TYPE", eventListener);
        
        // initTitleBar runs first so submitButton exists before initViews sets the name text.
        // updateTeamTypeViews comes after initViews because it needs the rows and buttons found
        // there.
        initTitleBar();
        initViews();
        updateTeamTypeViews();
        
		 // Added only after the views exist and removed in onDestroyView.
		 getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        
        return contentView;
    }

	private void initViews() {
		countText = (TextView)contentView.findViewById(R.id.id_tv_member_count);
		// The count text always starts at 0, whatever memberCount holds.
		countText.setText(getString(R.string.voice_team_member_count, 0, maxMemberCount));
		
		nameEditText = (EditText) contentView.findViewById(R.id.id_et_voice_team_name);
		nameEditText.addTextChangedListener(new TeamNameTextWatcher(this));
		
		// The default name is set after the watcher is attached, so the watcher sees it; the
		// cursor is then moved to the end of the text.
		nameEditText.setText(getText(R.string.voice_team_name));
		nameEditText.setSelection(nameEditText.length());
		nameEditText.setOnClickListener(new TeamNameClickListener(this));
		
		gameLayout = (RelativeLayout)contentView.findViewById(R.id.id_rl_voice_team_game);	
		gameLayout.setOnClickListener(new GameLayoutClickListener(this));	

		gameTitleText = (TextView)contentView.findViewById(R.id.id_tv_game_title);
		
		selectGameButton = (Button)contentView.findViewById(R.id.id_btn_select_game);
		selectGameButton.setOnClickListener(new SelectGameClickListener(this));		
		
		changeGameButton = (Button)contentView.findViewById(R.id.id_btn_change_game);
		changeGameButton.setOnClickListener(new ChangeGameClickListener(this));				
		
		subGameLayout = (RelativeLayout)contentView.findViewById(R.id.id_rl_voice_team_game_type);	

		subGameTitleText = (TextView)contentView.findViewById(R.id.id_tv_game_type_title);
		
		selectSubGameButton = (Button)contentView.findViewById(R.id.id_btn_select_game_type);
		selectSubGameButton.setOnClickListener(new SelectSubGameClickListener(this));
		
		typeLayout = (RelativeLayout)contentView.findViewById(R.id.id_rl_voice_team_type);
		
		typeValueText = (TextView)contentView.findViewById(R.id.id_tv_voice_team_type);
		
		selectTypeButton = (Button)contentView.findViewById(R.id.id_btn_select_voice_team_type);
		selectTypeButton.setOnClickListener(new SelectTeamTypeClickListener(this));
		
		publicSwitch = (CoCoToggleSwitch)contentView.findViewById(R.id.id_tcv_public);
		publicSwitch.setmChangedListener(new PublicSwitchChangeListener(this));
		publicSwitch.setOpen(true, true);
		
		gameTipView = contentView.findViewById(R.id.id_rl_select_game_tip);
		
		// For "create_vt" the tip is shown and the game ids and names are reset to -1/null or
		// reloaded from the team. The icons are not touched here.
		if(fromWhere.equals("create_vt")){
			gameTipView.setVisibility(View.VISIBLE);
            
			if(voiceTeam == null){
	    		gameId = -1;
	            gameName = null;   
	            subGameId = -1;
	            subGameName = null;
			} else {
	            gameId = voiceTeam.getGameId();
	            gameName = voiceTeam.getGameName();   
	            subGameId = voiceTeam.getSubGameId();
	            subGameName = voiceTeam.getSubGameName();
			}	
			
			if(voiceTeam != null){
				teamType = voiceTeam.getType();
	    		// A type of 1 with no sub-game becomes 4, or 3 if there is also no game. For
	    		// example, type 1 with gameId 5 and subGameId -1 gives 4. With a sub-game the type
	    		// stays 1, and the game id and name are saved under "VT_GAME_ID" and
	    		// "VT_GAME_NAME".
	    		switch(teamType){
		            case 1:
		            	if(subGameId == -1){
		            		teamType = 4;
		            		if(gameId == -1){
		            			teamType = 3;
		            		}
		            	} else {
		            		gameId = voiceTeam.getGameId();
		            		gameName = voiceTeam.getGameName();
		            		PreferenceStore.getInstance(getActivity()).putInt("VT_GAME_ID", gameId);
		            		PreferenceStore.getInstance(getActivity()).putString("VT_GAME_NAME", gameName);
		            	}	
		            	break;
		            default:
		            	break;
		        }
			}
		} else if(fromWhere.equals("update_vt")){
			// "update_vt" calls voiceTeam directly, so a team must have been passed. It applies
			// the same type mapping as above and hides the tip.
			teamType = voiceTeam.getType();
			switch(teamType){
	            case 1:
	            	if(subGameId == -1){
	            		teamType = 4;
	            		if(gameId == -1){
	            			teamType = 3;
	            		}
	            	} else {
	            		gameId = voiceTeam.getGameId();
	            		gameName = voiceTeam.getGameName();
	            		PreferenceStore.getInstance(getActivity()).putInt("VT_GAME_ID", gameId);
	            		PreferenceStore.getInstance(getActivity()).putString("VT_GAME_NAME", gameName);
	            	}	            		
	            	break;
	            default:
	            	break;
	        }
			
			gameTipView.setVisibility(View.GONE);
			
			// An empty stored name keeps the default text set earlier.
			String teamName = voiceTeam.getName();
			if(!TextUtils.isEmpty(teamName)){
				nameEditText.setText(voiceTeam.getName());
				nameEditText.setSelection(teamName.length());
			}
		}
	}

    @Override
    public void onDestroyView() {     
    	// The unregistrations run before super.onDestroyView.
    	ServiceLocator.cancelRequests(this);
    	// Uses the same eventListener instance that was registered, which the unregister needs in
    	// order to match.
    	EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_ON_CHOOSE_VT_TYPE", eventListener);
    	getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    	super.onDestroyView();
    }
	
	private void applyEnabledState() {
		submitButton.setEnabled(true);
		submitButton.setAlpha(1f);
	}
	
	private void applyDisabledState() {
		submitButton.setEnabled(false);
		// A disabled submit is drawn at 45% opacity instead of fully hidden.
		submitButton.setAlpha(0.45f);
	}
    
    @Override
    protected void initTitleBar() {	    	
    	titleView = (TextView) contentView.findViewById(R.id.app_page_header_title);
    	titleView.setText(getText(R.string.voice_team_create_hint));
    	
    	backButton = contentView.findViewById(R.id.app_page_header_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CreateVTBackClickListener(this));
		
		submitButton = (Button) contentView.findViewById(R.id.app_page_header_right);
		submitButton.setText(R.string.voice_team_create_submit);
		submitButton.setBackgroundResource(R.drawable.coco_edit);
		submitButton.setVisibility(View.VISIBLE);
		// Submit starts disabled until refreshSubmitState finds the form complete.
		applyDisabledState();
		submitButton.setOnClickListener(new CreateVTSubmitClickListener(this));
	}
	
	private void updateTeamTypeViews(){
		// The change button is shown and the select button hidden by default; only the default
		// branch swaps them.
		selectGameButton.setVisibility(View.GONE);
		changeGameButton.setVisibility(View.VISIBLE);
		
        // rows shown depend on the team type; unknown types show the select button
        switch(teamType){
            // Type 0 leaves every row as it was.
            case 0:
            	break;
            // Type 1 shows all three rows, filled with the game name and the sub-game name.
            case 1:
            	gameLayout.setVisibility(View.VISIBLE);        	
                gameTitleText.setText(R.string.voice_team_game);

                subGameLayout.setVisibility(View.VISIBLE);
                
                subGameTitleText.setText(gameName);
                
                typeLayout.setVisibility(View.VISIBLE);
                typeValueText.setText(subGameName);
                
            	break;
            case 2:
            	gameLayout.setVisibility(View.VISIBLE);
                
                gameTitleText.setText(R.string.voice_team_friend);
                
                subGameLayout.setVisibility(View.GONE);               
                typeLayout.setVisibility(View.GONE);
                
                break;
            // Type 3 shows the sub-game row with a fixed label and clears the type value.
            case 3:
            	gameLayout.setVisibility(View.VISIBLE);
                
                gameTitleText.setText(R.string.voice_team_game);
                
                subGameLayout.setVisibility(View.VISIBLE);                
                subGameTitleText.setText(R.string.voice_team_game_type_other);
                
                typeLayout.setVisibility(View.GONE);
                typeValueText.setText("");
            	break;
            // Type 4 is like type 1, but the type row shows a fixed string instead of the sub-game
            // name.
            case 4:
            	gameLayout.setVisibility(View.VISIBLE);        	
                gameTitleText.setText(R.string.voice_team_game);

                subGameLayout.setVisibility(View.VISIBLE);
                
                subGameTitleText.setText(gameName);
                
                typeLayout.setVisibility(View.VISIBLE);
                typeValueText.setText(R.string.voice_team_type_game);
            	break;
            default:
            	selectGameButton.setVisibility(View.VISIBLE);
            	changeGameButton.setVisibility(View.GONE);
            	
            	break;
        }
	}
	
	/**
	 * Always opens the picker with "create_vt", whatever fromWhere is, and hides the keyboard so
	 * it does not cover the picker.
	 */
	private void openTypeSelector(){
    	addFragment(ChooseVTTypeFragment.newInstance("create_vt"));  
		
        hideKeyboard();
	}

    @Override
    public void addFragment(Fragment toAddFragment) {
        if (toAddFragment == null) {
            return;
        }
        FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.setCustomAnimations(R.anim.slide_left_in,
                R.anim.slide_left_out, R.anim.slide_right_in,
                R.anim.slide_right_out);
        ft.add(R.id.root, toAddFragment).commit();
    }
	
	public void hideKeyboard() {
		InputMethodManager mImmManager = (InputMethodManager) getActivity()  
			       .getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Uses the name field's window token, so it needs the view to have been created.
		mImmManager.hideSoftInputFromWindow(nameEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
	}
	
	public void showKeyboardIfEmpty() {
		// Acts only when the back stack holds exactly one entry; with 2 or more nothing happens.
		int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
		if(count == 1){
			InputMethodManager mImmManager = (InputMethodManager) getActivity()  
					       .getSystemService(Context.INPUT_METHOD_SERVICE); 
			if(nameEditText != null){
				// trim makes a name of only spaces count as empty. The check matters because
				// toggleSoftInput flips the keyboard state rather than just showing it.
				if(TextUtils.isEmpty(nameEditText.getText().toString().trim())){
					nameEditText.requestFocus();
					mImmManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);	
				}
			}
		}
	}

	/**
	 * False until setTypeChosen is called; nothing in this class sets it back to false.
	 */
	private boolean typeChosen;

	public static int getMaxMemberCount(CreateVoiceTeamFragment fragment) {
		return fragment.maxMemberCount;
	}

	public static void setTypeChosen(CreateVoiceTeamFragment fragment) {
		fragment.typeChosen = true;
	}

	/**
	 * Submit is enabled once the form is complete: a name, a type (chosen in the picker or given
	 * with the team) and, for the game types 1 and 4, a game.
	 */
	public static void refreshSubmitState(CreateVoiceTeamFragment fragment) {
		// Example: name "abc", typeChosen true, type 4 and gameId -1 gives disabled; with gameId 7
		// it gives enabled. Type 2 needs no game, and a passed team stands in for a chosen type.
		boolean complete = fragment.nameEditText != null
				&& !TextUtils.isEmpty(fragment.nameEditText.getText().toString().trim())
				&& (fragment.typeChosen || fragment.voiceTeam != null)
				&& ((fragment.teamType != 1 && fragment.teamType != 4) || fragment.gameId != -1);
		if (complete) {
			fragment.applyEnabledState();
		} else {
			fragment.applyDisabledState();
		}
	}
}
