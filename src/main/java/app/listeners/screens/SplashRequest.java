/*
 * Volley GET string request for the splash screen that adds two fixed key headers. The activity
 * argument is not stored, and the URL and callbacks go straight to the base request.
 */
package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.SplashScreenActivity;

import java.util.HashMap;
import java.util.Map;

public class SplashRequest extends com.android.volley.toolbox.StringRequest {

    public SplashRequest(
        SplashScreenActivity activity,
        String url,
        com.android.volley.Response.Listener listener,
        com.android.volley.Response.ErrorListener errorListener) {

        // method 0 is a GET request
        super(0, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {

        Map<String, String> headers = new HashMap<String, String>();

        headers.put("api_key", "YOUR_API_KEY");

        headers.put("api_key2", "YOUR_API_KEY2");

        return headers;
    }
}
