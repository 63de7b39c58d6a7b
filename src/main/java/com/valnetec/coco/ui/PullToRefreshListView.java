/*
 * Wraps an inner ListView between two state TextViews in a vertical LinearLayout: a header that
 * grows while the user drags down at the list top, and a footer shown during load-more.
 * onInterceptTouchEvent takes a downward drag past the touch slop away from the list when the list
 * is at its top. onTouchEvent then sizes the header to half the drag distance and starts a refresh
 * on release past the threshold. The inner list's scroll callbacks drive checkLoadMore. Both
 * states stay set until the owner calls the matching complete method, and refreshing also blocks
 * pulls and load-more.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;

/**
 * A ListView with a pull-down refresh header and a load-more row under it. A pull on the list top
 * refreshes when refresh is on; the list's last row coming into view after a scroll loads more when
 * load-more is on. The owner ends each state with onRefreshComplete() / onLoadMoreComplete().
 */
public class PullToRefreshListView extends LinearLayout implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private ListView mListView;
    private TextView headerView;
    private TextView footerView;
    private ListAdapter adapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Turned on by setOnRefreshListener with a non-null listener; setCanRefresh can override it
     * either way afterwards.
     */
    private boolean canRefresh;
    /**
     * False until setCanLoadMore(true); setting a load-more listener alone does not enable
     * loading.
     */
    private boolean canLoadMore;
    /**
     * True from startRefresh until onRefreshComplete; while it is set, touches pass straight
     * through and load-more is skipped.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * The last state reported by the inner list, read by onScroll so that only scrolls in progress
     * check for load-more.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Y of the last ACTION_DOWN; the pull distance is measured from it.
     */
    private float downY;
    /**
     * True once a drag has been claimed for pull-to-refresh, either by the intercept or by a down
     * at the top; cleared on up or cancel.
     */
    private boolean pulling;
    private int touchSlop;
    private int refreshHeight;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 48 dp in pixels: the height of both the header and the footer, and the halved pull
        // distance needed to refresh.
        refreshHeight = (int) (48 * getResources().getDisplayMetrics().density);

        headerView = createStateText(context);
        headerView.setVisibility(GONE);
        // The header is added first so it sits above the list; it starts hidden, and only its
        // height changes during a pull.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));

        mListView = new ListView(context);
        mListView.setOnScrollListener(this);
        // Height 0 with weight 1 gives the list all the space left after a visible header and
        // footer.
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        footerView = createStateText(context);
        footerView.setText(R.string.ptr_loading_more);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));
    }

    private TextView createStateText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(getResources().getColor(R.color.ptr_state_text));
        return text;
    }

    public ListView getmListView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        mListView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        canRefresh = listener != null;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /** Touches go to the list itself, which gets them first. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mListView.setOnTouchListener(listener);
    }

    public void setEmptyView(View emptyView) {
        mListView.setEmptyView(emptyView);
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setSelector(Drawable selector) {
        mListView.setSelector(selector);
    }

    public void addHeader(View header) {
        mListView.addHeaderView(header);
    }

    public void addHeaderView(View header) {
        mListView.addHeaderView(header);
    }

    public void addListHeaderView(View header) {
        mListView.addHeaderView(header);
    }

    public void addListFooterView(View footer) {
        mListView.addFooterView(footer);
    }

    /** Shows the refreshing state and asks the refresh listener for new data. */
    public void refresh() {
        startRefresh();
    }

    public void startRefreshing() {
        startRefresh();
    }

    public void startRefresh() {
        // showRefreshing sets the flag before the listener runs, so a listener that calls
        // onRefreshComplete synchronously leaves the view idle.
        showRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void showRefreshing() {
        refreshing = true;
        headerView.setText(R.string.ptr_refreshing);
        // Restores the full height, since a pull may have left the header taller or shorter.
        setHeaderHeight(refreshHeight);
        headerView.setVisibility(VISIBLE);
    }

    /** Ends the refreshing state; the code the caller passes is not used. */
    public void finishRefresh(int code) {
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        // Restores the standard height after a drag has changed it.
        setHeaderHeight(refreshHeight);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    private boolean isListAtTop() {
        // A hidden or childless list counts as at the top, so a pull is allowed over an empty
        // list.
        if (mListView.getVisibility() != VISIBLE || mListView.getChildCount() == 0) {
            return true;
        }
        // The first row must be fully down. For example, with paddingTop 8 px, a first child whose
        // top is at 5 px is still scrolled and blocks the pull.
        return mListView.getFirstVisiblePosition() == 0
                && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, or with refresh off, no gesture is intercepted, so the list scrolls
        // normally.
        if (!canRefresh || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts. With touchSlop 16, a move 20 px below downY at
                // the list top is taken; an upward drag never passes this test.
                if (event.getY() - downY > touchSlop && isListAtTop()) {
                    pulling = true;
                    // Returning true sends ACTION_CANCEL to the list and routes the rest of the
                    // gesture to onTouchEvent here.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canRefresh || refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // A down that reaches this view starts a pull only if the list is at the top;
                // returning false otherwise drops the rest of the gesture.
                pulling = isListAtTop();
                return pulling;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    // The header height is half the finger travel: a 150 px drag gives 75 px,
                    // which passes 48 px at density 1 and shows the release text.
                    int height = (int) ((event.getY() - downY) / 2);
                    if (height > 0) {
                        headerView.setText(height >= refreshHeight ? R.string.ptr_release_to_refresh : R.string.ptr_pull_to_refresh);
                        setHeaderHeight(height);
                        headerView.setVisibility(VISIBLE);
                    } else {
                        // Dragging back above the start point hides the header, and the release
                        // check then ignores its last height.
                        headerView.setVisibility(GONE);
                    }
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A refresh needs a visible header at least refreshHeight tall, and
                    // ACTION_CANCEL never refreshes even when the pull went far enough.
                    boolean far = headerView.getVisibility() == VISIBLE && headerView.getLayoutParams().height >= refreshHeight;
                    if (far && event.getAction() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        // Short pulls and cancels reset the header through the same path that ends
                        // a refresh.
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return pulling;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the list is moving, every scroll step also checks load-more, so loading can start
        // before a fling stops.
        if (scrollState != SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        // Only one load runs at a time, and none during a refresh.
        if (!canLoadMore || loadingMore || refreshing || loadMoreListener == null) {
            return;
        }
        // Loading fires only when the last position of the inner list is visible; getCount
        // includes any header or footer rows added to the inner list. Example: with 10 rows, a
        // last visible position of 9 triggers loading.
        if (adapter == null || adapter.isEmpty() || mListView.getLastVisiblePosition() < mListView.getCount() - 1) {
            return;
        }
        // The flag and footer are set before the listener runs, so further onScroll calls during
        // the same fling return early.
        loadingMore = true;
        footerView.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore();
    }
}
