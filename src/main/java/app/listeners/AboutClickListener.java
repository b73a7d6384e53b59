/*
 * Click handler that launches the about screen with an explicit intent built from the held main
 * activity, then closes that activity's navigation drawer through its static helper.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.evrito.new_ethiopian_movie.activities.AboutActivity;

public class AboutClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(
            new Intent(activity, AboutActivity.class)
        );

        MainActivity.closeDrawer(activity);
    }
}
