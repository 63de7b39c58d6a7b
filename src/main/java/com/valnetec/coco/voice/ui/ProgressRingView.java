/*
 * Draws a progress arc that grows with the uptime clock. startProgress sets the span and moves the
 * start earlier, so the arc can begin part-filled. onDraw works out the filled fraction again on
 * each pass and paints the arc clockwise from the top.
 */
package com.valnetec.coco.voice.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills from a start second over the given number of seconds. */
public class ProgressRingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long startTime;
    private long totalMillis;

    public ProgressRingView(Context context) {
        this(context, null);
    }

    public ProgressRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF29B6F6);
    }

    public void startProgress(int fromSecond, long seconds) {
        // The span covers the seconds already passed plus the seconds left, at least one second in
        // all. For example, fromSecond 10 and seconds 20 give 30000 ms.
        totalMillis = Math.max(1, seconds + fromSecond) * 1000L;
        // The start is set fromSecond seconds earlier, so the first draw shows 10000 of 30000 ms,
        // a 120-degree arc.
        startTime = SystemClock.uptimeMillis() - fromSecond * 1000L;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Before startProgress, totalMillis is 0 and the ring is drawn empty. Otherwise the
        // fraction is capped at 1.
        float done = totalMillis == 0 ? 0 : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) totalMillis);
        canvas.drawArc(bounds, -90, 360 * done, false, paint);
        // The view repaints every 100 ms while the arc is short of full.
        if (done < 1f) {
            postInvalidateDelayed(100);
        }
    }
}
