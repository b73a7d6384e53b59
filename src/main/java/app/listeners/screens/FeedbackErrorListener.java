/*
 * Volley error callback for feedback submission. It shows the error message and a retry prompt as
 * toasts, hides the loading view and shows the send button again, undoing the state the submit
 * handler set.
 */
package app.listeners.screens;

import android.view.View;

import com.android.volley.VolleyError;

import com.evrito.new_ethiopian_movie.activities.FeedbackActivity;

public class FeedbackErrorListener implements com.android.volley.Response.ErrorListener {

    public final FeedbackActivity activity;

    public FeedbackErrorListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        FeedbackActivity.showToast(activity, error.getMessage());

        activity.loadingView.setVisibility(View.GONE);
        FeedbackActivity.showToast(activity, "Feedback not sent, Please try again.");

        activity.sendButton.setVisibility(View.VISIBLE);
    }

}
