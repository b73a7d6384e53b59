/*
 * Builds a source's profile screen. It reads whichever intent extra is present, takes the source
 * id, title and pictures from it, then adds two tabs and a pager whose adapter is keyed on that
 * id. A tab listener and a page listener keep the tabs and pages in step. The static instance is
 * set on each start and cleared only by the screen that set it. Images load through Picasso from
 * the image base URL plus the path.
 */
package com.evrito.new_ethiopian_movie.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import app.listeners.screens.SourceTabListener;
import app.models.NewsItem;
import app.models.SourceInfo;
import app.ui.adapter.SourcePagerAdapter;
import app.utils.ApiConfig;
import app.utils.ThemeHelper;

import com.evrito.new_ethiopian_movie.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * One source's page: its name and pictures, a News tab with its items and an About tab. Opened
 * with an item ("news_json") or with a source ("source_json").
 */
public class SourceActivity extends AppCompatActivity {

    /**
     * Assigned on every start and cleared when that screen is destroyed; SourceAboutFragment and
     * the news rows reach the screen through it.
     */
    public static SourceActivity instance;
    public ImageView backgroundImage;
    public CircularImageView logoImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_source);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        backgroundImage = findViewById(R.id.imageViewSourceBg);
        logoImage = findViewById(R.id.imageViewSourceLogo);

        // Stays "0" when neither extra is present, so the pager still gets an id.
        String sourceId = "0";
        Gson gson = new Gson();
        // "news_json" wins when both extras are present. From an item only the logo is loaded; the
        // background picture is set only on the source path.
        if (getIntent().getStringExtra("news_json") != null) {
            NewsItem news = gson.fromJson(getIntent().getStringExtra("news_json"), NewsItem.class);
            sourceId = news.sourceId;
            setTitle(news.sourceName);
            loadImage(news.sourceLogo, logoImage, R.drawable.movie_placeholder);
        } else if (getIntent().getStringExtra("source_json") != null) {
            SourceInfo source = gson.fromJson(getIntent().getStringExtra("source_json"), SourceInfo.class);
            sourceId = source.id;
            setTitle(source.name);
            loadProfileBackground(source);
        }

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Tabs are added in this order, News then About, and the count of 2 passed to the adapter
        // matches them.
        for (int title : new int[]{R.string.news, R.string.about}) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(getString(title));
            tabLayout.addTab(tab);
        }

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new SourcePagerAdapter(getSupportFragmentManager(), 2, sourceId));
        // Both directions are wired: a tab tap moves the pager through SourceTabListener, and a
        // swipe moves the tab indicator through TabLayoutOnPageChangeListener.
        tabLayout.setOnTabSelectedListener(new SourceTabListener(this, viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    public void onStart() {
        // Assigned before super.onStart, which starts the fragments, so they can already see this
        // screen.
        instance = this;
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The check keeps an older screen's destroy from clearing the reference held by a newer
        // one.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the source's picture into the header and its logo.
     */
    public void loadProfileBackground(SourceInfo source) {
        loadImage(source.imageUrl, backgroundImage, R.drawable.placeholder_huleaddis);
        loadImage(source.logoUrl, logoImage, R.drawable.movie_placeholder);
    }

    public final void loadImage(String path, ImageView view, int placeholder) {
        // The path is appended to the base URL as given; a null path becomes the text "null". The
        // same drawable shows while loading and on any error.
        Picasso.with(this).load(ApiConfig.getImageBaseUrl() + path)
                .placeholder(placeholder).error(placeholder).into(view);
    }

    /// define image transition for active screen
    public ActivityOptionsCompat buildImageTransition(ImageView element) {
        // The name "imageMain" must match the transitionName on the opened screen's view, or the
        // shared-element animation does not run.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, element, "imageMain");
    }
}
