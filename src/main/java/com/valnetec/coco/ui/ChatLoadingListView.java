package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Chat list: scrolled to its top (when refreshing is allowed) it asks its listener once for older
 * messages, until {@link #onLoadComplete()}.
 */
public class ChatLoadingListView extends ListView implements AbsListView.OnScrollListener {

    /** Asked for the messages before the oldest one shown. */
    public interface OnLoadPreChatListener {
        void onLoadPreChat();
    }

    private OnLoadPreChatListener preChatListener;
    private boolean canRefresh = true;
    private boolean loading;
    private int firstVisible;

    public ChatLoadingListView(Context context) {
        this(context, null);
    }

    public ChatLoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadPreChatListener(OnLoadPreChatListener listener) {
        preChatListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void onLoadComplete() {
        loading = false;
    }

    /** Shows the row at position, clamped to the list. */
    public void setSelectedPosition(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        setSelection(Math.max(0, Math.min(position, count - 1)));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && firstVisible == 0 && canRefresh && !loading && preChatListener != null) {
            loading = true;
            preChatListener.onLoadPreChat();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
    }
}
