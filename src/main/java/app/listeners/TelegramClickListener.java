/*
 * Click handler that opens a fixed invite URI with a view intent in whichever installed app
 * handles it, then closes the main activity's drawer.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrito.new_ethiopian_movie.MainActivity;

public class TelegramClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public TelegramClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Any exception, such as no app able to open the URI, is swallowed and the drawer stays
        // open.
        try {

            activity.startActivity(
                new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://t.me/joinchat/EXAMPLE_INVITE_CODE"
                    )
                )
            );

            MainActivity.closeDrawer(activity);

        } catch (Exception ignored) {

        }
    }
}
