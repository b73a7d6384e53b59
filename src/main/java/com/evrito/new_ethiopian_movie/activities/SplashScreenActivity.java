/*
 * Launcher screen. It shows a loader and sends the category request through RequestManager's
 * shared queue. SplashResponseListener and SplashErrorListener, both given this activity, handle
 * the answer. The retry button sends the same request again.
 */
package com.evrito.new_ethiopian_movie.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.RequestManager;
import app.listeners.screens.SplashErrorListener;
import app.listeners.screens.SplashRequest;
import app.listeners.screens.SplashResponseListener;
import app.utils.ApiConfig;
import app.utils.ThemeHelper;

import com.evrito.new_ethiopian_movie.R;

/**
 * Launcher screen: asks for the categories, then SplashResponseListener opens the main screen.
 * On failure the no-internet view offers a retry.
 */
public class SplashScreenActivity extends AppCompatActivity {

    public View loadingView, noInternetView;

    /**
     * Static accessor that gives the listener classes this screen's no-internet view.
     */
    public static View getNoInternetView(SplashScreenActivity activity) {
        return activity.noInternetView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_splash);

        loadingView = findViewById(R.id.loadingView);
        noInternetView = findViewById(R.id.noInternetView);
        // Retry reuses requestCategories, so it resets the views exactly as the first attempt
        // does.
        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCategories();
            }
        });

        requestCategories();
    }

    /**
     * Shows the loader and sends the category request.
     */
    public final void requestCategories() {
        // The error view is hidden and the loader shown before each attempt, so a retry never
        // leaves the old error on screen.
        noInternetView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        SplashRequest request = new SplashRequest(this, ApiConfig.getBaseUrl() + "category/get",
                new SplashResponseListener(this), new SplashErrorListener(this));
        RequestManager.getInstance(this).addToRequestQueue(request, "volley_request_tag");
    }
}
