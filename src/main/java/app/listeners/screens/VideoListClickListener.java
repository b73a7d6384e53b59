/*
 * Click handler that requests page 0 of the video list through the activity's static helper, only
 * when the app helper reports a network connection.
 */
package app.listeners.screens;

import android.view.View;

import app.utils.AppHelper;

import com.evrito.new_ethiopian_movie.activities.VideoListActivity;

public class VideoListClickListener implements View.OnClickListener {

    public final VideoListActivity activity;

    public VideoListClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (AppHelper.isNetworkConnected(activity)) {
            VideoListActivity.requestPage(activity, 0);
        }
    }
}
