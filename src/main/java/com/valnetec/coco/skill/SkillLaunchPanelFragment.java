/*
 * Shows a bottom dialog listing the skills that can be launched at one voice-room member, and lets
 * the user choose to pay with type 0 (diamonds), 1 (coins) or 2 (props). The member arrives in the
 * arguments bundle under "room_member", which both factories write and onCreate reads.
 * onViewCreated binds views, restores the last pay type from preferences, fills the adapter from
 * the cached skill list, asks UserInfoService for a fresh list and listens for the skill-list
 * update event until onDestroyView. Each pay-type selector updates the buttons, the adapter, the
 * stored preference and the payType field together.
 */
package com.valnetec.coco.skill;

import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.payment.activity.RechargeListActivity;
import com.valnetec.coco.voice.ui.RoundImageView;
import com.valnetec.coco.welfare.WelfareActivity;
import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.model.VoiceRoomMember;

import java.util.HashMap;
import java.util.List;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.SkillListUpdateListener;
import unnamed.SkillListAdapter;
import unnamed.ImageLoader;
import unnamed.ContactService;
import unnamed.UserInfoService;
import unnamed.WalletService;
import unnamed.ServiceLocator;
import unnamed.Skill;
import unnamed.DimenUtil;
import unnamed.PreferenceStore;
import unnamed.StatisticsAgent;

/**
 * Implements OnClickListener itself so that one onClick switch serves the three pay buttons, the
 * close button and the action text.
 */
public class SkillLaunchPanelFragment extends FixedDialogFragment implements View.OnClickListener {

	/**
	 * Replaced on every loadSkills with whatever UserInfoService currently holds.
	 */
	private List<Skill> skills;

	private SkillListAdapter skillAdapter;

	private ListView skillList;

	private TextView balanceView;
	private TextView actionView;

	private RoundImageView avatarView;
	private TextView nicknameView;

	private View payPanel;
	private Button diamondButton;
	private Button coinButton;
	private Button propButton;
	private TextView payLabel;

	/**
	 * Holds 0, 1 or 2, and is written only at the end of the three select methods. It stays 0
	 * until bindMember runs, and both loadSkills and openRechargeOrWelfare read it.
	 */
	int payType;
	/**
	 * Read from preferences in bindMember to choose the pay type the panel opens with; a reload
	 * keeps the type chosen since (payType).
	 */
	private int lastPayType;

    private VoiceRoomMember member;

    /**
     * One instance is kept so that removeListener in onDestroyView gets the same object that
     * onViewCreated added.
     */
    private EventListener eventListener = new SkillListUpdateListener(this);

	/**
	 * Builds a member from the bare id, name and avatar so that this path and the other factory
	 * give onCreate the same parcel.
	 */
	public static SkillLaunchPanelFragment newInstance(int id, String name, String avatar) {
        VoiceRoomMember member = new VoiceRoomMember();
        member.setNickName(name);
        member.setUid(id);
        member.setHeadimgurl(avatar);
		Bundle args = new Bundle();
		args.putParcelable("room_member", member);
		SkillLaunchPanelFragment fragment = new SkillLaunchPanelFragment();
		fragment.setArguments(args);
		return fragment;
	}

    public static SkillLaunchPanelFragment newInstance(VoiceRoomMember member) {
        Bundle args = new Bundle();
        args.putParcelable("room_member", member);
		SkillLaunchPanelFragment fragment = new SkillLaunchPanelFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.BottomDialog);
        // Without arguments, member stays null, and onViewCreated then stops right after
        // bindViews.
        if (getArguments() != null) {
            member = getArguments().getParcelable("room_member");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setCancelable(true);
		getDialog().setCanceledOnTouchOutside(true);
		return inflater.inflate(R.layout.fragment_skill_launch_panel, container, false);
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		bindViews(view);
        // Without a member, no click listeners, pay type, skills or event registration are set up;
        // bindViews has already asked for dismissal.
        if (member == null) {
            return;
        }
        bindClickListeners(view);
		// bindMember runs before loadSkills, so the restored payType is already set when
		// loadSkills passes it to the adapter.
		bindMember();
		loadSkills();

        // 获取最新数据
        ServiceLocator.get(UserInfoService.class).requestSkillList(null, null);

        // Registered after the local load, so an update event re-reads the list that
        // requestSkillList refreshed.
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_SKILL_SELF_LIST_UPDATE", eventListener);
    }

    @Override
    public void onDestroyView() {
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_SKILL_SELF_LIST_UPDATE", eventListener);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizes the window from the screen metrics: full width less 24dp and full height less
        // 102dp. For example, if dpToPx(24) gave 72, a 1080-pixel-wide screen would get a
        // 1008-pixel-wide dialog.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        getDialog().getWindow().setLayout(outMetrics.widthPixels - DimenUtil.dpToPx(24.0F), outMetrics.heightPixels - DimenUtil.dpToPx(102.0F));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // With bottom gravity, y moves the window up from the bottom edge, here by 12dp.
        params.y = DimenUtil.dpToPx(12.0F);
        getDialog().getWindow().setAttributes(params);
    }

    private void bindViews(View view) {
		avatarView = (RoundImageView) view.findViewById(R.id.avatar);
		nicknameView = (TextView) view.findViewById(R.id.nickname);

        payPanel = view.findViewById(R.id.panel_pay_list);
        payLabel = (TextView) view.findViewById(R.id.label_pay);
        balanceView = (TextView) view.findViewById(R.id.balance);
        actionView = (TextView) view.findViewById(R.id.btn_pay_action);

        skillList = (ListView) view.findViewById(R.id.skill_list);

        diamondButton = (Button) view.findViewById(R.id.btn_diamond_pay);
        coinButton = (Button) view.findViewById(R.id.btn_coin_pay);
        propButton = (Button) view.findViewById(R.id.btn_prop_pay);

        // dismiss only schedules the close; the adapter below is still created, with a null
        // member.
        if (member == null) {
            dismiss();
        }

		skillAdapter = new SkillListAdapter(this, member);
		skillList.setAdapter(skillAdapter);
	}

    private void bindClickListeners(View view) {
        diamondButton.setOnClickListener(this);
        coinButton.setOnClickListener(this);
        propButton.setOnClickListener(this);

        view.findViewById(R.id.btn_close).setOnClickListener(this);

        actionView.setOnClickListener(this);
    }

    private void bindMember() {
		ImageLoader.displayImageWithDefault(member.getHeadimgurl(), avatarView, R.drawable.default_user_avatar);
		nicknameView.setText(ServiceLocator.get(ContactService.class).getDisplayName(member.getUid(), member.getNickName()));

		// Missing values read as 0, and any value other than 1 or 2 also falls back to diamond
		// pay. The select call writes the same value back to the preference.
		lastPayType = PreferenceStore.getInstance(CocoCoreApplication.getContext()).getInt("skill_last_pay_type", 0);
		if (lastPayType == 0) {
			selectDiamondPay();
		} else if (lastPayType == 1) {
			selectCoinPay();
		} else if (lastPayType == 2) {
			selectPropPay();
		} else {
			selectDiamondPay();
		}
    }

	private void loadSkills() {
		// Reads the service's current list; the fresh fetch started in onViewCreated arrives later
		// through the update event.
		skills = ServiceLocator.get(UserInfoService.class).getSkillList();
		skillAdapter.setSkills(skills);
		// The pay type is passed again after setSkills, so a reload keeps the type the user picked
		// while the panel was open.
		skillAdapter.setPayType(payType);
	}

	@Override
	public void onClick(View view) {
		// Clicks from views with any other id are ignored.
		switch (view.getId()) {
			case R.id.btn_close:
				dismiss();
				break;
			case R.id.btn_diamond_pay:
				selectDiamondPay();
				break;
			case R.id.btn_coin_pay:
				selectCoinPay();
				break;
			case R.id.btn_prop_pay:
				selectPropPay();
				break;
			case R.id.btn_pay_action:
                openRechargeOrWelfare();
				break;
		}
	}

	/**
	 * The diamond and coin selectors show the balance panel with that currency's count from
	 * WalletService. All three selectors give the chosen button its own selected drawable and the
	 * other two the shared unselected drawable.
	 */
	private void selectDiamondPay() {
		payPanel.setVisibility(View.VISIBLE);
		payLabel.setText("钻石：");
		balanceView.setText(String.valueOf(ServiceLocator.get(WalletService.class).getDiamondCount()));
		actionView.setText("充值");
		diamondButton.setBackground(getResources().getDrawable(R.drawable.skill_pay_diamond_selected));
		coinButton.setBackground(getResources().getDrawable(R.drawable.skill_pay_unselected));
		propButton.setBackground(getResources().getDrawable(R.drawable.skill_pay_unselected));
		diamondButton.setTextColor(getResources().getColor(2131492979));
		coinButton.setTextColor(getResources().getColor(2131493013));
		propButton.setTextColor(getResources().getColor(2131493013));
		skillAdapter.setPayType(0);
        PreferenceStore.getInstance(CocoCoreApplication.getContext()).putInt("skill_last_pay_type", 0);
		payType =  0;
	}

	private void selectCoinPay() {
		payPanel.setVisibility(View.VISIBLE);
		payLabel.setText("金币：");
		balanceView.setText(String.valueOf(ServiceLocator.get(WalletService.class).getCoinCount()));
		actionView.setText("获取金币");
		diamondButton.setBackground(getResources().getDrawable(R.drawable.skill_pay_unselected));
		coinButton.setBackground(getResources().getDrawable(R.drawable.skill_pay_coin_selected));
		propButton.setBackground(getResources().getDrawable(R.drawable.skill_pay_unselected));
		diamondButton.setTextColor(getResources().getColor(2131493013));
		coinButton.setTextColor(getResources().getColor(2131492979));
		propButton.setTextColor(getResources().getColor(2131493013));
		skillAdapter.setPayType(1);
		PreferenceStore.getInstance(CocoCoreApplication.getContext()).putInt("skill_last_pay_type", 1);
		payType =  1;
	}

	private void selectPropPay() {
		// Props have no balance here, so the whole pay panel is hidden and the label and balance
		// keep their old text.
		payPanel.setVisibility(View.GONE);
		actionView.setText("获取道具");
		diamondButton.setBackground(getResources().getDrawable(R.drawable.skill_pay_unselected));
		coinButton.setBackground(getResources().getDrawable(R.drawable.skill_pay_unselected));
		propButton.setBackground(getResources().getDrawable(R.drawable.skill_pay_prop_selected));
		diamondButton.setTextColor(getResources().getColor(2131493013));
		coinButton.setTextColor(getResources().getColor(2131493013));
		propButton.setTextColor(getResources().getColor(2131492979));
		skillAdapter.setPayType(2);
		PreferenceStore.getInstance(CocoCoreApplication.getContext()).putInt("skill_last_pay_type", 2);
		payType =  2;
	}

    /**
     * Dismisses first, then starts the next screen from the host activity. Coin and prop pay go to
     * WelfareActivity; diamond pay logs a statistics event tagged with this panel and opens the
     * recharge list.
     */
    private void openRechargeOrWelfare() {
        dismiss();
        if (payType == 1 || payType == 2) {
            WelfareActivity.start(getActivity());
        } else {
            HashMap<String, String> eventContent = new HashMap<>();
            eventContent.put("TYPE", "skill Launch Panel");
            StatisticsAgent.onEvent(CocoCoreApplication.getContext(), "GOTO_PAY_ACTIVITY", eventContent);
            RechargeListActivity.start(getActivity());
        }
    }

    /**
     * Static entry point so code outside the class can re-run loadSkills, keeping the current
     * payType.
     */
    public static void reloadSkills(SkillLaunchPanelFragment fragment) {
        fragment.loadSkills();
    }
}
