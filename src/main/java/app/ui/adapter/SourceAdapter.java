/*
 * Binds SourceInfo entries into single_raw_source cards for a RecyclerView: name, description, a
 * large image and a circular logo. Both images are fetched with Picasso from paths joined to
 * ApiConfig's base URL. Tapping a card's rootView hands the source and its holder to
 * SourceClickListener, which opens the source's page.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.utils.ApiConfig;
import app.models.SourceInfo;

import com.evrito.new_ethiopian_movie.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount treats a null list as empty.
     */
    public List<SourceInfo> items;
    public Context context;

    public SourceAdapter(Context context, List<SourceInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_source, null);
        return new SourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SourceViewHolder viewHolder = (SourceViewHolder) holder;
        SourceInfo source = this.items.get(position);

        viewHolder.titleView.setText(source.name);
        // The description comes from getDescription(), while the name is read straight from the
        // field.
        viewHolder.bodyView.setText(source.getDescription());

        String imageUrl = ApiConfig.getBaseUrl() + source.getImageUrl();
        String logoUrl = ApiConfig.getBaseUrl() + source.logoUrl;

        // Paths of 6 characters or fewer count as missing. In that case no request is made, and a
        // recycled view gets the placeholder instead of its previous image.
        if (source.getImageUrl().length() > 6) {
            // Placeholder and error use the same drawable, so a slow or failed load shows
            // movie_placeholder.
            RequestCreator request = Picasso.with(this.context).load(imageUrl);
            request.placeholder(R.drawable.movie_placeholder);
            request.error(R.drawable.movie_placeholder);
            request.into(viewHolder.imageView, null);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.movie_placeholder);
        }

        // Same length rule for the logo. getImageUrl() and logoUrl must be non-null.
        if (source.logoUrl.length() > 6) {
            RequestCreator request = Picasso.with(this.context).load(logoUrl);
            request.placeholder(R.drawable.movie_placeholder);
            request.error(R.drawable.movie_placeholder);
            request.into(viewHolder.sourceLogo, null);
        } else {
            viewHolder.sourceLogo.setImageResource(R.drawable.movie_placeholder);
        }

        // A new listener on each bind, so a tap always carries the source this recycled holder
        // currently shows.
        viewHolder.rootView.setOnClickListener(new SourceClickListener(this, source, viewHolder));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the card's views once; imageView and sourceLogo are the targets of the two Picasso
     * loads.
     */
    public class SourceViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;
        public TextView titleView;
        public TextView bodyView;
        public View rootView;
        public CircularImageView sourceLogo;

        public SourceViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageViewNews);
            this.titleView = view.findViewById(R.id.textViewTitle);
            this.bodyView = view.findViewById(R.id.textViewBody);
            this.sourceLogo = view.findViewById(R.id.imageViewSourceLogo);
            this.rootView = view.findViewById(R.id.newsRoot);

            // No-op listener on the item view; taps are handled on rootView by
            // SourceClickListener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
