/*
 * Runs a paged keyword search over news and shows the results in a load-more list. The editor
 * action, search button, load-more and retry listeners are each built with this screen, and
 * startSearch checks the input, resets paging and calls fetchResults for page 0. fetchResults
 * records the keyword and queues an uncached GET. On success, it stores the page index before
 * showResults either builds a new adapter for page 0 or appends to the existing one. page,
 * resultsLoaded, currentQuery and request are shared across these calls.
 */
package com.evrito.new_ethiopian_movie.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners.RequestManager;
import app.listeners.screens.SavedVisibilityListener;
import app.listeners.screens.SearchClickListener;
import app.listeners.screens.SearchEditorActionListener;
import app.listeners.screens.SearchLoadMoreListener;
import app.listeners.screens.SearchRefreshClickListener;
import app.models.NewsItem;
import app.ui.adapter.NewsAdapter;
import app.utils.ApiConfig;
import app.utils.ThemeHelper;

import androidx.appcompat.app.AppCompatDelegate;
import app.utils.AppHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.evrito.new_ethiopian_movie.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.snackbar.Snackbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends AppCompatActivity {

    /**
     * Set in onStart and cleared in onDestroy only while it still refers to this screen.
     */
    public static SearchActivity instance;
    public Toolbar toolbar;
    public EditText queryInput;
    public ImageView searchButton;
    public XRecyclerView resultList;

    public View loadingView, noInternetView, noResultView;
    public NewsAdapter resultAdapter;
    public Toast toast;
    /**
     * False until the first page of the current search arrives; while false, fetchResults shows
     * the full-screen loader.
     */
    public boolean resultsLoaded = false;
    public StringRequest request;
    /**
     * -1 means no page of the current search has arrived yet. The retry view appears only in that
     * state, so a failed later page keeps the results already shown.
     */
    public int page = -1;
    /**
     * Keyword of the latest fetch, quoted in the no-result message.
     */
    public String currentQuery = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_search);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("");

        // get views
        queryInput = findViewById(R.id.editTextSearch);
        queryInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchButton = findViewById(R.id.imageViewSearchButton);
        searchButton.setOnClickListener(new SearchClickListener(this));

        resultList = findViewById(R.id.recyclerview);
        // setups
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);

        loadingView = findViewById(R.id.loadingView);
        noInternetView = findViewById(R.id.noInternetView);
        noResultView = findViewById(R.id.noResultFoundView);
        noResultView.setVisibility(View.GONE);
        noInternetView.setVisibility(View.GONE);

        // add listeners to recycler view
        resultList.setLoadingMoreProgressStyle(4);
        // Pull-to-refresh is off; only load-more at the end of the list is wired, through
        // SearchLoadMoreListener.
        resultList.setPullRefreshEnabled(false);
        resultList.setLoadingListener(new SearchLoadMoreListener(this));

        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new SearchRefreshClickListener(this));

        // show soft keyboard for input
        queryInput.setFocusable(true);
        // Asks for the keyboard on the search input at once; a failure leaves it hidden.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(queryInput, 0);
        } catch (Exception e) {
        }

        // tint icons on pre-Lollipop devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ((ImageView) findViewById(R.id.imageViewNoSearchFound)).setColorFilter(ThemeHelper.getTintColor(SearchActivity.this));
                ((ImageView) findViewById(R.id.imageViewSearchButton)).setColorFilter(ThemeHelper.getTintColor(SearchActivity.this));
                ((ImageView) findViewById(R.id.imageViewNoInternet)).setColorFilter(ThemeHelper.getTintColor(SearchActivity.this));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onDestroy() {
        if (request != null) request.cancel();
        if (instance == this) instance = null;
        super.onDestroy();
    }

    // methods
    public static void startSearch(final SearchActivity activity) {
        // Input of only spaces counts as empty because the trimmed length is checked; the
        // untrimmed text is passed on and trimmed again in fetchResults.
        String query = activity.queryInput.getText().toString();

        if (query.trim().length() < 1) {
            String errorMessage = activity.getString(R.string.please_enter_your_query);

            try {
                // The prompt shows as a snackbar on the container; if that cannot be made, a long
                // toast replaces any earlier toast.
                Snackbar.make(activity.findViewById(R.id.container),
                        errorMessage, Snackbar.LENGTH_SHORT)
                        .show();
            } catch (Exception ex) {

                if (activity.toast != null) activity.toast.cancel();
                activity.toast = Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG);
                activity.toast.show();
            }
        } else {
            // Reset so the full loader shows again and a failed first page offers retry. The
            // last search's request is dropped and its results cleared before the first page of
            // the new search arrives.
            activity.resultsLoaded = false;
            activity.page = -1;
            if (activity.request != null) activity.request.cancel();
            if (activity.resultAdapter != null) {
                activity.resultAdapter.clear();
                activity.resultAdapter.notifyDataSetChanged();
            }
            // Each new search starts from page 0.
            int page = 0;
            activity.fetchResults(page, activity.queryInput.getText().toString());
            // hide soft keyboard
            try {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = activity.getCurrentFocus();
                // When no view has focus, a new unattached view provides the token for the call.
                inputManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus)
                        .getWindowToken(), 0);
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Queues one GET for pageIndex of keyword; the keyword is trimmed and URL-encoded, so " red
     * sea " becomes key=red+sea. On success, page takes pageIndex and the results are shown; on
     * error, the loader is hidden and the refresh indicator stopped. Each call overwrites request,
     * so onDestroy and a new search cancel only the latest one.
     */
    public final void fetchResults(final int pageIndex, String keyword) {
        try {
            // Later pages rely on the list's own load-more indicator instead of the full loader.
            if (!resultsLoaded) loadingView.setVisibility(View.VISIBLE);
            currentQuery = keyword;

            noInternetView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);

            // continue request
            String query = "search/get?page=" + pageIndex + "&key=" + URLEncoder.encode(keyword.trim());
            query += AppHelper.getApiVersionQuery(this);

            // create the simple request
            request = new StringRequest(
                    Request.Method.GET,
                    ApiConfig.getBaseUrl() + query,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            page = pageIndex;
                            // Runs before showResults, so an empty first page keeps load-more
                            // disabled.
                            if (pageIndex == 0) resultList.setLoadingMoreEnabled(true);
                            showResults(response);
                            // Both completions are signalled, so the list stops its load-more and
                            // refresh indicators whichever one started the fetch.
                            resultList.loadMoreComplete();
                            resultList.refreshComplete();
                            loadingView.setVisibility(View.GONE);
                            resultsLoaded = true;
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (page == -1) noInternetView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            resultList.refreshComplete();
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

            // Search answers are not cached, so each page is fetched fresh.
            request.setShouldCache(false);
            // send request
            RequestManager.getInstance(this).addToRequestQueue(request, "volley_request_tag");

        } catch (Exception e) {
        }
    }

    /**
     * Parses the "news" list from the answer and uses page, set just before, to decide what to do.
     * Page 0, or no adapter yet, builds a new adapter with the server time from the answer and
     * replaces the earlier results; a later page appends to the adapter's items. An empty answer
     * turns load-more off, and on page 0 it also shows the message, for example No result found
     * for "cats".
     */
    public final void showResults(String json) {
        try {
            List<NewsItem> items = AppHelper.parseNews(json, "news");
            if (items.size() == 0) {
                resultList.setLoadingMoreEnabled(false);
                if (page == 0) {
                    noResultView.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.textViewNoResultFound)).setText("No result found for \"" + currentQuery + "\"");
                }
            }

            // load json data to adapter
            if (resultAdapter == null || page == 0) {
                resultAdapter = new NewsAdapter(SearchActivity.this, items, AppHelper.getServerTime(json), 4);
                resultList.setAdapter(resultAdapter);
            } else if (page > 0) {
                // Appends in place to the list the adapter already holds; notifyDataSetChanged
                // then redraws every row.
                resultAdapter.items.addAll(items);
                resultAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
    }

    // overriden methods
    @Override
    public void onStart() {
        instance = this;
        super.onStart();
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
