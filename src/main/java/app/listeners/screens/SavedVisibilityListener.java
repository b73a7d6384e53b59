/*
 * Count callback for the saved list adapter that shows the saved screen's empty view when the
 * count reaches zero; a nonzero count leaves the view as it is.
 */
package app.listeners.screens;

import android.view.View;

import app.ui.adapter.NewsAdapter;

import com.evrito.new_ethiopian_movie.activities.SavedActivity;

public class SavedVisibilityListener implements NewsAdapter.OnCountChangedListener {

    public final SavedActivity activity;

    public SavedVisibilityListener(SavedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {

        if (count == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);

        }
    }
}
