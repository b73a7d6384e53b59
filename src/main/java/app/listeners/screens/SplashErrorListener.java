/*
 * Volley error callback for the splash request that swaps the loading view for the no-internet
 * view whatever the error, leaving the user on the splash screen.
 */
package app.listeners.screens;

import android.view.View;

import com.android.volley.VolleyError;

import com.evrito.new_ethiopian_movie.activities.SplashScreenActivity;

public class SplashErrorListener implements com.android.volley.Response.ErrorListener {

    public final SplashScreenActivity activity;

    public SplashErrorListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        //hide the loading view
        activity.loadingView.setVisibility(View.GONE);
        activity.noInternetView.setVisibility(View.VISIBLE);
    }
}
