/*
 * Opens SourceActivity for the source of a news row when its name or logo is tapped, passing the
 * item as Gson JSON under "news_json". Taps are debounced through the adapter's shared
 * lastClickTime. The adapter's layoutMode decides whether anything opens and which activity
 * supplies the logo's shared-element transition.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.models.NewsItem;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.evrito.new_ethiopian_movie.activities.SavedActivity;
import com.evrito.new_ethiopian_movie.activities.SearchActivity;
import com.evrito.new_ethiopian_movie.activities.SourceActivity;
import com.evrito.new_ethiopian_movie.activities.VideoListActivity;

public class NewsClickListener implements View.OnClickListener {

    public final NewsAdapter adapter;
    public final NewsItem news;
    public final NewsAdapter.NewsViewHolder holder;

    public NewsClickListener(NewsAdapter adapter, NewsItem news, NewsAdapter.NewsViewHolder holder) {
        this.adapter = adapter;
        this.news = news;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Debounce: ignore if last click was < 1 second ago
        if (System.currentTimeMillis() - adapter.lastClickTime < 1000) {
            return;
        }
        // Updated before the mode check, so a tap in layout mode 2 still restarts the one-second
        // window.
        adapter.lastClickTime = System.currentTimeMillis();

        if (adapter.layoutMode == 2) {
            return;
        }

        Intent intent = new Intent(adapter.context, SourceActivity.class);
        intent.putExtra("news_json", new com.google.gson.Gson().toJson(news));

        // A transition needs Lollipop or later and a set MainActivity.instance. Modes 3, 4 and 5
        // also need that activity's static instance to be set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MainActivity.instance != null) {
            androidx.core.app.ActivityOptionsCompat activityOptions;
            if (adapter.layoutMode == 3) {
                activityOptions = SavedActivity.instance.sourceLogoTransition(holder.sourceLogo);
            } else if (adapter.layoutMode == 4) {
                activityOptions = SearchActivity.instance.sourceLogoTransition(holder.sourceLogo);
            } else if (adapter.layoutMode == 5) {
                activityOptions = VideoListActivity.instance.buildLogoTransition(holder.sourceLogo);
            } else {
                activityOptions = MainActivity.instance.createCircularImageTransition(holder.sourceLogo);
            }
            adapter.context.startActivity(intent, activityOptions.toBundle());
        } else {
            adapter.context.startActivity(intent);
        }
    }
}
