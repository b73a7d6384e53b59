/*
 * Swipe-to-refresh handler that reloads the home feed through loadHome, whose response or error
 * handler turns the spinner off again.
 */
package app.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public RefreshListener(HomeFragment homeFragment) {

        this.fragment = homeFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadHome();
    }

}
