/*
 * Centered, cancellable dialog that shows an image for the current voice room and pops in with a
 * scale animation. loadImage takes the current room's rid, fetches a profile with 2 and that id,
 * and shows its image with autoplay off when a URL exists. onResume scales the content up from its
 * center in 300 ms, with a JinyanAnimationListener that holds this fragment. getImage exposes the
 * image view, which is nulled in onDestroyView, and the close button dismisses.
 */
package com.valnetec.coco.skill;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.VoiceRoomInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.JinyanAnimationListener;
import unnamed.UserInfoService;
import unnamed.RoomSeatService;
import unnamed.ServiceLocator;
import unnamed.UserProfile;
import unnamed.DimenUtil;

/**
 * 禁言
 */
public class SkillJinyanFragment extends FixedDialogFragment implements View.OnClickListener {
    /**
     * Saved in onViewCreated so onResume has a view to animate.
     */
    private View contentView;
    private SimpleDraweeView image;
    private Button closeButton;

    public static SimpleDraweeView getImage(SkillJinyanFragment fragment) {
        return fragment.image;
    }

    public static SkillJinyanFragment newInstance() {
        return new SkillJinyanFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.fragment_skill_jinyan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        initViews(view);
        loadImage();
    }

    private void initViews(View view) {
        image = (SimpleDraweeView) view.findViewById(R.id.image);
        closeButton = (Button) view.findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);
    }

    private void loadImage() {
        VoiceRoomInfo room = ServiceLocator.get(RoomSeatService.class).getCurrentRoom();
        String rid = room.getRid();
        // The profile is looked up with 2 and the room id.
        UserProfile up = ServiceLocator.get(UserInfoService.class).getProfile(2, rid);
        // With no profile or an empty URL, the image view keeps its layout default.
        if (up != null && !TextUtils.isEmpty(up.getImageUrl())) {
            Uri uri = Uri.parse(up.getImageUrl());
            AbstractDraweeController ctrl = Fresco
                    .newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(false)
                    .build();
            image.setController(ctrl);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is fixed at 336dp, and the height is kept.
        getDialog().getWindow().setLayout(DimenUtil.dpToPx(336.0F), getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Grows from zero to full size on both axes around the view's center.
        Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setAnimationListener(new JinyanAnimationListener(this));
        contentView.startAnimation(animation);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so getImage returns null once the view is gone.
        image = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_close:
                dismiss();
                break;
        }
    }
}
