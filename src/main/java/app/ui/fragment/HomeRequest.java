/*
 * Volley GET string request (method 0) that ScrollListener uses for paged news, sending two api
 * key headers. Success and failure handling come entirely from the listeners passed in.
 */
package app.ui.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class HomeRequest extends StringRequest {

    public HomeRequest(HomeFragment homeFragment, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(0, url, listener, errorListener);
    }

    // API key parameters sent with the request
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_key2", "YOUR_API_KEY_2");
        return params;
    }
}
