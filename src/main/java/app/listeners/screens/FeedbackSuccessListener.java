/*
 * Volley success callback for feedback submission that ignores the response body, shows the sent
 * message from resources as a toast and closes the feedback screen.
 */
package app.listeners.screens;

import com.evrito.new_ethiopian_movie.R;
import com.evrito.new_ethiopian_movie.activities.FeedbackActivity;

public class FeedbackSuccessListener implements com.android.volley.Response.Listener {

    public final FeedbackActivity activity;

    public FeedbackSuccessListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        FeedbackActivity.showToast(activity, activity.getString(R.string.feedback_sent));

        //finish the activity
        activity.finish();
    }
}
