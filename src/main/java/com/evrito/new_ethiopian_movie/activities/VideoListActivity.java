/*
 * Shows a paged list of video items from news/getVideos. Each page is a Volley StringRequest with
 * key headers and caching off. currentPage records the last page that arrived: it decides whether
 * showVideos replaces or extends the list, and whether the full-screen loader and the retry view
 * are used. Only the first load shows those views; later failures just end the load-more state.
 */
package com.evrito.new_ethiopian_movie.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners.RequestManager;
import app.listeners.screens.VideoListClickListener;
import app.listeners.screens.VideoListLoadMoreListener;
import app.models.NewsItem;
import app.ui.adapter.NewsAdapter;
import app.utils.ApiConfig;
import app.utils.ThemeHelper;

import app.utils.AppHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.evrito.new_ethiopian_movie.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of video items. Page 0 loads on open, later pages through load-more.
 */
public class VideoListActivity extends AppCompatActivity {

    /**
     * Set in onStart and cleared in onDestroy only by the screen that set it.
     */
    public static VideoListActivity instance;
    public XRecyclerView recyclerView;
    public View loadingView, noInternetView;
    public NewsAdapter adapter;
    /**
     * Holds only the most recent request, which onDestroy cancels.
     */
    public StringRequest request;
    /**
     * -1 until a page arrives; the retry view appears only in that state.
     */
    public int currentPage = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_video_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off; pages come only through load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new VideoListLoadMoreListener(this));

        loadingView = findViewById(R.id.loadingView);
        noInternetView = findViewById(R.id.noInternetView);
        // Hidden at start; it appears only when a request fails before any page has arrived.
        noInternetView.setVisibility(View.GONE);
        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new VideoListClickListener(this));

        loadVideos(0);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops Volley from delivering a callback to this destroyed screen.
        if (request != null) request.cancel();
        if (instance == this) instance = null;
        super.onDestroy();
    }

    public static void requestPage(VideoListActivity activity, int page) {
        activity.loadVideos(page);
    }

    public void loadVideos(final int page) {
        // The full-screen loader shows only for the first load; later pages show only the list's
        // own load-more state.
        if (currentPage == -1) loadingView.setVisibility(View.VISIBLE);
        noInternetView.setVisibility(View.GONE);

        // For example, page 2 with cached version 2 requests "news/getVideos?page=2&api_version=2"
        // under the base URL.
        String url = ApiConfig.getBaseUrl() + "news/getVideos?page=" + page + AppHelper.getApiVersionQuery(this);
        request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // currentPage must be set before showVideos, which uses it to choose
                        // between replacing and appending; in the other order a reloaded page 0
                        // would be appended to the old list.
                        currentPage = page;
                        showVideos(response);
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                        loadingView.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Once a page has arrived, failures are silent. loadMoreComplete resets
                        // the list's loading state, so scrolling can request the page again.
                        if (currentPage == -1) noInternetView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        recyclerView.loadMoreComplete();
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
        // Caching is off, so every page fetch goes to the server.
        request.setShouldCache(false);
        RequestManager.getInstance(this).addToRequestQueue(request, "volley_request_tag");
    }

    /**
     * Page 0 replaces the list, later pages append; an empty page stops load-more.
     */
    public final void showVideos(String json) {
        List<NewsItem> items = AppHelper.parseNews(json, "news");
        // An empty page turns load-more off, and nothing in this class turns it back on.
        if (items.size() == 0) recyclerView.setLoadingMoreEnabled(false);

        // A null adapter covers the first page, and page 0 always rebuilds. The server time is
        // read only when the adapter is rebuilt, so appended pages keep the time of the page that
        // built it.
        if (adapter == null || currentPage == 0) {
            adapter = new NewsAdapter(this, items, AppHelper.getServerTime(json), 5);
            recyclerView.setAdapter(adapter);
        } else {
            // Appends straight into the adapter's own list, then redraws every row.
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        // Assigned before super.onStart, as in SourceActivity.
        instance = this;
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, running any exit transition.
        if (item.getItemId() == android.R.id.home) {
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /// define source logo transition for active screen
    public ActivityOptionsCompat buildLogoTransition(CircularImageView element) {
        // "imageSourceLogo" must match the transitionName on the opened screen's logo view.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, element, "imageSourceLogo");
    }
}
