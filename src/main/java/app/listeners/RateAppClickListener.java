/*
 * Click handler that asks for the app's store listing through a market-scheme URI built from the
 * package name. It falls back to a web listing URL when no app handles that scheme, and closes the
 * main activity's drawer either way.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrito.new_ethiopian_movie.MainActivity;

public class RateAppClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        try {

            // The package name is appended as the id query value, so the listing always matches
            // the installed app.
            activity.startActivity(
                new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "market://details?id="
                            + activity.getPackageName()
                    )
                )
            );

            MainActivity.closeDrawer(activity);

        } catch (ActivityNotFoundException anfe) {

            // Only ActivityNotFoundException is caught, so a failure of this fallback launch
            // reaches the caller.
            activity.startActivity(
                new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "http://play.google.com/store/apps/details?id="
                            + activity.getPackageName()
                    )
                )
            );

            MainActivity.closeDrawer(activity);
        }
    }
}
