/*
 * Shows the image of a news item in a zoomable view. onCreate decodes the item from the
 * "news_json" extra and joins the image base URL with the item's image path. It then hands that
 * address to Picasso with no placeholder, so a missing extra or a decoding error leaves the view
 * empty.
 */
package com.evrito.new_ethiopian_movie.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.models.NewsItem;
import app.utils.ApiConfig;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.evrito.new_ethiopian_movie.R;
import com.jsibbold.zoomage.ZoomageView;

public class PhotoViewerActivity extends AppCompatActivity {


    public NewsItem news = null;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // set this activity view
        setContentView(R.layout.activity_photo_viewer);
        // initialize views with the content
        try {
            if (getIntent().getStringExtra("news_json") != null) {
                Gson gson = new Gson();
                news = gson.fromJson(getIntent().getStringExtra("news_json"), NewsItem.class);

                ZoomageView imageView = findViewById(R.id.zoomImageView);

                RequestCreator request = Picasso
                        .with(PhotoViewerActivity.this)
                        .load(ApiConfig.getImageBaseUrl() + news.imageUrl);
                request.into(imageView, null);
            }
        } catch (Exception ex) {
        }
    }

}
