package com.valnetec.coco.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valnetec.coco.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView with a letter index bar on its right. The name list holds one letter per adapter row,
 * in row order; the bar shows each letter once, and a touch on a letter moves the list to the
 * first row with that letter. The list is the ListView child given in the layout (one is made when
 * the layout gives none). The name list is read again at each layout pass, so letters added to it
 * later show once the list's adapter reports the change.
 */
public class QuickLocationListViewLayout extends FrameLayout {
    private ListView mListView;
    private IndexBar indexBar;
    private List<String> nameList;

    public QuickLocationListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                mListView = (ListView) getChildAt(i);
                break;
            }
        }
        if (mListView == null) {
            mListView = new ListView(getContext());
            addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indexBar = new IndexBar(getContext());
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        addView(indexBar, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public ListView getmListView() {
        return mListView;
    }

    public void setListViewAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
        indexBar.refreshLetters();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (indexBar != null) {
            indexBar.refreshLetters();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void jumpTo(String letter) {
        if (nameList == null) {
            return;
        }
        int index = nameList.indexOf(letter);
        if (index >= 0) {
            mListView.setSelection(index + mListView.getHeaderViewsCount());
        }
    }

    /** The letter column: each distinct letter of the name list once, in list order. */
    private class IndexBar extends View {
        private final List<String> letters = new ArrayList<String>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float maxCellHeight;

        IndexBar(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            maxCellHeight = 20 * density;
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(getResources().getColor(R.color.quick_location_letter));
        }

        void refreshLetters() {
            List<String> fresh = new ArrayList<String>();
            if (nameList != null) {
                for (String name : nameList) {
                    if (name != null && !fresh.contains(name)) {
                        fresh.add(name);
                    }
                }
            }
            if (!fresh.equals(letters)) {
                letters.clear();
                letters.addAll(fresh);
                invalidate();
            }
        }

        private float cellHeight() {
            return Math.min(maxCellHeight, (float) getHeight() / Math.max(1, letters.size()));
        }

        private float top() {
            return (getHeight() - cellHeight() * letters.size()) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = cellHeight();
            float top = top();
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = (cell - metrics.ascent - metrics.descent) / 2;
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, top + i * cell + baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                int index = (int) ((event.getY() - top()) / cellHeight());
                if (index >= 0 && index < letters.size()) {
                    jumpTo(letters.get(index));
                }
            }
            return true;
        }
    }
}
