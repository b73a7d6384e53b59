/*
 * Paging listener for the video list that loads the page after the activity's current page;
 * pull-to-refresh does nothing.
 */
package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.VideoListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VideoListLoadMoreListener implements XRecyclerView.LoadingListener {

    public final VideoListActivity activity;

    public VideoListLoadMoreListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadVideos(activity.currentPage + 1);
    }

    @Override
    public void onRefresh() {

    }
}
