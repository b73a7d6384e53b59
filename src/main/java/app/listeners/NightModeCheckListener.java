/*
 * Switch listener that stores the night-mode flag in default shared preferences and then
 * relaunches the app, so the stored flag is read on the fresh start.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.evrito.new_ethiopian_movie.MainActivity;

public class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public NightModeCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("is_night_mode_on", isChecked);
            // commit writes synchronously, so the flag is stored before the restart below begins.
            editor.commit();
        }

        // restart the app so the new mode takes effect
        Intent intent = activity.getBaseContext().getPackageManager()
            .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        // If the launch activity is already in the task, CLEAR_TOP removes the activities above
        // it. finish then removes this activity, so a screen in the old mode is not left behind.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
