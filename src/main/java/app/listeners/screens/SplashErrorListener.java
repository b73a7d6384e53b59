package app.listeners.screens;

import android.view.View;

import c.a.b.t;

import com.evrito.new_ethiopian_movie.activities.SplashScreenActivity;

/**
 * Any request error hides loading and shows the no internet view.
 */
public class SplashErrorListener implements c.a.b.p.a_2 {

    public final SplashScreenActivity activity;

    public SplashErrorListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(t error) {

        //hide the loading view
        activity.loadingView.setVisibility(View.GONE);
        activity.noInternetView.setVisibility(View.VISIBLE);
    }
}
