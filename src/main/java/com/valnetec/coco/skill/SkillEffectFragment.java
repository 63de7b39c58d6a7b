/*
 * Bottom dialog that shows a skill's effect animation and text to either side of a SkillPost: type
 * 1 uses the launcher texts, type 2 the target texts. onCreate reads the type and the post from
 * its arguments and looks up the SkillConfig by skill id, dismissing if none exists; onViewCreated
 * draws the effect only when the skill was found. Type 1 offers a button to launch a skill at the
 * target, and type 2 offers surrender or counter-attack unless the skill's action mode is 1. Back
 * and outside taps don't cancel it; onResume posts a delayed task, and onDestroyView sets a flag
 * that isDismissed exposes.
 */
package com.valnetec.coco.skill;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.battle.SkillPost;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.SkillEffectDismissListener;
import unnamed.SkillEffectDelayTask;
import unnamed.SkillEffectListener;
import unnamed.SkillTextFormatter;
import unnamed.UserInfoService;
import unnamed.ContactService;
import unnamed.MessageService;
import unnamed.ServiceLocator;
import unnamed.SkillConfig;
import unnamed.DimenUtil;

public class SkillEffectFragment extends FixedDialogFragment implements View.OnClickListener {

    private View contentContainer;
    private SimpleDraweeView effectImage;
    private TextView contentText;
    private View actionPanelA;
    private View actionPanelB;
    private Button targetButton;
    private Button surrenderButton;
    private Button attackerButton;

    /**
     * Selects the branch in showEffect; a value other than 1 or 2 shows no text or buttons and
     * gives Fresco a null Uri.
     */
    private int type;
    private SkillPost skillPost;
    private SkillConfig skill;

    /**
     * May stay null if setListener is never called; other classes read it through getListener.
     */
    private SkillEffectListener listener;

    public static SkillEffectListener getListener(SkillEffectFragment fragment) {
        return fragment.listener;
    }

    public void setListener(SkillEffectListener listener) {
        this.listener = listener;
    }

    public static SkillEffectFragment newInstance(int type, SkillPost skillPost) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("skillPost", skillPost);
        SkillEffectFragment f = new SkillEffectFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
        if (getArguments() != null) {
            // Defaults to 1 when "type" is missing.
            type = getArguments().getInt("type", 1);
            skillPost = getArguments().getParcelable("skillPost");
        }

        // A missing skill causes a dismiss, and onViewCreated then skips showEffect.
        skill = ServiceLocator.get(UserInfoService.class).getSkill(skillPost.getSkillId());
        if (skill == null) { // 技能不存在
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here because DialogFragment creates it before the view is
        // inflated.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.fragment_skill_effect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        if (skill != null) {
            showEffect();
        }
    }

    private void initViews(View view) {
        contentContainer = view.findViewById(R.id.content_container);
        // Hidden until showEffect runs, so it stays hidden when the skill was not found.
        contentContainer.setVisibility(View.GONE);
        effectImage = (SimpleDraweeView) view.findViewById(R.id.image_effect);
        contentText = (TextView) view.findViewById(R.id.text_content);
        actionPanelA = view.findViewById(R.id.layout_action_panel_a);
        actionPanelB = view.findViewById(R.id.layout_action_panel_b);
        targetButton = (Button) view.findViewById(R.id.button_target);
        surrenderButton = (Button) view.findViewById(R.id.button_surrender);
        attackerButton = (Button) view.findViewById(R.id.button_attacker);
    }

    private void showEffect() {
        contentContainer.setVisibility(View.VISIBLE);
        Uri uri = null;

        if (type == 1) {
            // Performance 1 uses the performance effect and text; any other value uses the default
            // ones.
            if (skillPost.getPerformance() == 1) {
                uri = Uri.parse(skill.getPerformanceEffectUrl());
                // The launcher's text is formatted with the target's display name from
                // ContactService.
                String targetNick = ServiceLocator.get(ContactService.class).getDisplayName(skillPost.getTargetUid(), skillPost.getTargetName());
                SpannableString text = SkillTextFormatter.format(getActivity(), skill.getLauncherPerformanceText(), targetNick);
                contentText.setText(text);
            } else {
                uri = Uri.parse(skill.getDefaultEffectUrl());
                // The launcher's default text is set as it is, with no name formatted in.
                contentText.setText(skill.getLauncherDefaultText());
            }

            // Only the type 1 path makes panel A visible and wires its button.
            actionPanelA.setVisibility(View.VISIBLE);
            actionPanelB.setVisibility(View.GONE);
            targetButton.setOnClickListener(this);

        } else if (type == 2) {
            // The attacker's name is looked up once and used by both performance branches.
            String attackerNick = ServiceLocator.get(ContactService.class).getDisplayName(skillPost.getAttacker(), skillPost.getAttackerName());
            if (skillPost.getPerformance() == 1) {
                uri = Uri.parse(skill.getPerformanceEffectUrl());
                SpannableString text = SkillTextFormatter.format(getActivity(), skill.getTargetPerformanceText(), attackerNick);
                contentText.setText(text);
            } else {
                uri = Uri.parse(skill.getDefaultEffectUrl());
                SpannableString text = SkillTextFormatter.format(getActivity(), skill.getTargetDefaultText(), attackerNick);
                contentText.setText(text);
            }


            actionPanelA.setVisibility(View.GONE);
            actionPanelB.setVisibility(View.VISIBLE);
            surrenderButton.setOnClickListener(this);
            attackerButton.setOnClickListener(this);

            // This runs after the listeners are attached, so the buttons stay wired but hidden.
            if (skill.getActionMode() == 1) {// 隐藏全部操作按钮
                actionPanelA.setVisibility(View.GONE);
                actionPanelB.setVisibility(View.GONE);
            }

        }

        // Passing the old controller lets Fresco reuse it; animations autoplay and a failed load
        // can be retried by tapping.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(true)
                .setOldController(effectImage.getController()).build();
        effectImage.setController(controller);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is fixed at 336dp, and the height stays whatever the window already had.
        getDialog().getWindow().setLayout(DimenUtil.dpToPx(336.0F), getDialog().getWindow().getAttributes().height);
        // Set in onStart, so a second start replaces the listener with a new one.
        getDialog().setOnDismissListener(new SkillEffectDismissListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts a new eight-second task, so resuming twice queues two tasks.
        contentContainer.postDelayed(new SkillEffectDelayTask(this), 8 * 1000);
    }

    /**
     * Written in onDestroyView and read through isDismissed; volatile makes the write visible to
     * any thread that reads it.
     */
    private volatile boolean dismissed = false;

    public static boolean isDismissed(SkillEffectFragment fragment) {
        return fragment.dismissed;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissed = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_target:
                // Opens the launch panel aimed at the target, then closes this dialog.
                SkillLaunchPanelFragment.newInstance(skillPost.getTargetUid(), skillPost.getTargetName(), skillPost.getTargetHeadUrl()).
                        show(getActivity().getSupportFragmentManager(), "SkillLaunchPanelFragment");
                dismiss();
                break;
            case R.id.button_surrender:// 投降
                // Sends a fixed message to the attacker, with an empty third argument, and closes.
                ServiceLocator.get(MessageService.class).sendText(skillPost.getAttacker(), "不敢了，饶了我吧", "");
                dismiss();
                break;
            case R.id.button_attacker:// 反击
                // Counter-attack opens the launch panel aimed at the attacker.
                SkillLaunchPanelFragment.newInstance(skillPost.getAttacker(), skillPost.getAttackerName(), skillPost.getAttackerHeadUrl()).
                        show(getActivity().getSupportFragmentManager(), "SkillLaunchPanelFragment");
                dismiss();
                break;
        }
    }
}
