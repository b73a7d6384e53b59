/*
 * Lists news items stored on the device, most recently saved first, capped at 100 rows. onCreate
 * reads the "news" column of each row as JSON, turns each one into a NewsItem and hands the list
 * to a NewsAdapter, whose listener gets a SavedVisibilityListener for this screen. The static
 * instance and the two transition helpers let other code reach the visible screen and build
 * shared-element animations for its image and source logo.
 */
package com.evrito.new_ethiopian_movie.activities;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.screens.SavedVisibilityListener;
import app.models.NewsItem;
import app.newsdb.SavedNewsDbHelper;
import app.ui.adapter.NewsAdapter;
import app.utils.ThemeHelper;

import com.google.gson.Gson;

import com.evrito.new_ethiopian_movie.R;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class SavedActivity extends AppCompatActivity {

    /**
     * Assigned on every start, so it points at the most recently started screen, and cleared when
     * that screen is destroyed.
     */
    public static SavedActivity instance;
    public RecyclerView recyclerView;

    public View emptyView;
    public NewsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup theme
        ThemeHelper.applyTheme(this);
        // setup layout
        setContentView(R.layout.activity_saved);

        // apply toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // recycler view
        recyclerView = findViewById(R.id.recyclerview);

        // The orientation passed to the constructor is set again on the next line; either way, the
        // list runs vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // empty view
        emptyView = findViewById(R.id.noSavedFoundView);

        // database and adapter
        SavedNewsDbHelper dbHelper = new SavedNewsDbHelper(SavedActivity.this);
        List<NewsItem> news = new ArrayList<>();
        Cursor allRows = null;
        // A failure while reading stops the loop, and the items read so far are still shown; the
        // cursor and helper are closed in finally either way.
        try {
            // LIMIT 0,100 means offset 0 and at most 100 rows, taken in descending date_saved
            // order.
            allRows = dbHelper.getReadableDatabase().
                    rawQuery("select * from news order by date_saved desc LIMIT 0,100", null);

            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body does not run and the list stays empty.
            allRows.moveToFirst();

            while (!allRows.isAfterLast()) {

                String json = allRows.getString(allRows.getColumnIndex("news"));
                // parse json as news item
                Gson gson = new Gson();
                NewsItem item = gson.fromJson(json, NewsItem.class);
                news.add(item);
                // next
                allRows.moveToNext();
            }

        } catch (Exception ex) {
        } finally {
            if (allRows != null) allRows.close();
            dbHelper.close();
        }

        // The empty view is only hidden here and never shown, so its layout default covers the
        // case with no saved items.
        if (news.size() > 0) emptyView.setVisibility(View.GONE);
        // attach adapter to recycler view ---> when done loading
        adapter = new NewsAdapter(SavedActivity.this, news, System.currentTimeMillis(), 3);
        recyclerView.setAdapter(adapter);
        // The listener is assigned after the adapter is attached to the list.
        adapter.listener = new SavedVisibilityListener(SavedActivity.this);

        // use tint color for earlier devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On devices before Lollipop, the empty-state icon gets the theme tint through a color
            // filter.
            try {
                ((ImageView) findViewById(R.id.imageViewNoSavedFound)).setColorFilter(ThemeHelper.getTintColor(SavedActivity.this));
            } catch (Exception ex) {
            }
        }
    }

    // overriden methods
    @Override
    public void onStart() {
        instance = this;
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finishAfterTransition();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // methods
    /// define image transition for active screen
    public ActivityOptionsCompat imageTransition(ImageView element) {
        // "imageMain" has to match the transition name of the image on the target screen for the
        // shared-element animation to link them.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, element, "imageMain");
    }
    /// define source logo transition for active screen
    public ActivityOptionsCompat sourceLogoTransition(CircularImageView element) {
        // Same as imageTransition, but for the circular source logo under the name
        // "imageSourceLogo".
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, element, "imageSourceLogo");
    }

}
