/*
 * Opens SourceActivity for a tapped source card, passing the source as Gson JSON under
 * "source_json". On Lollipop and later with MainActivity.instance set, the card's large image
 * becomes the shared element of the transition.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.models.SourceInfo;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.evrito.new_ethiopian_movie.activities.SourceActivity;

public class SourceClickListener implements View.OnClickListener {

    public final SourceAdapter adapter;
    public final SourceInfo source;
    public final SourceAdapter.SourceViewHolder holder;

    public SourceClickListener(SourceAdapter adapter, SourceInfo source, SourceAdapter.SourceViewHolder holder) {
        this.adapter = adapter;
        this.source = source;
        this.holder = holder;
    }

    /**
     * Unlike NewsClickListener, taps here are not debounced.
     */
    @Override
    public void onClick(View v) {
        // Any exception, from serialization or from starting the activity, is swallowed, so a
        // failed launch leaves the screen unchanged.
        try {
            Intent intent = new Intent(adapter.context, SourceActivity.class);
            intent.putExtra("source_json", new com.google.gson.Gson().toJson(source));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MainActivity.instance != null) {
                androidx.core.app.ActivityOptionsCompat activityOptions = MainActivity.instance.createImageTransition(holder.imageView);
                adapter.context.startActivity(intent, activityOptions.toBundle());
            } else {
                adapter.context.startActivity(intent);
            }
        } catch (Exception error) {
        }
    }
}
