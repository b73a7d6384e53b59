/*
 * Shows NewsItem rows as single_raw_news cards in a RecyclerView and removes saved ones. Binding
 * fills the text and picks the image source: a server path, a YouTube thumbnail or a placeholder.
 * It also marks video and link rows and attaches listeners: SectionNewsClickListener on the card,
 * NewsClickListener on the source name and logo, and DeleteClickListener on the save button.
 * NewsClickListener also reads layoutMode and lastClickTime, so one debounce window covers every
 * row of an adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.utils.ApiConfig;
import app.newsdb.SavedNewsDbHelper;
import app.listeners.screens.SavedVisibilityListener;
import app.models.NewsItem;

import com.evrito.new_ethiopian_movie.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    public List<NewsItem> items;
    public long now;
    public Context context;
    /**
     * Row style: 3 shows the save button in place of the relative time. NewsClickListener treats 2
     * as no action and picks its transition from 3, 4 or 5.
     */
    public int layoutMode;
    public OnCountChangedListener listener;
    /**
     * Set at construction, so source taps in the first second after the adapter is built are
     * ignored.
     */
    public long lastClickTime = System.currentTimeMillis();

    public NewsAdapter(Context context, List<NewsItem> items, long now, int layoutMode) {
        this.context = context;
        this.items = items;
        this.now = now;
        this.layoutMode = layoutMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_news, null);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        NewsItem news = this.items.get(position);

        viewHolder.titleView.setText(news.title);
        viewHolder.bodyView.setText(news.body);
        viewHolder.sourceNameView.setText(news.sourceName);
        viewHolder.categoryView.setText(news.category);
        // Ads overwrite this text below, and the video and link branches can overwrite it again
        // after that.
        viewHolder.viewCountView.setText(AppHelper.formatViewCount(news.viewCount) + " " + this.context.getString(R.string.views));
        viewHolder.timeAgoView.setText(AppHelper.timeAgo(now, AppHelper.parseDate(news.date)));
        viewHolder.dateView.setText(AppHelper.formatDate(AppHelper.parseDate(news.date)));

        // Any actionType other than "0" marks an ad; actionType must be non-null.
        if (!news.actionType.equals("0")) {
            viewHolder.categoryView.setText(R.string.ad);
            viewHolder.viewCountView.setText(R.string.sponsored);
        }

        // This label's visibility follows whether the body has non-blank text; layout mode 3 hides
        // it regardless.
        if (news.body != null && news.body.trim().length() > 0) {
            viewHolder.timeAgoView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeAgoView.setVisibility(View.GONE);
        }

        if (news.title != null && news.title.trim().length() > 0) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }

        // Defaults for missing or non-numeric size fields. Width is parsed first, so "640" with an
        // empty height gives 640 by 1080, while a bad width leaves both at their defaults.
        String imageUrl;
        int imageWidth = 1920;
        int imageHeight = 1080;

        try {
            // Caps the image height at the screen width; it shares the try, so a failure here
            // skips both parses.
            viewHolder.imageView.setMaxHeight(Resources.getSystem().getDisplayMetrics().widthPixels);
            imageWidth = Integer.parseInt(news.imageWidth);
            imageHeight = Integer.parseInt(news.imageHeight);
        } catch (Exception e) {
        }

        imageUrl = ApiConfig.getBaseUrl() + news.imageUrl;

        // A server path under 7 characters with a video id over 6 switches to the YouTube medium
        // thumbnail. imageUrl and videoId must be non-null.
        if (news.imageUrl.length() < 7 && news.videoId.length() > 6) {
            imageUrl = "https://img.youtube.com/vi/" + news.videoId + "/mqdefault.jpg";
        }

        // A video id longer than 6 characters marks a video row, whose source name replaces the
        // view count or ad label.
        if (news.videoId.length() > 6) {
            viewHolder.playButton.setImageResource(R.drawable.ic_icon_play_small);
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.viewCountView.setText(news.sourceName);
        } else if (URLUtil.isValidUrl(news.link)) {
            viewHolder.playButton.setImageResource(R.drawable.ic_vector_web);
            viewHolder.playButton.setVisibility(View.GONE);
            viewHolder.viewCountView.setText(R.string.web);
        } else {
            viewHolder.playButton.setVisibility(View.GONE);
        }

        // A short image path without a video id longer than 6 characters gets the placeholder.
        if (news.imageUrl.length() < 7 && news.videoId.length() < 7) {
            viewHolder.imageView.setImageResource(R.drawable.placeholder_huleaddis);
        } else {
            // AppHelper.placeholder gets the parsed or default size for both the loading image and
            // the error image.
            RequestCreator request = Picasso.with(this.context).load(imageUrl);
            request.placeholder(AppHelper.placeholder(this.context, imageWidth, imageHeight));
            request.error(AppHelper.placeholder(this.context, imageWidth, imageHeight));
            request.into(viewHolder.imageView, null);
        }

        viewHolder.rootView.setOnClickListener(new SectionNewsClickListener(this, news, viewHolder));
        Picasso.with(this.context).load(ApiConfig.getBaseUrl() + news.sourceLogo).into(viewHolder.sourceLogo, null);
        // Handle built from the source name: trimmed, spaces turned to underscores, lower case, so
        // "Daily Report " becomes "@daily_report".
        viewHolder.sourceView.setText("@" + news.sourceName.trim().replace(" ", "_").toLowerCase());

        final NewsClickListener clickListener = new NewsClickListener(this, news, viewHolder);
        viewHolder.sourceView.setOnClickListener(clickListener);
        viewHolder.sourceLogo.setOnClickListener(clickListener);

        // Layout mode 3 shows the save button instead of the relative time
        if (this.layoutMode == 3) {
            viewHolder.timeAgoView.setVisibility(View.GONE);
            viewHolder.saveButton.setVisibility(View.VISIBLE);
        }

        // Bound with this row's position. Rebinding after a removal gives each shifted row a
        // listener with its new index.
        viewHolder.saveButton.setOnClickListener(new DeleteClickListener(this, news, position));
    }

    /**
     * Deletes the item from the saved-news database, then from the list, then notifies the
     * RecyclerView; an exception in any of these ends the method without calling the listener.
     * With 3 items, removing position 1 leaves 2 and calls notifyItemRangeChanged(1, 2); with 1 or
     * 0 left, the whole list is refreshed.
     */
    public final void removeSavedItem(String itemId, int position) {
        OnCountChangedListener countListener;
        int size;
        try {
            SavedNewsDbHelper dbHelper = new SavedNewsDbHelper(context);
            dbHelper.deleteNews(itemId);
            dbHelper.close();
            items.remove(position);
            this.notifyItemRangeRemoved(position, 1);
            if (items.size() > 1) {
                this.notifyItemRangeChanged(position, getItemCount());
            } else {
                this.notifyDataSetChanged();
            }
            if (listener == null) return;
            countListener = listener;
            size = items.size();
        } catch (Exception error) {
            return;
        }
        // listener must be a SavedVisibilityListener: this cast runs outside both try blocks, and
        // only the callback's own exceptions are swallowed.
        SavedVisibilityListener visibilityListener = (SavedVisibilityListener) countListener;
        try {
            visibilityListener.onCountChanged(size);
        } catch (Exception error) {
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Empties the list without notifying the RecyclerView; callers must notify it themselves.
     */
    public void clear() {
        items.clear();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;
        public ImageView playButton;
        public CircularImageView sourceLogo;
        public TextView sourceView;
        public TextView titleView;
        public TextView bodyView;
        public View rootView;
        public TextView categoryView;
        public TextView viewCountView;
        public TextView timeAgoView;
        public TextView dateView;
        public TextView sourceNameView;
        public ImageView saveButton;

        public NewsViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageViewNews);
            this.playButton = view.findViewById(R.id.imageViewPlayButton);
            this.sourceLogo = view.findViewById(R.id.imageViewSourceLogo);
            this.titleView = view.findViewById(R.id.textViewTitle);
            this.bodyView = view.findViewById(R.id.textViewBody);
            this.categoryView = view.findViewById(R.id.textViewCategory);
            this.sourceView = view.findViewById(R.id.textViewSource);
            this.viewCountView = view.findViewById(R.id.textViewViewCounter);
            // timeAgoView takes textViewDate and dateView takes textViewDate2.
            this.timeAgoView = view.findViewById(R.id.textViewDate);
            this.dateView = view.findViewById(R.id.textViewDate2);
            this.sourceNameView = view.findViewById(R.id.textViewSourceName);
            this.saveButton = view.findViewById(R.id.imageViewSaveButton);
            this.rootView = view.findViewById(R.id.newsRoot);

            // No-op listener on the whole item; the working listeners are set in onBindViewHolder.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
