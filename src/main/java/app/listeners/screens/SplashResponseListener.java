/*
 * Volley success callback for the splash request that parses the response as categories. If any
 * are found, it caches the raw response and its api version in preferences and opens the main
 * screen. An empty parse result instead shows the no-internet view and stays on the splash screen.
 */
package app.listeners.screens;

import android.content.Intent;
import android.view.View;

import app.utils.AppHelper;

import app.utils.PrefsHelper;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.evrito.new_ethiopian_movie.activities.SplashScreenActivity;

import org.json.JSONObject;

import java.util.List;

public class SplashResponseListener implements com.android.volley.Response.Listener {

    public final SplashScreenActivity activity;

    public SplashResponseListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object responseObj) {
        String response = (String) responseObj;

        //hide the loading view
        activity.loadingView.setVisibility(View.GONE);

        List<?> list = AppHelper.parseCategories(
            response,
            "category"
        );

        // The raw response text is cached rather than the parsed list, so the cached value is the
        // full JSON.
        if (list.size() > 0) {
            //cache my categories
            PrefsHelper.putString(
                activity,
                "category_json",
                response
            );

            try {
                JSONObject responseObject = new JSONObject(response);
                // A response without api_version caches 0. A JSON parse failure skips the version
                // write but still opens the main screen.
                int apiVersion = 0;

                if (responseObject.has("api_version")) {
                    apiVersion = responseObject.getInt("api_version");
                }
                PrefsHelper.putInt(activity, "cached_api_version", apiVersion);

            } catch (Exception ignored) {

            }

            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            //hide the loading view
            activity.loadingView.setVisibility(View.GONE);

            SplashScreenActivity.getNoInternetView(activity).setVisibility(View.VISIBLE);
        }
    }
}
