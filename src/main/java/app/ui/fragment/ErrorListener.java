package app.ui.fragment;

import android.view.View;

import c.a.b.p;
import c.a.b.t;

public class ErrorListener implements p.a_2 {
    public final HomeFragment fragment;

    public ErrorListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void a(t error) {
        // Clearing the flag lets the next scroll to the bottom retry; currentPage is unchanged, so
        // the same page is requested.
        fragment.loadingMore = false;

        // hiding the loading view...
        fragment.loadingView.setVisibility(View.GONE);
    }
}
