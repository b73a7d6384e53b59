/*
 * Click handler that fetches search results again from page 0 for the current query, only when the
 * app helper reports a network connection; otherwise the click does nothing.
 */
package app.listeners.screens;

import android.view.View;

import app.utils.AppHelper;

import com.evrito.new_ethiopian_movie.activities.SearchActivity;

public class SearchRefreshClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchRefreshClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppHelper.isNetworkConnected(activity)) {
            activity.fetchResults(0, activity.currentQuery);
        }
    }
}
