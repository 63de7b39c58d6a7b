/*
 * Frame layout that plays skill-attack banners. addEffect inflates a banner into the inner
 * container, binds both avatars and the skill's room effect animation, and slides it left 88dp
 * over two seconds with a SlideShortListener attached. slideLong (264dp over four seconds) and
 * shrink (scale to zero in half a second) are reached through static helpers. The idle flag and
 * pendingPosts list are state exposed by static accessors; addEffect clears idle, and nothing in
 * this class sets it back or touches the list. registerListener and unregisterListener attach the
 * BattleNotifyListener to battle notifications and need to be called in pairs.
 */
package com.valnetec.coco.skill;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.ui.RoundImageView;
import com.valnetec.core.manager.model.VoiceRoomInfo;
import com.valnetec.core.manager.model.battle.SkillPost;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.BattleNotifyListener;
import unnamed.SlideShortListener;
import unnamed.SlideLongListener;
import unnamed.ImageLoader;
import unnamed.UserInfoService;
import unnamed.RoomSeatService;
import unnamed.ServiceLocator;
import unnamed.SkillConfig;
import unnamed.DimenUtil;

public class SkillEffectLayout extends FrameLayout {

    private Context context;
    private FrameLayout container;

    /**
     * Starts true, and addEffect sets it false; only setIdle sets it true again.
     */
    private boolean idle = true;
    private List<SkillPost> pendingPosts = new ArrayList<>();

    public static void startSlideLong(SkillEffectLayout layout, FrameLayout view) {
        layout.slideLong(view);
    }

    public static void startEffect(SkillEffectLayout layout, SkillPost post) {
        layout.addEffect(post);
    }

    public static boolean isIdle(SkillEffectLayout layout) {
        return layout.idle;
    }

    public static boolean setIdle(SkillEffectLayout layout, boolean idle) {
        layout.idle = idle;
        return idle;
    }

    /**
     * Returns the live list as a raw type, so callers change the same list this layout holds.
     */
    public static List getPendingPosts(SkillEffectLayout layout) {
        return layout.pendingPosts;
    }

    public static void startShrink(SkillEffectLayout layout, FrameLayout view) {
        layout.shrink(view);
    }

    /**
     * Every constructor inflates the layout at once, so container is set before any effect is
     * added.
     */
    public SkillEffectLayout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public SkillEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public SkillEffectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_skill_effect, this, true);
        container = (FrameLayout) findViewById(R.id.container);
    }

    public void registerListener() {
        // battleListener is created when the field initializes, so registering it is valid right
        // after construction.
        EventCenter.getInstance().register("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_NOTIFY_BATTLE_IN_VOICE_ROOM", battleListener);
    }

    public void unregisterListener() {
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.BattleEvent.TYPE_ON_NOTIFY_BATTLE_IN_VOICE_ROOM", battleListener);
    }

    private EventListener battleListener = new BattleNotifyListener(this);

    /**
     * 当前语音房间的 kind 是否为 0
     */
    public boolean isNormalRoom() {
        VoiceRoomInfo info = ServiceLocator.get(RoomSeatService.class).getCurrentRoom();
        // When there is no current room this returns false.
        return info != null ? info.getKind() == 0 : false;
    }

    private void addEffect(SkillPost post) {
        idle = false;
        // Inflated with attachToRoot false and added after binding, so the banner joins the
        // container with its images already set.
        FrameLayout effect = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_skill_effect_banner, container, false);
        bindEffect(effect, post);
        container.addView(effect);
        slideShort(effect);
    }

    private void bindEffect(FrameLayout view, SkillPost post) {
        SimpleDraweeView effectImage = (SimpleDraweeView) view.findViewById(R.id.image_effect);
        RoundImageView attackerAvatar = (RoundImageView) view.findViewById(R.id.round_avatar_attacker);
        RoundImageView targetAvatar = (RoundImageView) view.findViewById(R.id.round_avatar_target);

        ImageLoader.displayImageWithDefault(post.getAttackerHeadUrl(), attackerAvatar, R.drawable.default_user_avatar);
        ImageLoader.displayImageWithDefault(post.getTargetHeadUrl(), targetAvatar, R.drawable.default_user_avatar);

        // When the skill is unknown, the effect image stays empty but the avatars still load.
        SkillConfig skill = ServiceLocator.get(UserInfoService.class).getSkill(post.getSkillId());
        if (skill != null) {
            effectImage.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(skill.getRoomEffectUrl())
                    .setAutoPlayAnimations(true)
                    .build());
        }
    }

    /**
     * Scales the view from 1 to 0 on both axes together; the view itself stays in the container.
     */
    private void shrink(final FrameLayout view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    private void slideShort(final FrameLayout view) {
        // With one value, ObjectAnimator animates from the current translation, so a fresh banner
        // moves from 0 to -88dp.
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "translationX", -DimenUtil.dpToPx(88.0F));
        ani.setInterpolator(new LinearInterpolator());
        ani.setDuration(2 * 1000);
        ani.addListener(new SlideShortListener(this, view));
        ani.start();
    }

    private void slideLong(final FrameLayout view) {
        // Starting from the current translation, a banner already at -88dp moves a further 176dp
        // to -264dp over four seconds.
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "translationX", -DimenUtil.dpToPx(264.0F));
        ani.setInterpolator(new LinearInterpolator());
        ani.setDuration(4 * 1000);
        ani.addListener(new SlideLongListener(this, view));
        ani.start();
    }

}
