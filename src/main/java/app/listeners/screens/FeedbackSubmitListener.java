/*
 * Click handler for the feedback screen that validates the feedback text and switches the screen
 * to its loading state. It then queues a POST to the feedback endpoint through the shared request
 * manager, and the success and error listeners handle the outcome.
 */
package app.listeners.screens;

import android.view.View;

import app.listeners.RequestManager;

import app.utils.ApiConfig;

import com.evrito.new_ethiopian_movie.activities.FeedbackActivity;

public class FeedbackSubmitListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        FeedbackActivity.dismissKeyboard(activity, activity);

        // Trimmed text of length 0 and text of 1 to 4 characters get different messages: "abcd" is
        // rejected and "abcde" is sent.
        if (activity.feedbackInput.getText().toString().trim().length() == 0) {
            FeedbackActivity.showToast(activity, "Please enter your feedback first");
            return;
        }

        if (activity.feedbackInput.getText().toString().trim().length() < 5) {
            FeedbackActivity.showToast(activity, "Please enter a valid feedback first");
            return;
        }

        activity.loadingView.setVisibility(View.VISIBLE);

        activity.sendButton.setVisibility(View.GONE);

        // method 1 is a POST request
        activity.pendingRequest = new FeedbackRequest(
            activity,
            1,
            ApiConfig.getBaseUrl() + "feedback/post",
            new FeedbackSuccessListener(activity),
            new FeedbackErrorListener(activity)
        );

        // The request is stored on the activity before it is queued and carries a fixed tag.
        RequestManager.getInstance(activity).addToRequestQueue(activity.pendingRequest, "volley_request_tag");
    }
}
