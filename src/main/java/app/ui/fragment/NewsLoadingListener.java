package app.ui.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Connects pull-to-refresh and load-more gestures of the list to the fragment's paging.
 */
public class NewsLoadingListener implements XRecyclerView.LoadingListener {
    public final NewsFragment fragment;

    public NewsLoadingListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    // Loads the next page once a page has been loaded
    @Override
    public void onLoadMore() {
        // Until a page has loaded, currentPage may still be -1, so the load-more indicator is just
        // stopped instead of requesting page 0 twice.
        if (this.fragment.dataLoaded) {
            this.fragment.loadPage(this.fragment.currentPage + 1);
        } else {
            this.fragment.recyclerView.loadMoreComplete();
        }
    }

    // Reloads the first page
    @Override
    public void onRefresh() {
        NewsFragment.refreshPage(this.fragment, 0);
    }
}
