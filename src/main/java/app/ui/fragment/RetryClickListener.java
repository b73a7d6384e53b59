package app.ui.fragment;

import android.view.View;

import app.utils.AppHelper;

public class RetryClickListener implements View.OnClickListener {
    public final NewsFragment fragment;

    public RetryClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Retry only reloads when a network is connected; otherwise the tap does
        // nothing.
        if (AppHelper.isNetworkConnected(this.fragment.context)) {
            this.fragment.loadPage(0);
        }
    }
}
