/*
 * Click handler that hands off to the app helper's page-opening routine and then closes the main
 * activity's drawer.
 */
package app.listeners;

import android.view.View;

import app.utils.AppHelper;

import com.evrito.new_ethiopian_movie.MainActivity;

public class FacebookClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public FacebookClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // An exception from the helper is swallowed and skips the drawer close.
        try {

            AppHelper.openFacebookPage(activity);

            MainActivity.closeDrawer(activity);

        } catch (Exception ignored) {

        }
    }
}
