/*
 * A custom View that draws the adapter's item texts in rows of itemHeight centered on currentItem,
 * with offset shifting every row during a drag. A drag past the touch slop feeds scrollBy, which
 * steps currentItem each time offset passes half a row and tells the changing listeners about each
 * step. When the finger lifts, offset snaps back to zero. A tap instead jumps by the number of
 * rows between the tap and the middle. Scroll listeners hear start and finish around both
 * gestures, and the adapter observer clamps currentItem and redraws when the data changes.
 */
package com.valnetec.coco.ui.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.valnetec.coco.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelViewAdapter;

/**
 * Vertical picker: the adapter's items one under another, the current item in the middle between
 * two lines. A drag moves the items (the current item changes as they pass the middle); a tap on
 * a row above or below the middle makes that row current.
 */
public class WheelView extends View {
    /**
     * Rows the view asks room for when the parent allows it: 5 times 40 dp, plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private int mMiddleItemFontColor;
    private int itemFontColor;
    /**
     * 40 dp in pixels; one row's height, used for drawing, for placing taps and for scroll steps.
     */
    private final int itemHeight;
    private final int touchSlop;
    private float downY;
    private float lastY;
    /**
     * Pixel shift of all rows during a drag, kept within half a row either way; zero at rest.
     */
    private float offset;
    /**
     * True from the first move past touchSlop until up or cancel.
     */
    private boolean scrolling;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change clamps currentItem to the new count and redraws.
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mMiddleItemFontColor = getResources().getColor(R.color.wheel_middle_text);
        itemFontColor = getResources().getColor(R.color.wheel_item_text);
        linePaint.setColor(getResources().getColor(R.color.wheel_line));
        linePaint.setStrokeWidth(Math.max(1, density));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregisters from the old adapter so its changes no longer redraw this wheel.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void setmMiddleItemFontColor(int color) {
        mMiddleItemFontColor = color;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index current (kept within the items) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        // Does nothing when there are no items. Example with 10 items: setCurrentItem(15) selects
        // 9 and setCurrentItem(-2) selects 0.
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        // Listeners are told only on a real change. A copy of the list is iterated, so a listener
        // can add listeners while it is being told.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Any drag offset is dropped so the new item draws centered.
            offset = 0;
            invalidate();
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Reads the adapter again; the current item stays, kept within the items. */
    public void invalidateWheel(boolean clearCaches) {
        int count = getItemsCount();
        // Example: current item 7 and an adapter that shrinks to 5 items gives 4; an empty adapter
        // gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        offset = 0;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height fits five rows, and resolveSize lets an exact or smaller parent
        // size win.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Top of the middle row; the two lines frame it.
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);

        int count = getItemsCount();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so the text's glyph box centers on the row's center line.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        // Rows drawn on each side of the middle: a height of 200 px with 40 px rows gives
        // 200/40/2+1 = 3, one more than fits, so a shifted row still shows at the edge.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            textPaint.setColor(i == 0 ? mMiddleItemFontColor : itemFontColor);
            canvas.drawText(text.toString(), getWidth() / 2f, centerY + i * itemHeight + offset + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                scrolling = false;
                // Keeps scrolling parents from taking the drag away from the wheel.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastY is reset at the slop point so the distance covered before the drag started
                // does not jump the items.
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    lastY = event.getY();
                    notifyScrollingStarted();
                }
                if (scrolling) {
                    // Dragging down (positive dy) moves toward earlier items.
                    scrollBy(event.getY() - lastY);
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    endScroll();
                } else {
                    // Tap row relative to the middle: with 40 px rows, a tap 85 px below center
                    // rounds 2.125 to 2 and moves two items on; taps in the middle row do nothing.
                    int row = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (row != 0) {
                        // A tap is reported as a short scroll, so scroll listeners see start and
                        // finish around the change.
                        notifyScrollingStarted();
                        setCurrentItem(currentItem + row);
                        notifyScrollingFinished();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    endScroll();
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollBy(float dy) {
        offset += dy;
        int count = getItemsCount();
        // Each pass beyond half a row steps one item and takes a full row off the offset. With 40
        // px rows, an offset of 70 becomes 30, then -10, moving back two items.
        while (offset > itemHeight / 2f && currentItem > 0) {
            offset -= itemHeight;
            moveCurrent(currentItem - 1);
        }
        while (offset < -itemHeight / 2f && currentItem < count - 1) {
            offset += itemHeight;
            moveCurrent(currentItem + 1);
        }
        // At the first or last item the loops stop, and this clamp keeps the rows from moving more
        // than half a row past the end.
        offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
        invalidate();
    }

    /**
     * Unlike setCurrentItem, this keeps the drag offset and does no bounds check; scrollBy's loop
     * conditions already keep the index in range.
     */
    private void moveCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    private void endScroll() {
        scrolling = false;
        // There is no settle animation; the rows snap straight back to center on release.
        offset = 0;
        invalidate();
        notifyScrollingFinished();
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }
}
