package app.utils;

import android.app.Activity;
import android.content.Context;

import com.evrito.new_ethiopian_movie.R;

/**
 * Theme and colours of the current mode; night mode is on unless the user turned it off.
 */
public class ThemeHelper {

    private static boolean isNight(Context context) {
        return PrefsHelper.getBoolean(context, "is_night_mode_on", true);
    }

    // called before setContentView so the layout inflates with the chosen theme
    public static void applyTheme(Activity activity) {
        activity.setTheme(isNight(activity) ? R.style.AppTheme_Night : R.style.AppTheme_Day);
    }

    public static int getTintColor(Context context) {
        return context.getResources().getColor(isNight(context) ? R.color.tint_night : R.color.tint_day);
    }

    public static int getIconColor(Context context) {
        return context.getResources().getColor(isNight(context) ? R.color.icon_night : R.color.icon_day);
    }

    public static int getAccentColor(Context context) {
        return context.getResources().getColor(R.color.accent);
    }
}
