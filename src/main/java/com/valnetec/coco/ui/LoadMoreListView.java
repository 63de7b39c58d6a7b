/*
 * A ListView that acts as its own scroll listener and calls the load-more callback whenever
 * scrolling stops with the final row on screen. After a call, the loading flag blocks further
 * calls until the owner calls onLoadMoreComplete. setCanLoadMore(false) blocks calls entirely.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.LoadMoreCallback;

/** A list that tells its LoadMoreCallback once when its last row comes into view, until onLoadMoreComplete. */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private LoadMoreCallback loadMoreCallback;
    private boolean canLoadMore = true;
    private boolean loading;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself here routes idle scroll states to checkLoadMore; setting a different
        // scroll listener on this list would replace it and stop the load-more checks.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(LoadMoreCallback callback) {
        loadMoreCallback = callback;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void checkLoadMore() {
        // Example: with 20 rows nothing happens until getLastVisiblePosition() reaches 19, and an
        // empty list never triggers.
        if (!canLoadMore || loading || loadMoreCallback == null || getCount() == 0
                || getLastVisiblePosition() < getCount() - 1) {
            return;
        }
        // The flag is set before the callback runs, so a second idle check made before
        // onLoadMoreComplete returns early.
        loading = true;
        loadMoreCallback.onLoadMore();
    }
}
