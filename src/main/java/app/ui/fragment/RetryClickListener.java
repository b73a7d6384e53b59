package app.ui.fragment;

import android.view.View;

import b.v.y;

public class RetryClickListener implements View.OnClickListener {
    public final NewsFragment fragment;

    public RetryClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Retry only reloads when y.d reports true for the context; otherwise the tap does
        // nothing.
        if (y.d(this.fragment.context)) {
            this.fragment.loadPage(0);
        }
    }
}
