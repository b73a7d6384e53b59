/*
 * Binds a flat list of NewsItem objects into rows inflated from the layout id given to the
 * constructor, so one adapter can serve different featured layouts. Each bind sets the text
 * fields, picks a thumbnail source, loads the source logo and attaches a
 * FeaturedNewsClickListener. That listener reads this adapter's context and lastClickTime when
 * handling a tap.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.models.NewsItem;
import app.utils.ApiConfig;

import app.utils.AppHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.evrito.new_ethiopian_movie.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class FeaturedNewsAdapter extends RecyclerView.Adapter {

    //Fields
    public Context context;
    public List<NewsItem> items;
    /**
     * The constructor overwrites this default with its layoutId argument.
     */
    public int layoutId = R.layout.single_raw_featured_news;

    /**
     * Every row's click listener uses this as its debounce mark. Starting at construction time
     * means taps in the first second are ignored.
     */
    public long lastClickTime = System.currentTimeMillis();

    public long referenceTime;


    //Constructor
    public FeaturedNewsAdapter(Context context, List<NewsItem> items, long referenceTime,int layoutId) {
        this.context = context;
        this.items = items;
        this.referenceTime = referenceTime;
        this.layoutId = layoutId;
    }

    //This method returns the size of the list
    @Override
    public int getItemCount() {

        return items != null ? items.size() : 0;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        FeaturedNewsViewHolder featuredNewsViewHolder = (FeaturedNewsViewHolder) holder;

        final NewsItem news = items.get(position);

        featuredNewsViewHolder.titleText.setText(news.title);

        featuredNewsViewHolder.categoryText.setText(news.category);

        featuredNewsViewHolder.viewCountText.setText(AppHelper.formatViewCount(news.viewCount) + " " + context.getString(R.string.views));

        featuredNewsViewHolder.dateText.setText(AppHelper.timeAgo(referenceTime, AppHelper.parseDate(news.date)));


        //mark ads in the title

        if (!news.actionType.equals("0")) {

            // Any actionType other than "0" replaces the plain title set above with the ad label,
            // " : " and the title.
            featuredNewsViewHolder.titleText.setText(context.getString(R.string.ad) + " : " + news.title);

        }

        //load images

        int w = 0, h = 0;

        // Width and height arrive as strings. A value that fails to parse leaves that dimension at
        // 0, while a value already parsed is kept: "640" and "abc" give 640 by 0. These sizes only
        // shape the placeholder drawables.
        try {

            w = Integer.parseInt(news.imageWidth);

            h = Integer.parseInt(news.imageHeight);

        } catch (Exception ignored) {
        }


        String image_url = ApiConfig.getBaseUrl() + news.imageUrl;

        // An image path under 7 characters counts as absent. A video id of 7 or more characters
        // then uses the video's thumbnail. With neither, the fixed placeholder is set and no
        // request is made.
        if (news.imageUrl.length() < 7 && news.videoId.length() > 6) {
            image_url = "https://img.youtube.com/vi/" + news.videoId + "/mqdefault.jpg";
        }

        // Otherwise a short image path gets the placeholder.
        if (news.imageUrl.length() < 7 && news.videoId.length() < 7) {

            //no image
            featuredNewsViewHolder.thumbnail.setImageResource(R.drawable.placeholder_huleaddis);

            featuredNewsViewHolder.thumbnail.setBackground(AppHelper.placeholder(context, 600, 400));

        } else {

            RequestCreator image_request = Picasso.with(context).load(image_url);

            image_request.placeholder(AppHelper.placeholder(w, h));

            image_request.error(AppHelper.placeholder(w, h));

            image_request.into(featuredNewsViewHolder.thumbnail, null);
        }

        //set action ribbons
        featuredNewsViewHolder.root.setOnClickListener(new FeaturedNewsClickListener(this, news, featuredNewsViewHolder));

        // For a video, the duration overwrites the view count or ad text set earlier, because it
        // is assigned later in the bind.
        if (news.videoId.length() > 6) {
            featuredNewsViewHolder.playButton.setVisibility(View.VISIBLE);

            //show duration
            featuredNewsViewHolder.viewCountText.setText(news.duration); //duration

        } else {
            featuredNewsViewHolder.playButton.setVisibility(View.GONE);
        }

        //load source logo
        RequestCreator source_logo_request = Picasso.with(context).load(ApiConfig.getBaseUrl() + news.sourceLogo);

        // The logo is loaded from the base URL plus sourceLogo, with no placeholder or error
        // drawable.
        source_logo_request.into(featuredNewsViewHolder.sourceLogo, null);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //inflate the view
        View mView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);


        return new FeaturedNewsViewHolder(mView);
    }


    //view holder
    public class FeaturedNewsViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView thumbnail;

        public TextView titleText;

        public TextView categoryText;

        public TextView viewCountText;

        public TextView dateText;

        public ImageView playButton;

        public View root;

        public CircularImageView sourceLogo;

        public FeaturedNewsViewHolder(View view) {
            super(view);

            thumbnail = (RoundedImageView) view.findViewById(R.id.imageViewNews);

            playButton = (ImageView) view.findViewById(R.id.imageViewPlayButton);

            titleText = (TextView) view.findViewById(R.id.textViewTitle);

            categoryText = (TextView) view.findViewById(R.id.textViewCategory);

            viewCountText = (TextView) view.findViewById(R.id.textViewViewCounter);

            dateText = (TextView) view.findViewById(R.id.textViewDate);

            sourceLogo = (CircularImageView) view.findViewById(R.id.imageViewSourceLogo);

            root = view.findViewById(R.id.newsRoot);

            //add view listener
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }
}
