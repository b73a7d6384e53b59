/*
 * Keyboard action listener that starts a search only for the search action and returns true to
 * mark it consumed. Other actions return false, so their default handling applies.
 */
package app.listeners.screens;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evrito.new_ethiopian_movie.activities.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {

        if (action == EditorInfo.IME_ACTION_SEARCH) {
            SearchActivity.startSearch(activity);
            return true;
        }
        return false;
    }
}
