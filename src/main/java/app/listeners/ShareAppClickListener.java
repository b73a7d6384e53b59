/*
 * Click handler that sends a plain-text share intent inviting others to install the app, then
 * closes the main activity's drawer.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.evrito.new_ethiopian_movie.R;

public class ShareAppClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShareAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            // The text joins a fixed invitation, the app name string resource, and a store web URL
            // ending in this package's name.
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "This is "
                    + activity.getString(R.string.app_name)
                    + " app, i invite you to download it on google play : https://play.google.com/store/apps/details?id="
                    + activity.getPackageName()
            );

            sendIntent.setType("text/plain");

            // Any exception from the launch is swallowed and skips the drawer close.
            activity.startActivity(sendIntent);

            MainActivity.closeDrawer(activity);

        } catch (Exception ignored) {

        }
    }
}
