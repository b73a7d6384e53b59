/*
 * Volley string request for feedback that sends two fixed key headers. It builds its form body
 * from the feedback screen's title, email and feedback inputs, plus the SIM country code. Volley
 * calls getParams when it encodes the body, so the inputs are read at send time rather than when
 * the request is built.
 */
package app.listeners.screens;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evrito.new_ethiopian_movie.activities.FeedbackActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest extends com.android.volley.toolbox.StringRequest {

    public final FeedbackActivity activity;

    public FeedbackRequest(
        FeedbackActivity activity,
        int method,
        String url,
        com.android.volley.Response.Listener listener,
        com.android.volley.Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {

        Map<String, String> headers = new HashMap<String, String>();

        headers.put("api_key", "YOUR_API_KEY");

        headers.put("api_key2", "YOUR_API_KEY2");

        return headers;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        // Each text value is trimmed before it is sent.
        params.put("title", activity.titleInput.getText().toString().trim());

        // The country stays empty if the telephony call throws, and the field is sent in either
        // case.
        String simCountryIso = "";
        try {
            TelephonyManager tm =
                (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            simCountryIso = tm.getSimCountryIso();
        } catch (Exception ignored) {

        }

        params.put("country", simCountryIso);

        params.put("email", activity.emailInput.getText().toString().trim());
        params.put("body", activity.feedbackInput.getText().toString().trim());

        return params;
    }
}
