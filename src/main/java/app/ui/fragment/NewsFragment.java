/*
 * Shows a paged, pull-to-refresh list of news for one category, or for one source when the
 * is_source argument is set. onCreateView reads the arguments, wires up the list and the retry
 * button, and may show a cached first page. loadPage then sends a GET for a page, and its callback
 * passes the body to showNews, which either rebuilds the adapter or appends to it depending on
 * currentPage. The fields dataLoaded, loadFailed, hasCache and currentPage are shared by these
 * steps and by the loading and retry listeners to decide which spinner or error view to show.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.utils.AppHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.listeners.RequestManager;
import app.models.NewsItem;
import app.ui.adapter.NewsAdapter;
import app.utils.ApiConfig;
import app.utils.PrefsHelper;
import app.utils.ThemeHelper;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.evrito.new_ethiopian_movie.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFragment extends Fragment {
    public View rootView;
    public XRecyclerView recyclerView;
    public com.android.volley.toolbox.StringRequest request;
    public NewsAdapter adapter;
    /**
     * Defaults used when there is no arguments bundle: category "0", source "1", category mode.
     */
    public String categoryId = "0";
    public String sourceId = "1";
    public Boolean isSource = false;
    public View loadingView;
    public View noInternetView;
    public Context context;
    public boolean isFromMainActivity = false;
    public boolean dataLoaded = false;
    public int index = 0;
    public boolean pendingRefresh = false;
    /**
     * True when a cached first page was shown at creation; it keeps the spinner uncentered and
     * suppresses the no-internet view on failure.
     */
    public boolean hasCache = false;
    /**
     * Stays -1 until a network response arrives, then holds the page number of the last successful
     * request; showNews and onLoadMore both read it.
     */
    public int currentPage = -1;
    public boolean loadFailed = false;
    public boolean isLoaded = false;

    /**
     * Static accessors used from inside the anonymous request callbacks.
     */
    public static String getCategoryId(NewsFragment newsFragment) {
        return newsFragment.categoryId;
    }

    public static View getLoadingView(NewsFragment newsFragment) {
        return newsFragment.loadingView;
    }

    @Override
    public void onDestroy() {
        // Releases the list and cancels any in-flight request, so Volley does not deliver its
        // response to this destroyed fragment.
        XRecyclerView xRecyclerView = this.recyclerView;
        if (xRecyclerView != null) {
            xRecyclerView.destroy();
            this.recyclerView = null;
        }
        com.android.volley.toolbox.StringRequest currentRequest = this.request;
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        super.onDestroy();
    }

    public static void refreshPage(NewsFragment newsFragment, int page) {
        newsFragment.loadPage(page);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_news, viewGroup, false);
        this.context = getContext();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.categoryId = arguments.getString("category_id", "0");
            this.sourceId = this.getArguments().getString("source_id", "1");
            this.isSource = this.getArguments().getBoolean("is_source", false);
            this.isFromMainActivity = this.getArguments().getBoolean("isFromMainActivity", false);
            this.index = this.getArguments().getInt("index", 0);
        }
        this.recyclerView = this.rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        // 1 selects a vertical list.
        linearLayoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setPullRefreshEnabled(true);
        this.loadingView = this.rootView.findViewById(R.id.loadingView);
        this.loadingView.setVisibility(8);
        this.noInternetView = this.rootView.findViewById(R.id.noInternetView);
        this.noInternetView.setVisibility(8);
        this.recyclerView.setLoadingMoreProgressStyle(4);
        this.recyclerView.setRefreshProgressStyle(22);
        this.recyclerView.setArrowImageView(R.drawable.ic_icon_down_arrow);
        this.recyclerView.setLoadingListener(new NewsLoadingListener(this));
        this.noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new RetryClickListener(this));
        // Show the cached first page right away when opened from the main screen
        if (PrefsHelper.getString(this.context, "news_category" + this.categoryId, null) != null && this.isFromMainActivity) {
            this.hasCache = true;
            // currentPage is still -1 here, so showNews builds a fresh adapter from the cached
            // body.
            showNews(PrefsHelper.getString(this.context, "news_category" + this.categoryId, null));
        }
        // Before API 21 the no-internet image is tinted in code with the theme color; any failure
        // is ignored.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                ((ImageView) this.rootView.findViewById(R.id.imageViewNoInternet)).setColorFilter(ThemeHelper.getTintColor(this.context));
            } catch (Exception e) {
            }
        }
        // Outside the main screen, or when MainActivity has no instance, the first page loads now;
        // otherwise a TabListener is registered with MainActivity instead of loading here.
        if (!this.isFromMainActivity || MainActivity.instance == null) {
            loadPage(0);
        } else {
            MainActivity.instance.addListener(new TabListener());
        }
        return this.rootView;
    }

    public final void loadPage(final int newPage) {
        try {
            // The spinner is shown unless a page has already loaded, or a previous load failed in
            // a main-screen fragment that has cached content. Example: dataLoaded false,
            // loadFailed true, isFromMainActivity true and hasCache true give false, so the cached
            // list stays without a spinner.
            if (!this.dataLoaded && (!this.loadFailed || !this.isFromMainActivity || !this.hasCache)) {
                this.loadingView.setVisibility(0);
                // Without cached content the spinner is centered in its parent (rule 13 is
                // CENTER_IN_PARENT; -1 means true).
                if (!this.hasCache) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.loadingView.getLayoutParams();
                    layoutParams.addRule(13, -1);
                    this.loadingView.setLayoutParams(layoutParams);
                }
            }
            this.noInternetView.setVisibility(8);
            // Category mode requests news/getByCategory. Source mode replaces that address with
            // news/getBySource. Both append the page number and the API version query.
            String url = ApiConfig.getBaseUrl() + "news/getByCategory?page=" + newPage + "&category_id=" + this.categoryId + AppHelper.getApiVersionQuery(this.context);
            if (this.isSource.booleanValue()) {
                url = ApiConfig.getBaseUrl() + "news/getBySource?page=" + newPage + "&source_id=" + this.sourceId + AppHelper.getApiVersionQuery(this.context);
            }
            // Method 0 is GET.
            this.request = new com.android.volley.toolbox.StringRequest(0, url, new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    String response = (String) o;
                    // currentPage must be updated before showNews, because showNews uses it to
                    // choose between replacing and appending the list.
                    NewsFragment.this.currentPage = newPage;
                    NewsFragment.this.showNews(response);
                    NewsFragment.this.recyclerView.loadMoreComplete();
                    NewsFragment.this.recyclerView.refreshComplete();
                    NewsFragment.getLoadingView(NewsFragment.this).setVisibility(8);
                    // A successful page 0 re-enables load-more, which showNews turns off whenever
                    // a page comes back empty.
                    if (newPage == 0) {
                        NewsFragment.this.recyclerView.setLoadingMoreEnabled(true);
                    }
                    NewsFragment newsFragment = NewsFragment.this;
                    newsFragment.dataLoaded = true;
                    // Only the first page of a main-screen fragment is cached, under the same key
                    // onCreateView reads, so the next creation can show it at once.
                    if (newsFragment.isFromMainActivity && NewsFragment.this.currentPage == 0) {
                        PrefsHelper.putString(NewsFragment.this.context, "news_category" + NewsFragment.getCategoryId(NewsFragment.this), response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    NewsFragment newsFragment = NewsFragment.this;
                    // The no-internet view appears only when nothing has been shown yet: no page
                    // has ever loaded and there is no cached page.
                    if (newsFragment.currentPage == -1 && !newsFragment.hasCache) {
                        NewsFragment.this.noInternetView.setVisibility(0);
                    }
                    NewsFragment.this.loadingView.setVisibility(8);
                    NewsFragment.this.recyclerView.refreshComplete();
                    // Together with hasCache and isFromMainActivity, loadFailed keeps the spinner
                    // hidden on later attempts.
                    NewsFragment.this.loadFailed = true;
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("api_key", "YOUR_API_KEY");
                    hashMap.put("api_key2", "YOUR_API_KEY_2");
                    return hashMap;
                }
            };
            // Volley's response cache is off, so each page is fetched from the server; all
            // requests share one tag in the app's queue.
            this.request.setShouldCache(false);
            RequestManager.getInstance(this.context).addToRequestQueue(this.request, "volley_request_tag");
        } catch (Exception e) {
        }
    }

    /**
     * Parses the body's "news" list and shows it. When currentPage is -1 (a cached body) or 0, it
     * builds a new adapter using the server time from the response. A positive page appends to the
     * adapter's items and redraws. Parse errors are swallowed, which leaves the list as it was.
     */
    public final void showNews(String response) {
        try {
            List<NewsItem> newsList = AppHelper.parseNews(response, "news");
            // An empty page means there are no more items, so load-more is switched off.
            if (newsList.size() == 0) {
                this.recyclerView.setLoadingMoreEnabled(false);
            }
            // The view type is 2 for source lists and 1 for category lists.
            int viewType = this.isSource.booleanValue() ? 2 : 1;
            if (this.adapter == null || this.currentPage == 0 || this.currentPage == -1) {
                this.adapter = new NewsAdapter(this.context, newsList, AppHelper.getServerTime(response), viewType);
                this.recyclerView.setAdapter(this.adapter);
            } else if (this.currentPage > 0) {
                this.adapter.items.addAll(newsList);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registered with MainActivity; getFragment returns the enclosing fragment to whoever holds
     * the listener.
     */
    public class TabListener implements MainActivity.CategoryListener {
        public NewsFragment getFragment() {
            return NewsFragment.this;
        }
    }
}
