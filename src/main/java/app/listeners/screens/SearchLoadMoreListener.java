/*
 * Paging listener for the search results list that fetches the page after the activity's current
 * page for the current query; pull-to-refresh does nothing.
 */
package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.SearchActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchLoadMoreListener implements XRecyclerView.LoadingListener {

    public final SearchActivity activity;

    public SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.fetchResults(activity.page + 1, activity.currentQuery);
    }

    @Override
    public void onRefresh() {

    }
}
