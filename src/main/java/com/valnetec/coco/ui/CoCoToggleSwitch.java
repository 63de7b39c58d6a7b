/*
 * Draws a two-state switch whose state lives in the open flag. A tap goes through onClick to
 * setOpen with notify on, which redraws and reports the new state. Code that sets the state from
 * outside can pass notify false so the listener is not called back.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valnetec.coco.R;

/** On/off switch: a track with a round knob on the right when open. A tap flips it and tells the listener. */
public class CoCoToggleSwitch extends View implements View.OnClickListener {

    public interface OnChangedListener {
        void onChanged(boolean open);
    }

    private boolean open;
    private OnChangedListener mChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;

    public CoCoToggleSwitch(Context context) {
        this(context, null);
    }

    public CoCoToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultWidth = (int) (50 * density);
        // The default size is 50 by 30 dp. onMeasure uses it when the parent leaves the size open,
        // or caps it when the parent only sets a maximum.
        defaultHeight = (int) (30 * density);
        setOnClickListener(this);
    }

    public void setmChangedListener(OnChangedListener listener) {
        mChangedListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Sets the state; when notify is true, the listener hears of the state set. */
    public void setOpen(boolean open, boolean notify) {
        this.open = open;
        invalidate();
        // The listener is told even when the new state equals the old one.
        if (notify && mChangedListener != null) {
            mChangedListener.onChanged(open);
        }
    }

    @Override
    public void onClick(View v) {
        setOpen(!open, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(getResources().getColor(open ? R.color.toggle_on : R.color.toggle_off));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.toggle_knob));
        // The knob's centre sits one radius in from either end, so the knob fits inside the
        // rounded track. Its radius is 0.4 of the height: a 60 px tall switch has a 30 px end
        // radius and a 24 px knob, leaving a 6 px rim.
        float knobX = open ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius - height / 10, paint);
    }
}
