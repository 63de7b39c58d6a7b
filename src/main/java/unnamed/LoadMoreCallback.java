package unnamed;

/** Told by a LoadMoreListView when its last row comes into view. */
public interface LoadMoreCallback {
    void onLoadMore();
}
