/*
 * Shows one news item that arrives as JSON under "news_json". onCreate decodes the item and calls
 * populateViews, which fills the header views and wires the share, source, media and save buttons.
 * It then either calls fetchDetails or, for an item marked offline, shows the body the item
 * already carries. fetchDetails sends a GET whose answer goes to parseNewsDetail, which swaps in
 * the detailed item and sets detailLoaded, and then to updateAdSection, which shows or hides the
 * ad strip. The save button checks detailLoaded, so an item can be stored only once its body is on
 * screen.
 */
package com.evrito.new_ethiopian_movie.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.RequestManager;
import app.listeners.screens.SavedVisibilityListener;
import app.models.Article;
import app.models.NewsItem;
import app.newsdb.SavedNewsDbHelper;
import app.ui.adapter.AdAdapter;
import app.utils.ApiConfig;
import app.utils.ThemeHelper;

import androidx.appcompat.app.AppCompatDelegate;
import app.utils.AppHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.evrito.new_ethiopian_movie.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsDetailActivity extends AppCompatActivity {

    public ImageView newsImage, shareButton;
    public TextView titleView, previewView, bodyView, sourceView, dateView, categoryView, viewCounterView;
    public RecyclerView adRecycler;
    public View loadingView, noInternetView;
    /**
     * Holds the latest detail request so onDestroy can cancel it; each retry overwrites it with a
     * new request.
     */
    public StringRequest volleyRequest;
    public Toolbar toolbar;
    // attributes
    public NewsItem newsItem;
    /**
     * Set from the "is_offline" extra; when true, no request is sent and the body of the passed
     * item is shown as it is.
     */
    public boolean fromOffline = false;
    public Toast toast;

    /**
     * Becomes true once a body is on screen, either from a successful detail answer or at once for
     * offline items; until then, saving an unsaved item is refused.
     */
    public boolean detailLoaded = false;

    // overriden methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_news_detail);
        // Lets vector drawables be loaded from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //get news item from intent
        try {
            // Without the extra, nothing is populated, so the views stay as inflated and no
            // request is made; an exception while decoding or populating stops the setup at that
            // point.
            if (getIntent().getStringExtra("news_json") != null) {
                Gson gson = new Gson();
                newsItem = gson.fromJson(getIntent().getStringExtra("news_json"), NewsItem.class);
                // A missing "is_offline" extra counts as online, so details will be fetched.
                fromOffline = getIntent().getBooleanExtra("is_offline", false);

                // title, or category when there is no title
                if (newsItem.title.length() > 0) setTitle(newsItem.title);
                else setTitle(newsItem.category);

                // Must run after newsItem and fromOffline are assigned, since populateViews reads
                // both.
                populateViews();
            }
        } catch (Exception e) {
        }
        // apply ui fixes
        try {
            // Removes the action bar shadow; if that fails, the screen carries on unchanged.
            getSupportActionBar().setElevation((float) 0);
        } catch (Exception ex) {
        }
        // On devices before Lollipop, the no-network and share icons get the theme tint through a
        // color filter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ((ImageView) findViewById(R.id.imageViewNoNetwork)).setColorFilter(ThemeHelper.getTintColor(NewsDetailActivity.this));
                ((ImageView) findViewById(R.id.imageViewShareButton)).setColorFilter(ThemeHelper.getTintColor(NewsDetailActivity.this));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling the pending request keeps its callbacks from touching the views of a
        // destroyed screen.
        if (volleyRequest != null) volleyRequest.cancel();
        super.onDestroy();
    }

    // methods
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow finishes the screen with its exit transition, just as the
            // back key does.
            case android.R.id.home:
                finishAfterTransition();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads newsItem's fields without null checks and fills every view from them. The text fields
     * are cleared first, then the image, title, preview, source, date and buttons are set, and the
     * last step chooses between fetching and showing the offline body. The preview is hidden when
     * the passed body already contains it with any "..." removed; for example, the preview "Rain
     * falls..." and the body "Rain falls in town." hide it.
     */
    public final void populateViews() {

        //views initialization
        titleView = findViewById(R.id.textViewTitle);
        previewView = findViewById(R.id.textViewPreview);
        bodyView = findViewById(R.id.textViewBody);
        newsImage = findViewById(R.id.imageViewNews);
        sourceView = findViewById(R.id.textViewSource);
        dateView = findViewById(R.id.textViewDate);
        categoryView = findViewById(R.id.textViewCategory);
        viewCounterView = findViewById(R.id.textViewViewCounter);

        // load from client
        titleView.setText("");
        previewView.setText("");
        bodyView.setText("");
        categoryView.setText(newsItem.category);
        viewCounterView.setText(AppHelper.formatViewCount(newsItem.viewCount) + " " + getString(R.string.views));

        //show/hide preview:
        if (newsItem.body.contains(newsItem.preview.replace("...", "")))
            previewView.setVisibility(View.GONE);

        //load and show/hide loader and retry:
        loadingView = findViewById(R.id.loadingView);
        noInternetView = findViewById(R.id.noInternetView);
        // Both status views start hidden; fetchDetails shows the loader, and its error path shows
        // the retry view.
        loadingView.setVisibility(View.GONE);
        noInternetView.setVisibility(View.GONE);
        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry tap only starts a new fetch when a network is connected; otherwise it does
                // nothing.
                if (AppHelper.isNetworkConnected(NewsDetailActivity.this))
                    fetchDetails();
            }
        });

        //process image view and it's content
        int width = 1280, height = 720;
        // Falls back to 1280x720 when a dimension is missing or not a number; if the width parses
        // and the height fails, the width keeps its parsed value and the height stays 720.
        try {
            //get image width and height
            width = Integer.parseInt(newsItem.imageWidth);
            height = Integer.parseInt(newsItem.imageHeight);
        } catch (Exception e) {
        }

        // final image url
        String finalImageUrl = ApiConfig.getImageBaseUrl() + newsItem.imageUrl;
        // An image path shorter than 7 characters counts as absent; with a video id longer than 5
        // characters, a thumbnail URL built from the video id is used instead.
        if (newsItem.imageUrl.length() < 7 && newsItem.videoId.length() > 5) {
            finalImageUrl = "https://img.youtube.com/vi/" + newsItem.videoId + "/mqdefault.jpg";
        }

        // image loading
        if (newsItem.imageUrl.length() < 7 && newsItem.videoId.length() < 6) {

            // Neither an image path nor a long enough video id, so the bundled placeholder is
            // shown and no network image is loaded.
            newsImage.setImageResource(R.drawable.placeholder_huleaddis);

        } else {
            // The loading and error images are both built from the same width and height read
            // above.
            RequestCreator transform = Picasso.with(this)
                    .load(finalImageUrl);
            transform.placeholder(AppHelper.placeholder(this, width, height));
            transform.error(AppHelper.placeholder(this, width, height));
            transform.into(newsImage, null);
        }
        // Caps the image at four fifths of the screen height; on a display 2000 pixels tall, that
        // is 1600 pixels.
        newsImage.setMaxHeight(android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels * 4 / 5);

        //title: if exists or not
        titleView.setText(newsItem.title);

        //preview: if exists or not
        previewView.setText(newsItem.preview);

        //source
        sourceView.setText(
                "@" + newsItem.sourceName
                        .trim()
                        .replace(" ", "_")
                        .toLowerCase()
        );

        // add source on click listener. show source activity on click
        sourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The source screen receives the whole current item as JSON, in the same form this
                // screen was given.
                Intent intent = new Intent(NewsDetailActivity.this, SourceActivity.class);
                intent.putExtra("news_json", new Gson().toJson(newsItem));
                startActivity(intent);
            }
        });

        //date and time:
        dateView.setText("Posted on " + AppHelper.formatDate(AppHelper.parseDate(newsItem.date)));

        //set share button content
        shareButton = (ImageView) findViewById(R.id.imageViewShareButton);
        // Unlike the pre-Lollipop tint in onCreate, the share button is tinted here on every
        // version.
        shareButton.setColorFilter(ThemeHelper.getTintColor(this));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text is the title, a newline and a web address carrying the item id;
                // after a detail load, it uses the id of the replaced item.
                String webUrl = "https://movies.example/moviesWebClient/newsDetails/view?id=" + newsItem.id;
                shareText(newsItem.title + "\n" + webUrl);

            }
        });

        // A video id longer than 6 characters makes the whole image container open the video;
        // otherwise, a tap on the image opens the photo viewer. A 6-character id therefore loads a
        // thumbnail above but takes the photo-viewer branch.
        if (newsItem.videoId.length() > 6) {
            // video play button
            ImageView imageViewPlay = (ImageView) findViewById(R.id.imageViewPlayButton);
            imageViewPlay.setVisibility(View.VISIBLE);

            findViewById(R.id.imageMainContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without the YouTube app, the video page is opened outside the app instead of
                    // in VideoPlayerActivity.
                    if (AppHelper.isYouTubeInstalled(NewsDetailActivity.this)) {
                        // play video in app
                        Intent intent = new Intent(NewsDetailActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("news_json", new Gson().toJson(newsItem));
                        startActivity(intent);
                    } else {
                        // open video url on browser
                        AppHelper.openUrl(NewsDetailActivity.this, "https://www.youtube.com/watch?v=" + newsItem.videoId);
                    }
                }
            });
        } else {
            // The photo viewer gets the item as JSON and loads its image path, not a video
            // thumbnail.
            newsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // start screen
                    Gson gson = new Gson();
                    String json = gson.toJson(newsItem);
                    Intent intent = new Intent(NewsDetailActivity.this, PhotoViewerActivity.class);
                    intent.putExtra("news_json", json);
                    startActivity(intent);
                }
            });
        }

        /*
        save news locally
         */
        final SavedNewsDbHelper dbHelper = new SavedNewsDbHelper(this);
        final ImageView saveButton = findViewById(R.id.imageViewSaveButton);
        // The icon shows whether the item id is already in the saved store at the time the screen
        // is built.
        if (!dbHelper.exists(newsItem.id)) {
            saveButton.setImageResource(R.drawable.ic_icon_save);
        } else {
            saveButton.setImageResource(R.drawable.ic_icon_save_red);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap checks the database again, so the button switches between saving and
                // deleting according to the stored state, not the icon.
                if (!dbHelper.exists(newsItem.id)) {
                    // Saving is refused with a message until a body has been loaded, so a stored
                    // item carries the loaded body.
                    if (!detailLoaded) {
                        showSnackbar(getString(R.string.news_detail_not_loaded));
                        return;
                    }
                    // The red icon appears only when saveNews reports success; a failed save
                    // leaves the plain icon.
                    if (dbHelper.saveNews(newsItem))
                        saveButton.setImageResource(R.drawable.ic_icon_save_red);
                } else {
                    // The plain icon is set after deleting whatever deleteNews returns.
                    dbHelper.deleteNews(newsItem.id);
                    saveButton.setImageResource(R.drawable.ic_icon_save);
                }

                // animate button
                Animation hyperspaceJump = AnimationUtils.loadAnimation(NewsDetailActivity.this, R.anim.zoom_in_out_button);
                // One repeat in reverse zooms the tapped button in and back out.
                hyperspaceJump.setRepeatCount(1);
                // The animation plays after a save or delete; the refused case has already
                // returned above.
                view.startAnimation(hyperspaceJump);
            }
        });

        //get details true or false:
        if (!fromOffline)
            fetchDetails();
        else {
            // Offline items already carry their body, so they count as loaded and can be saved or
            // removed at once.
            detailLoaded = true;
            bodyView.setText(newsItem.body);
        }

    }

    /**
     * Shows the loader, hides the retry view and queues a GET for the item's details. Success
     * passes the raw answer to parseNewsDetail and then to updateAdSection; an error hides the
     * loader and shows the retry view. Called from populateViews and from the retry button.
     */
    public final void fetchDetails() {
        noInternetView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        // With id 42, the query starts news/getNewsDetails?id=42, followed by whatever AppHelper
        // appends for the API version.
        String query = "news/getNewsDetails?id=" + newsItem.id + AppHelper.getApiVersionQuery(this);

        String url = ApiConfig.getBaseUrl() + query;

        volleyRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The same answer is read twice, once for the item and once for the ad
                        // block, and the loader is hidden only after both.
                        parseNewsDetail(response);
                        updateAdSection(response);
                        loadingView.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingView.setVisibility(View.GONE);
                        noInternetView.setVisibility(View.VISIBLE);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("api_key", "YOUR_API_KEY");
                params.put("api_key2", "YOUR_API_KEY_2");
                return params;
            }
        };

        // Caching is on here, unlike search, so a repeated detail request may be answered from
        // Volley's cache.
        volleyRequest.setShouldCache(true);
        // The request goes into the shared queue with a tag; this screen cancels it through
        // volleyRequest itself.
        RequestManager.getInstance(this).addToRequestQueue(volleyRequest, "volley_request_tag");
    }

    /**
     * Only the first entry of "news" is used. An empty list, as from an answer that does not parse,
     * shows the retry view. On success, newsItem is replaced, so later saves and shares use the
     * detailed item.
     */
    public final void parseNewsDetail(String json) {
        try {
            // If parsing throws, neither the body nor the retry view changes.
            List<NewsItem> items = AppHelper.parseNews(json, "news");
            if (items.size() > 0) {
                NewsItem news = items.get(0);

                bodyView.setText(news.body);
                this.newsItem = news;
                detailLoaded = true;
            } else {
                noInternetView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the ad label and a horizontal list only when the answer's top-level JSON object has an
     * "ad" key; otherwise, both are hidden. An answer that is not a JSON object throws and leaves
     * both views as they were. Each call creates a new layout manager and adapter.
     */
    public final void updateAdSection(String json) {
        try {
            adRecycler = (RecyclerView) findViewById(R.id.recycleViewAd);

            boolean hasAd = new JSONObject(json).has("ad");

            if (hasAd) {
                findViewById(R.id.textViewAd).setVisibility(View.VISIBLE);
                adRecycler.setVisibility(View.VISIBLE);

                LinearLayoutManager layoutManager = new LinearLayoutManager(
                        NewsDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
                adRecycler.setLayoutManager(layoutManager);

                List<Article> ads = AppHelper.parseAds(json);

                AdAdapter adAdapter = new AdAdapter(NewsDetailActivity.this, ads);
                adRecycler.setAdapter(adAdapter);
            } else {
                findViewById(R.id.textViewAd).setVisibility(View.GONE);
                adRecycler.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the text through the system chooser as plain text, with the app name as subject; any
     * exception ends the call with nothing shown.
     */
    public final void shareText(String url) {
        try {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(intent, "Share via"));

        } catch (Exception e) {
        }
    }

    /**
     * If Snackbar.make throws, for example when no suitable parent view exists, a toast shows the
     * given text instead. Any earlier toast is cancelled first so they do not queue.
     */
    public final void showSnackbar(String text) {
        try {
            BaseTransientBottomBar transientBottomBar =
                    Snackbar.make(findViewById(R.id.container),
                            text,
                            Snackbar.LENGTH_SHORT);
            transientBottomBar.show();

        } catch (Exception ex) {

            if (toast != null) toast.cancel();
            this.toast = Toast.makeText(NewsDetailActivity.this, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves the same as the toolbar's up arrow, finishing with the exit transition.
        finishAfterTransition();
    }
}
