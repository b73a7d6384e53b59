/*
 * Handles a tap on a featured news row by sending the item to one destination: the store, a link,
 * the video player or YouTube page, or the detail screen. It keeps the adapter for its context and
 * shared lastClickTime, and the holder for the thumbnail used in the detail transition.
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
import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;

public class FeaturedNewsClickListener implements View.OnClickListener {

    public final FeaturedNewsAdapter adapter;

    public final NewsItem news;

    public final FeaturedNewsAdapter.FeaturedNewsViewHolder holder;

    public FeaturedNewsClickListener(FeaturedNewsAdapter adapter, NewsItem news, FeaturedNewsAdapter.FeaturedNewsViewHolder holder) {
        this.adapter = adapter;
        this.news = news;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {


        // A tap within 1000 ms of the last accepted tap on any row of this adapter does nothing.
        // Rejected taps do not move the mark.
        if (System.currentTimeMillis() - adapter.lastClickTime < 1000) {
            return;
        }

        adapter.lastClickTime = System.currentTimeMillis();

        //check for ad and open it

        if (news.actionType.equals("1")) {

            // Only actionType "1" takes this route. Other non-"0" values fall through to the
            // checks below.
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
                // The whole item is serialized with Gson under "news_json", the same key the
                // detail screen receives.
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

        // The transition needs Lollipop or later, a non-null MainActivity.instance and an image
        // path longer than 6 characters. Otherwise the detail screen opens without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MainActivity.instance != null && news.imageUrl.length() > 6) {
            ActivityOptionsCompat transitionOptions = MainActivity.instance.createImageTransition((ImageView) holder.thumbnail);
            adapter.context.startActivity(news_intent, transitionOptions.toBundle());
        } else {
            adapter.context.startActivity(news_intent);
        }

    }
}
