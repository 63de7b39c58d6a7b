/*
 * Inflates a fixed title-bar layout into itself and keeps references to its parts, so each setter
 * just forwards to one child. The middle and right slots can also host a caller's view through
 * setInContainer, which empties the slot, detaches the view from any old parent and shows the
 * slot. The replace flag decides whether the stock title, text and image stay visible beside the
 * caller's view.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;

/** Screen title bar: back image on the left, title in the middle, text and image on the right. */
public class CommonTitleBar extends RelativeLayout {
    private ImageView leftImage;
    private View leftDivider;
    private TextView middleTitle;
    private FrameLayout middleContainer;
    private FrameLayout rightContainer;
    private TextView rightText;
    private ImageView rightImage;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout's root to this bar. The findViewById calls below need
        // the layout to hold all these ids; otherwise the fields stay null and the matching
        // setters throw NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        leftImage = (ImageView) findViewById(R.id.left_back_button);
        leftDivider = findViewById(R.id.iv_title_bar_divider);
        middleTitle = (TextView) findViewById(R.id.common_header_title_middle);
        middleContainer = (FrameLayout) findViewById(R.id.common_title_middle_container);
        rightContainer = (FrameLayout) findViewById(R.id.common_title_right_container);
        rightText = (TextView) findViewById(R.id.title_bar_text_view_right);
        rightImage = (ImageView) findViewById(R.id.title_bar_image_right);
    }

    public void setMiddleTitle(String title) {
        middleTitle.setText(title);
    }

    public void setMiddleTitle(int resId) {
        middleTitle.setText(resId);
    }

    public void setLeftImageClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightImageVisible(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightImageClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    public void setRightTvVisible(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setRightTvText(String text) {
        rightText.setText(text);
    }

    /**
     * Takes a colour value, not a resource id, because it goes straight to setTextColor.
     */
    public void setRightTvColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTvClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /** colorRes is a colour resource id. */
    public void setTitleBackgroudColor(int colorRes) {
        setBackgroundResource(colorRes);
    }

    /**
     * alpha runs from 0 to 255. The background drawable is mutated first so the change does not
     * reach other views sharing that drawable. The title gets the same value as a fraction, so 128
     * becomes about 0.5.
     */
    public void setTitleAlpha(int alpha) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(alpha);
        }
        middleTitle.setAlpha(alpha / 255f);
    }

    public void setLeftImageAlpha(int alpha) {
        leftImage.setAlpha(alpha / 255f);
    }

    public void setLeftDividerImageAlpha(int alpha) {
        leftDivider.setAlpha(alpha / 255f);
    }

    /** Puts view in the middle, in place of the title when replace is true. */
    public void setCenterView(View view, boolean replace) {
        setInContainer(middleContainer, view);
        middleTitle.setVisibility(replace ? View.GONE : View.VISIBLE);
    }

    public void setMiddleView(View view, boolean replace) {
        setCenterView(view, replace);
    }

    /** Puts view on the right, in place of the right text and image when replace is true. */
    public void setRightView(View view, boolean replace) {
        setInContainer(rightContainer, view);
        // With replace false, the stock right text and image keep their current visibility next to
        // the new view.
        if (replace) {
            rightText.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        }
    }

    private static void setInContainer(FrameLayout container, View view) {
        container.removeAllViews();
        // A view can have only one parent, and addView throws if the view still sits in another
        // layout, so it is removed from that layout first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }
}
