package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.SplashScreenActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * GET request for the splash data with the key headers added.
 */
public class SplashRequest extends c.a.b.v.i {

    public SplashRequest(
        SplashScreenActivity activity,
        String url,
        c.a.b.p.b_2 listener,
        c.a.b.p.a_2 errorListener) {

        // method 0 is a GET request
        super(0, url, listener, errorListener);
    }

    @Override
    public Map<String, String> e() throws c.a.b.a_2 {

        Map<String, String> headers = new HashMap<String, String>();

        headers.put("api_key", "YOUR_API_KEY");

        headers.put("api_key2", "YOUR_API_KEY2");

        return headers;
    }
}
