package app.ui.fragment;

import c.a.b.p;
import c.a.b.v.i;

import java.util.HashMap;
import java.util.Map;

/**
 * Latest-news page request; the fragment argument is not kept.
 */
public class HomeRequest extends i {

    public HomeRequest(HomeFragment homeFragment, String url, p.b_2 listener, p.a_2 errorListener) {
        super(0, url, listener, errorListener);
    }

    // API key parameters sent with the request
    @Override
    public Map<String, String> e() throws c.a.b.a_2 {
        // Same parameters as the home request in HomeFragment.loadHome; change both together.
        Map<String, String> params = new HashMap<>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_key2", "YOUR_API_KEY_2");
        return params;
    }
}
