/*
 * Renders each NewsSection as a row with a category header and two news tiles: the section's first
 * item on the left and its second item on the right. onBindViewHolder fills both tiles through the
 * nested NewsItemViewHolder, choosing a thumbnail source and labels for each, and attaches title,
 * arrow, left and right click listeners. The tile listeners call back into openNewsItem, which
 * shares one lastClickTime across every tile of this adapter to drop rapid repeat taps.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.models.NewsItem;
import app.models.NewsSection;
import app.utils.ApiConfig;
import app.utils.ThemeHelper;

import androidx.core.app.ActivityOptionsCompat;
import app.utils.AppHelper;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.evrito.new_ethiopian_movie.R;
import com.evrito.new_ethiopian_movie.activities.NewsDetailActivity;
import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    //Fields
    public Context context;
    public List<NewsSection> items;

    /**
     * This starts at construction time, so openNewsItem ignores a tap made within the first second
     * after the adapter is built.
     */
    public long lastClickTime = System.currentTimeMillis();

    /**
     * Set only in the constructor. AppHelper.timeAgo computes every date label relative to this
     * value.
     */
    public long referenceTime;


    //Constructor
    public CategoryAdapter(Context context, List<NewsSection> items, long referenceTime) {
        this.context = context;
        this.items = items;
        this.referenceTime = referenceTime;
    }

    //This method returns the size of the list
    @Override
    public int getItemCount() {

        return items != null ? items.size() : 0;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        //get the object
        NewsSection news = items.get(position);

        //display data
        categoryViewHolder.categoryTitle.setText(news.title);

        // Only before Lollipop is the arrow tinted in code with the accent colour. A failure there
        // is ignored and leaves the arrow untinted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            try {

                categoryViewHolder.categoryArrow.setColorFilter(ThemeHelper.getAccentColor(context));

            } catch (Exception ignored) {

            }
        }

        //category header listeners
        categoryViewHolder.categoryTitle.setOnClickListener(new TitleClickListener(this, position, news));

        categoryViewHolder.categoryArrow.setOnClickListener(new ImageClickListener(this, position, news));


        //load thumbnails
        int thumb_w = 320, thumb_h = 200;

        //First news

        //title
        categoryViewHolder.leftItem.titleText.setText(news.first.title);

        //Cover
        categoryViewHolder.leftItem.thumbnail.setMaxHeight(getThumbWidth());

        //title visibility
        if (news.first.title.length() <= 0)
            categoryViewHolder.leftItem.titleText.setVisibility(View.GONE);
        else
            categoryViewHolder.leftItem.titleText.setVisibility(View.VISIBLE);

        //title
        categoryViewHolder.rightItem.titleText.setText(news.second.title);

        //Cover
        categoryViewHolder.rightItem.thumbnail.setMaxHeight(getThumbWidth());

        //title visibility
        if (news.second.title.length() <= 0)
            categoryViewHolder.rightItem.titleText.setVisibility(View.GONE);
        else
            categoryViewHolder.rightItem.titleText.setVisibility(View.VISIBLE);

        //Left
        categoryViewHolder.leftItem.viewCountText.setText(AppHelper.formatViewCount(news.first.viewCount) + " " + context.getString(R.string.views));

        //Right
        categoryViewHolder.rightItem.viewCountText.setText(AppHelper.formatViewCount(news.second.viewCount) + " " + context.getString(R.string.views));

        //date
        categoryViewHolder.leftItem.dateText.setText(AppHelper.timeAgo(referenceTime, AppHelper.parseDate(news.first.date)));

        //Right
        categoryViewHolder.rightItem.dateText.setText(AppHelper.timeAgo(referenceTime, AppHelper.parseDate(news.second.date)));

        //check if item is an ad and set view count as well sponsored
        if (!news.first.actionType.equals("0")) {
            // Any actionType other than "0" replaces the count and date just set with the ad and
            // sponsored labels. The ribbon code below can still overwrite the count slot, so a
            // sponsored video shows its duration there but keeps "sponsored" as its date.
            categoryViewHolder.leftItem.viewCountText.setText(R.string.ad);
            categoryViewHolder.leftItem.dateText.setText(R.string.sponsored);
        }

        if (!news.second.actionType.equals("0")) {
            categoryViewHolder.rightItem.viewCountText.setText(R.string.ad);
            categoryViewHolder.rightItem.dateText.setText(R.string.sponsored);
        }


        // By default the thumbnail is the item's image path appended to the API base URL.
        String first_image_url = ApiConfig.getBaseUrl() + news.first.imageUrl;

        // An image path under 7 characters counts as absent. A video id of 7 or more characters
        // then switches to that video's thumbnail; for example an empty imageUrl with an
        // 11-character videoId loads its mqdefault image.
        if (news.first.imageUrl.length() < 7 && news.first.videoId.length() > 6) {
            first_image_url = "https://img.youtube.com/vi/" + news.first.videoId + "/mqdefault.jpg";
        }

        // Otherwise a short image path gets the placeholder.
        if (news.first.imageUrl.length() < 7 && news.first.videoId.length() < 7) {

            //no image
            categoryViewHolder.leftItem.thumbnail.setImageResource(R.drawable.placeholder_huleaddis);

            // This path makes no Picasso request. The tile gets a fixed drawable plus a
            // placeholder background instead.
            categoryViewHolder.leftItem.thumbnail.setBackground(AppHelper.placeholder(context, 600, 400));

        } else {

            RequestCreator first_img_request = Picasso.with(context).load(first_image_url);

            // The same 320 by 200 placeholder is shown while loading and again if the load fails.
            first_img_request.placeholder(AppHelper.placeholder(thumb_w, thumb_h));

            first_img_request.error(AppHelper.placeholder(thumb_w, thumb_h));

            first_img_request.into(categoryViewHolder.leftItem.thumbnail, null);
        }


        //Second news

        String second_image_url = ApiConfig.getBaseUrl() + news.second.imageUrl;

        // The right tile follows the same rules as the left one: a short image path falls back to
        // a long enough video id, and otherwise to the placeholder branch.
        if (news.second.imageUrl.length() < 7 && news.second.videoId.length() > 6) {
            second_image_url = "https://img.youtube.com/vi/" + news.second.videoId + "/mqdefault.jpg";
        }

        if (news.second.imageUrl.length() < 7 && news.second.videoId.length() < 7) {

            //no image
            categoryViewHolder.rightItem.thumbnail.setImageResource(R.drawable.placeholder_huleaddis);

            categoryViewHolder.rightItem.thumbnail.setBackground(AppHelper.placeholder(context, 600, 400));

        } else {

            RequestCreator second_img_request = Picasso.with(context).load(second_image_url);

            second_img_request.placeholder(AppHelper.placeholder(thumb_w, thumb_h));

            second_img_request.error(AppHelper.placeholder(thumb_w, thumb_h));

            second_img_request.into(categoryViewHolder.rightItem.thumbnail, null);
        }

        //attach listeners
        //left
        View.OnClickListener news_click_listener = new LeftNewsClickListener(this, news, categoryViewHolder);

        // Listeners are rebuilt on each bind so they capture this row's section and holder.
        // openNewsItem receives the holder's thumbnail as the source of its transition.
        categoryViewHolder.leftItem.itemView.setOnClickListener(news_click_listener);

        //right
        news_click_listener = new RightNewsClickListener(this, news, categoryViewHolder);

        categoryViewHolder.rightItem.itemView.setOnClickListener(news_click_listener);

        //set action ribbons

        //left
        if (news.first.videoId.length() > 6) {
            //youtube
            categoryViewHolder.leftItem.playButton.setVisibility(View.VISIBLE);

            // A video id of 7 or more characters marks a video. The play icon is shown, and the
            // count slot shows the duration instead of views or the ad label.
            categoryViewHolder.leftItem.playButton.setImageResource(R.drawable.ic_icon_play_small);

            //show duration
            categoryViewHolder.leftItem.viewCountText.setText(news.first.duration); //duration

        } else {

            // Otherwise, a link that URLUtil accepts gets the web icon and web label. With
            // neither, the ribbon is hidden, which also clears what a recycled holder showed
            // before.
            if (URLUtil.isValidUrl(news.first.link)) {
                categoryViewHolder.leftItem.playButton.setVisibility(View.VISIBLE);

                categoryViewHolder.leftItem.playButton.setImageResource(R.drawable.ic_vector_web);

                categoryViewHolder.leftItem.viewCountText.setText(R.string.web);

            } else {
                categoryViewHolder.leftItem.playButton.setVisibility(View.GONE);
            }
        }

        //right
        if (news.second.videoId.length() > 6) {
            //youtube
            categoryViewHolder.rightItem.playButton.setVisibility(View.VISIBLE);

            categoryViewHolder.rightItem.playButton.setImageResource(R.drawable.ic_icon_play_small);

            //show duration
            categoryViewHolder.rightItem.viewCountText.setText(news.second.duration); //duration

        } else {

            if (URLUtil.isValidUrl(news.second.link)) {
                categoryViewHolder.rightItem.playButton.setImageResource(R.drawable.ic_vector_web);

                categoryViewHolder.rightItem.viewCountText.setText(R.string.web);

                categoryViewHolder.rightItem.playButton.setVisibility(View.VISIBLE);

            } else {
                categoryViewHolder.rightItem.playButton.setVisibility(View.GONE);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //inflate the view
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.singe_raw_category_holder, null);


        return new CategoryViewHolder(mView);
    }


    //view holder
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryTitle;

        public ImageView categoryArrow;

        public NewsItemViewHolder leftItem;

        public NewsItemViewHolder rightItem;

        public CategoryViewHolder(View view) {
            super(view);

            categoryTitle = (TextView) view.findViewById(R.id.textViewCategoryHolder);

            categoryArrow = (ImageView) view.findViewById(R.id.imageViewCategoryArrow);

            leftItem = new NewsItemViewHolder(view.findViewById(R.id.news1));

            rightItem = new NewsItemViewHolder(view.findViewById(R.id.news2));

            //add view listener
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }

    /**
     * A plain holder, not a RecyclerView.ViewHolder, that caches one tile's views inside the row.
     * itemView is the tile root and serves as its click target.
     */
    public class NewsItemViewHolder {

        public RoundedImageView thumbnail;

        public TextView titleText;

        public TextView viewCountText;

        public TextView dateText;

        public ImageView playButton;

        public View itemView;

        public NewsItemViewHolder(View parent) {

            itemView = parent;

            thumbnail = (RoundedImageView) parent.findViewById(R.id.imageViewNews);

            titleText = (TextView) parent.findViewById(R.id.textViewTitle);

            viewCountText = (TextView) parent.findViewById(R.id.textViewViewCounter);

            dateText = (TextView) parent.findViewById(R.id.textViewDate);

            playButton = (ImageView) parent.findViewById(R.id.imageViewPlayButton);
        }

    }

    /**
     * Takes two thirds of the system display width, using integer division before the cast: 1080
     * gives 720 and 1000 gives 666. onBindViewHolder uses the result as each thumbnail's maximum
     * height.
     */
    public static int getThumbWidth() {

        int w = Resources.getSystem().getDisplayMetrics().widthPixels;

        double need = (w * 2 / 3);

        return (int) need;
    }


    /**
     * The first matching rule wins. actionType "1" goes to AppHelper.openStore. A valid URL goes
     * to AppHelper.openUrl. A video id of 7 or more characters plays in VideoPlayerActivity if the
     * YouTube app is installed, and otherwise opens the watch page. Anything else opens
     * NewsDetailActivity, with the item as Gson JSON under "news_json".
     */
    public final void openNewsItem(NewsItem news, ImageView thumbnail) {

        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }

        // The mark moves only for accepted taps. Taps at 0, 500 and 1100 ms are accepted, dropped
        // and accepted, because 1100 − 0 ≥ 1000.
        lastClickTime = System.currentTimeMillis();

        //check for ad and open it

        if (news.actionType.equals("1")) {


            // Only "1" reaches the store here, although binding labels every non-"0" value as an
            // ad. Other values fall through to the link, video and detail checks.
            AppHelper.openStore(context, news.link);

            return;

        }

        //check if it is links news and open link
        if (URLUtil.isValidUrl(news.link)) {

            AppHelper.openUrl(context, news.link);

            return;
        }

        //open movie and video
        if (news.videoId.length() > 6) {

            //play in the app or open the YouTube page

            if (AppHelper.isYouTubeInstalled(context)) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("news_json", new Gson().toJson(news));
                context.startActivity(intent);
            } else {
                AppHelper.openUrl(context, "https://www.youtube.com/watch?v=" + news.videoId);
            }

            return;
        }

        //open news detail page

        //prepare news detail json
        String json_news = new Gson().toJson(news);

        Intent news_intent = new Intent(context, NewsDetailActivity.class);
        news_intent.putExtra("news_json", json_news);

        // The shared-element transition from the tapped thumbnail needs Lollipop or later and an
        // image path longer than 6 characters. It uses MainActivity.instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && news.imageUrl.length() > 6) {
            ActivityOptionsCompat transitionOptions = MainActivity.instance.createImageTransition(thumbnail);
            context.startActivity(news_intent, transitionOptions.toBundle());
        } else {
            context.startActivity(news_intent);
        }


    }


}
