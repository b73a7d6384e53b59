/*
 * Handles a tap on a NewsAdapter row with the same debounce and routing as the other news
 * listeners: store for actionType "1", a valid link, a video, or the detail screen. It also reads
 * adapter.layoutMode. Mode 3 marks the detail intent as offline, and the mode chooses which
 * activity builds the shared-element transition.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import app.models.NewsItem;

import androidx.core.app.ActivityOptionsCompat;
import app.utils.AppHelper;

import com.google.gson.Gson;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.evrito.new_ethiopian_movie.activities.NewsDetailActivity;
import com.evrito.new_ethiopian_movie.activities.SavedActivity;
import com.evrito.new_ethiopian_movie.activities.SearchActivity;
import com.evrito.new_ethiopian_movie.activities.SourceActivity;
import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;

public class SectionNewsClickListener implements View.OnClickListener {

    public final NewsAdapter adapter;

    public final NewsItem news;

    public final NewsAdapter.NewsViewHolder holder;

    public SectionNewsClickListener(NewsAdapter adapter, NewsItem news, NewsAdapter.NewsViewHolder holder) {
        this.adapter = adapter;
        this.news = news;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The debounce is shared with every other row of the same NewsAdapter through its
        // lastClickTime. Rejected taps do not reset it.
        if (System.currentTimeMillis() - adapter.lastClickTime < 1000) {
            return;
        }

        adapter.lastClickTime = System.currentTimeMillis();

        //check for ad and open it

        if (news.actionType.equals("1")) {


            // Only "1" opens the store. Other values continue to the link check.
            AppHelper.openStore(adapter.context, news.link);

            return;

        }

        //check if it is links news and open link
        if (URLUtil.isValidUrl(news.link)) {

            AppHelper.openUrl(adapter.context, news.link);

            return;
        }

        //open movie and video
        if (news.videoId.length() > 6) {

            //play in the app or open the YouTube page

            if (AppHelper.isYouTubeInstalled(adapter.context)) {
                Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
                // The item is passed as Gson JSON under "news_json".
                intent.putExtra("news_json", new Gson().toJson(news));
                adapter.context.startActivity(intent);
            } else {
                AppHelper.openUrl(adapter.context, "https://www.youtube.com/watch?v=" + news.videoId);
            }

            return;
        }

        if (adapter.layoutMode == 5 && news.videoId.length() > 6) {

            //play in the app or open the YouTube page

            if (AppHelper.isYouTubeInstalled(adapter.context)) {
                Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
                intent.putExtra("news_json", new Gson().toJson(news));
                adapter.context.startActivity(intent);
            } else {
                AppHelper.openUrl(adapter.context, "https://www.youtube.com/watch?v=" + news.videoId);
            }

            return;
        }

        //open news detail page
        //prepare news detail json
        String json_news = new Gson().toJson(news);

        Intent news_intent = new Intent(adapter.context, NewsDetailActivity.class);
        news_intent.putExtra("news_json", json_news);

        // Mode 3 adds the boolean extra "is_offline" set to true. Other modes send no such extra.
        if (adapter.layoutMode == 3) {

            news_intent.putExtra("is_offline", true);

        }

        // The transition needs Lollipop or later and an image path longer than 7 characters. An
        // 8-character path qualifies; a 7-character one opens without the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && news.imageUrl.length() > 7) {

            ActivityOptionsCompat transitionOptions;

            // Mode 2 uses SourceActivity, 3 uses SavedActivity, 4 uses SearchActivity, and any
            // other mode uses MainActivity. The static instance of the chosen activity must be set
            // for that mode.
            if (adapter.layoutMode == 2) {
                transitionOptions = SourceActivity.instance.buildImageTransition(holder.imageView);
            } else if (adapter.layoutMode == 3) {
                transitionOptions = SavedActivity.instance.imageTransition(holder.imageView);
            } else if (adapter.layoutMode == 4) {
                transitionOptions = SearchActivity.instance.imageTransition(holder.imageView);
            } else {
                transitionOptions = MainActivity.instance.createImageTransition((ImageView) holder.imageView);
            }
            adapter.context.startActivity(news_intent, transitionOptions.toBundle());
        } else {
            adapter.context.startActivity(news_intent);
        }


    }
}
