/*
 * Click handler that starts the feedback screen with an explicit intent and then closes the main
 * activity's drawer. It has no try block, so a launch exception reaches the caller.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.evrito.new_ethiopian_movie.activities.FeedbackActivity;

public class FeedbackClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public FeedbackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(
            new Intent(activity, FeedbackActivity.class)
        );

        MainActivity.closeDrawer(activity);
    }
}
