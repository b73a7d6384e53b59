/*
 * Volley error handler for a load-more page request. It clears the fragment's loadingMore flag so
 * the next scroll to the bottom can try again, and it hides the loading view.
 */
package app.ui.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorListener implements Response.ErrorListener {
    public final HomeFragment fragment;

    public ErrorListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingMore = false;

        // hiding the loading view...
        fragment.loadingView.setVisibility(View.GONE);
    }
}
