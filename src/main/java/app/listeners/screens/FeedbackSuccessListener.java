package app.listeners.screens;

import com.evrito.new_ethiopian_movie.R;
import com.evrito.new_ethiopian_movie.activities.FeedbackActivity;

/**
 * On success, shows the sent message and closes the feedback screen.
 */
public class FeedbackSuccessListener implements c.a.b.p.b_2 {

    public final FeedbackActivity activity;

    public FeedbackSuccessListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {

        FeedbackActivity.showToast(activity, activity.getString(R.string.feedback_sent));

        //finish the activity
        activity.finish();
    }
}
