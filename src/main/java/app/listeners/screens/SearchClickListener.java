/*
 * Click handler that runs the search screen's static search routine for the held activity, the
 * same routine the keyboard search action uses.
 */
package app.listeners.screens;

import android.view.View;

import com.evrito.new_ethiopian_movie.activities.SearchActivity;

public class SearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.startSearch(activity);
    }
}
