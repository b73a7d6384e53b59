/*
 * Click handler that opens the system display settings screen and then closes the main activity's
 * drawer.
 */
package app.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.evrito.new_ethiopian_movie.MainActivity;

public class DisplaySettingsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DisplaySettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Any exception from the launch is swallowed, and because the drawer close comes after it,
        // a failed launch leaves the drawer open.
        try {

            activity.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));

            MainActivity.closeDrawer(activity);

        } catch (Exception ignored) {

        }
    }
}
