/*
 * Click handler for the retry button on the no-internet view. It reloads the home feed only when
 * AppHelper reports a network connection; otherwise the tap does nothing.
 */
package app.ui.fragment;

import android.view.View;

import app.utils.AppHelper;

public class HomeRetryClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public HomeRetryClickListener(HomeFragment homeFragment) {

        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {

        // checking for the network connection
        if (AppHelper.isNetworkConnected(fragment.context)){
            fragment.loadHome();
        }
    }
}
