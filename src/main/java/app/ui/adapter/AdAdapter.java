/*
 * Binds a list of Article ads into RecyclerView rows. onCreateViewHolder inflates the ad row
 * layout and wraps it in an AdViewHolder. onBindViewHolder then fills the title, description and
 * button text and starts Picasso loads for the banner and the icon. Taps on the row root go to an
 * AdClickListener, which calls back into openMarket or openUrl here, so those helpers depend on
 * the context given to the constructor.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.models.Article;

import app.utils.AppHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.evrito.new_ethiopian_movie.R;

import java.util.List;

public class AdAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<Article> ads;

    //Constructor
    public AdAdapter(Context context, List<Article> ads) {
        this.context = context;
        this.ads = ads;
    }

    //This method returns the size of the list
    @Override
    public int getItemCount() {

        // A null list is shown as an empty list instead of failing.
        return ads != null ? ads.size() : 0;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Holders come only from onCreateViewHolder below, so this cast to AdViewHolder holds.
        AdViewHolder adViewHolder = (AdViewHolder) holder;

        final Article ad = ads.get(position);

        adViewHolder.titleText.setText(ad.title);

        adViewHolder.descriptionText.setText(ad.description);

        adViewHolder.buttonText.setText(ad.buttonText);

        //load images

        RequestCreator ad_image_request = Picasso.with(context).load(ad.imageUrl);

        int ad_w = 600, ad_h = 400;

        // If the banner load fails, Picasso shows the drawable that AppHelper.placeholder returns
        // for the fixed 600 by 400 pair.
        ad_image_request.error(AppHelper.placeholder(ad_w, ad_h));

        ad_image_request.into(adViewHolder.adImage, null);

        //load icon
        RequestCreator icon_request = Picasso.with(context).load(ad.iconUrl);

        // The icon's error drawable uses the same 600 by 400 pair as the banner.
        int icon_w = 600, icon_h = 400;

        icon_request.error(AppHelper.placeholder(icon_w, icon_h));

        icon_request.into(adViewHolder.iconImage, null);

        //add listeners

        View.OnClickListener adClickListener = new AdClickListener(this, ad);

        // The listener goes on the view found by the adRoot id, not on the holder's item view. A
        // new listener is made on each bind so that a recycled row opens the ad now bound to it.
        adViewHolder.rootView.setOnClickListener(adClickListener);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //inflate the view
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_ad, null);


        return new AdViewHolder(mView);
    }


    //view holder

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconImage;

        public TextView titleText;

        public TextView descriptionText;

        public TextView buttonText;

        public ImageView adImage;

        public View rootView;

        public AdViewHolder(View view) {
            super(view);

            iconImage = (ImageView) view.findViewById(R.id.imageViewIcon);

            adImage = (ImageView) view.findViewById(R.id.imageViewAd);

            titleText = (TextView) view.findViewById(R.id.textViewTitle);

            descriptionText = (TextView) view.findViewById(R.id.textViewDescription);

            buttonText = (TextView) view.findViewById(R.id.adButton);

            rootView = view.findViewById(R.id.adRoot);


            //add view listener
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }


    //utils
    public final void openMarket(String package_name) {

        try {
            // First try a store app through a market URI. If no activity can handle it, the catch
            // retries with the web store page for the same package name.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
        } catch (ActivityNotFoundException ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
        }
    }

    public final void openUrl(String url) {

        try {

            // Any exception from building or starting the intent is swallowed, so a URL that no
            // app can open does nothing.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            context.startActivity(i);

        } catch (Exception ignored) {
        }
    }

}
