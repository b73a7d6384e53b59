/*
 * Builds the home screen from one JSON feed. onCreateView sets up six RecyclerViews, draws the
 * feed cached in preferences, and then calls loadHome for a fresh copy. parseHome handles both
 * cached and fresh JSON: it shows or hides each section by whether its key is present, saves the
 * JSON back to preferences, and passes breaking news, category pairs and drama sources to their
 * own parsers. Paged latest news comes separately. ScrollListener asks for page currentPage + 1 at
 * the bottom of the scroll, and ResponseListener hands the reply to showNews; the public flags are
 * shared with those listener classes.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.utils.AppHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.squareup.picasso.RequestCreator;

import app.listeners.RequestManager;
import app.models.Article;
import app.models.NewsItem;
import app.models.NewsSection;
import app.models.SourceInfo;
import app.ui.adapter.AdAdapter;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.FeaturedNewsAdapter;
import app.ui.adapter.NewsAdapter;
import app.ui.adapter.SourceAdapter;
import app.utils.ApiConfig;
import app.utils.PrefsHelper;
import app.utils.ThemeHelper;

import com.evrito.new_ethiopian_movie.R;
import com.evrito.new_ethiopian_movie.activities.NewsDetailActivity;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    public RecyclerView adRecycler;
    public RecyclerView dramaRecycler;
    public RecyclerView suggestedRecycler;
    public RecyclerView trendingRecycler;
    public RecyclerView categoryRecycler;
    public RecyclerView newsRecycler;
    public Context context;
    public Toast toast;
    public View rootView;
    public StringRequest request;
    public View noInternetView;
    public View loadingView;
    public TextView dateView;
    public SwipeRefreshLayout swipeRefresh;
    public NewsAdapter newsAdapter;
    /**
     * True from the start of loadHome until its request succeeds or fails.
     */
    public boolean homeLoading = false;
    /**
     * Set once a feed, cached or fresh, has been parsed. After that a failed refresh keeps the old
     * sections instead of showing the no-internet view.
     */
    public boolean homeLoaded = false;
    /**
     * Set by ScrollListener when a page request starts and cleared by ResponseListener or
     * ErrorListener. While it is true, reaching the bottom starts no new request.
     */
    public boolean loadingMore = false;
    /**
     * Last page shown in the latest-news list. -1 means none, so the first scroll loads page 0 and
     * showNews builds a fresh adapter for it.
     */
    public int currentPage = -1;
    /**
     * Set when a page comes back empty. It stops ScrollListener from asking for more pages until
     * loadHome resets it.
     */
    public boolean noMoreNews = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();

        //suggested recycler view
        suggestedRecycler = rootView.findViewById(R.id.recycleViewSuggestedNews);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        suggestedRecycler.setLayoutManager(mLayoutManager);

        //trending recycler view
        trendingRecycler = rootView.findViewById(R.id.recycleViewTrendingNews);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        trendingRecycler.setLayoutManager(mLayoutManager2);

        //category news recycler view
        categoryRecycler = rootView.findViewById(R.id.recycleViewCategoryTwoNews);
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(context);
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        mLayoutManager4.setOrientation(1);
        categoryRecycler.setLayoutManager(mLayoutManager4);

        //latest news recycler view
        newsRecycler = rootView.findViewById(R.id.recycleViewNews);
        LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(context);
        mLayoutManager5.setOrientation(1);
        newsRecycler.setLayoutManager(mLayoutManager5);

        // ad recycler view...
        adRecycler = rootView.findViewById(R.id.recycleViewAd);
        LinearLayoutManager mLayoutManager6 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adRecycler.setLayoutManager(mLayoutManager6);

        // drama recycler view...
        dramaRecycler = rootView.findViewById(R.id.recycleViewDrama);
        LinearLayoutManager mLayoutManager7 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        dramaRecycler.setLayoutManager(mLayoutManager7);

        //date
        dateView = rootView.findViewById(R.id.textViewDate);
        // Stays invisible until parseHome succeeds and fills it with the server time.
        dateView.setVisibility(View.INVISIBLE);

        //no internet view
        noInternetView = rootView.findViewById(R.id.noInternetView);
        // Hidden at start. Only a failed home request with nothing yet loaded shows it.
        noInternetView.setVisibility(View.GONE);

        // retry
        View retry = noInternetView.findViewById(R.id.buttonRetry);
        retry.setOnClickListener(new HomeRetryClickListener(this));

        //loading
        loadingView = rootView.findViewById(R.id.loadingView);

        //swipe to refresh
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#126DDC"),
                Color.parseColor("#F40B0B"),
                Color.parseColor("#03A464"));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // The cached feed is drawn first so the screen has content before the network answers.
        // homeLoaded is set here even if parsing threw, so a failing loadHome will not cover the
        // screen with the no-internet view.
        if (PrefsHelper.getString(context, "home_json", null) != null){
            // parsing the previously saved json...
            parseHome(PrefsHelper.getString(context, "home_json", null));
            homeLoaded = true;
        }

        // sending volley request...
        loadHome();

        // scrollListener for load more
        NestedScrollView scrollView = rootView.findViewById(R.id.nestedScrollView);
        // If the layout has no nestedScrollView, no scroll listener is attached and scrolling
        // never loads more pages.
        if (scrollView!=null) {
            scrollView.setOnScrollChangeListener(new ScrollListener(this));
        }

        // Below Lollipop the no-internet image is tinted in code with the theme color. Any failure
        // there is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ImageView imageViewNoInternet = rootView.findViewById(R.id.imageViewNoInternet);
                imageViewNoInternet.setColorFilter(ThemeHelper.getTintColor(context));
            } catch (Exception ignored){}
        }

        return rootView;
    }

    // any new news items...
    public final void loadHome() {
        // Always requests page 0 of home/get with AppHelper's api version query. On success the
        // sections are rebuilt and the paged list is reset so paging starts over.
        homeLoading = true;

        // setting the no internet view as invisible...
        noInternetView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);

        String url = ApiConfig.getBaseUrl() + "home/get?page=" + 0 + AppHelper.getApiVersionQuery(context);

        // url request...
        request = new StringRequest(0, url, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                String response = (String) o;

                // check the response...
                parseHome(response);

                // setting swipe refreshing to false...
                swipeRefresh.setRefreshing(false);
                homeLoading = false;

                // A reload empties the paged list and sets currentPage back to -1 and noMoreNews
                // to false. The next scroll to the bottom then fetches page 0, and showNews
                // replaces the adapter.
                if (newsAdapter!=null){
                    newsAdapter.clear();
                    newsAdapter.notifyDataSetChanged();
                    rootView.findViewById(R.id.textViewTopStories).setVisibility(View.GONE);
                    currentPage = -1;
                    noMoreNews = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                // With nothing shown yet, the user gets the no-internet view and its retry button.
                // Otherwise the cached sections stay on screen.
                if (!homeLoaded){
                    noInternetView.setVisibility(View.VISIBLE);
                }
                homeLoading = false;
            }
        }){
            //adding parameters to the request
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // The same two api key headers that HomeRequest sends for paged news.
                Map<String, String> params = new HashMap<>();
                params.put("api_key", "YOUR_API_KEY");
                params.put("api_key2", "YOUR_API_KEY_2");
                return params;
            }
        };

        //adding the request to the volley...
        request.setShouldCache(true);
        RequestManager.getInstance(context).addToRequestQueue(request, "volley_request_tag");
    }

    /**
     * Each optional section follows one rule: if its key is present, build the adapter and show
     * its title and list; if absent, hide both. Any exception, such as malformed JSON, stops
     * parsing at that point and shows the message in a toast. Sections already updated stay
     * updated, and the JSON is not saved to preferences, so a bad reply never replaces a good
     * cache.
     */
    public final void parseHome(String response) {
        try {
            JSONObject mainJSON = new JSONObject(response);

            // trending news...
            if (mainJSON.has("trendingNews")){
                List<NewsItem> newssList = AppHelper.parseNews(response, "trendingNews");
                FeaturedNewsAdapter adapter2 = new FeaturedNewsAdapter(context, newssList,
                        AppHelper.getServerTime(response), R.layout.single_raw_featurd_horizontal);
                trendingRecycler.setAdapter(adapter2);

                rootView.findViewById(R.id.textViewTrending).setVisibility(View.VISIBLE);
                trendingRecycler.setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.textViewTrending).setVisibility(View.GONE);
                trendingRecycler.setVisibility(View.GONE);
            }

            //suggested news
            if (mainJSON.has("featuredNews")){
                List<NewsItem> newsList2 = AppHelper.parseNews(response, "featuredNews");
                FeaturedNewsAdapter suggestedNewsAdapter = new FeaturedNewsAdapter(context, newsList2,
                        AppHelper.getServerTime(response), R.layout.single_raw_featurd_horizontal);
                suggestedRecycler.setAdapter(suggestedNewsAdapter);

                rootView.findViewById(R.id.textViewSuggestedNews).setVisibility(View.VISIBLE);
                suggestedRecycler.setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.textViewSuggestedNews).setVisibility(View.GONE);
                suggestedRecycler.setVisibility(View.GONE);
            }

            //category two news...
            if (mainJSON.has("categoricalTwoNews")){
                parseCategoryNews(response);
                categoryRecycler.setVisibility(View.VISIBLE);
            } else {
                categoryRecycler.setVisibility(View.GONE);
            }

            // saving the json string
            PrefsHelper.putString(context, "home_json", response);

            // setting home loaded to true
            homeLoaded = true;

            // showing the date...
            dateView.setVisibility(View.VISIBLE);
            // The header date comes from the server time in the response, not from the device
            // clock.
            long referenceTime = AppHelper.getServerTime(response);
            String formattedDate = AppHelper.formatDate(referenceTime);
            dateView.setText(formattedDate);

            // checking for new API feature also
            if (mainJSON.has("api_version")){
                // getInt throws if api_version is not a number. Parsing then jumps to the toast
                // handler and skips the breaking, ad and drama sections.
                int newVersion = mainJSON.getInt("api_version");
                // saving new version value
                PrefsHelper.putInt(context, "current_api_version", newVersion);
            }

            // parsing the breaking news...
            parseBreakingNews(response);

            // ad items...
            if (mainJSON.has("ad")){
                rootView.findViewById(R.id.textViewAd).setVisibility(View.VISIBLE);
                adRecycler.setVisibility(View.VISIBLE);

                List<Article> adNewsList = AppHelper.parseAds(response);
                AdAdapter adAdapter = new AdAdapter(context, adNewsList);
                adRecycler.setAdapter(adAdapter);
            } else {
                rootView.findViewById(R.id.textViewAd).setVisibility(View.GONE);
                adRecycler.setVisibility(View.GONE);
            }

            // drama items...
            if (mainJSON.has("drama")){
                rootView.findViewById(R.id.textViewDrama).setVisibility(View.VISIBLE);
                dramaRecycler.setVisibility(View.VISIBLE);

                // parsing the drama news items...
                parseDrama(response);
            } else {
                rootView.findViewById(R.id.textViewDrama).setVisibility(View.GONE);
                dramaRecycler.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            String message = e.getMessage();
            // Cancelling the previous toast stops repeated failures from queueing several long
            // toasts.
            if (toast!=null){
                toast.cancel();
            }
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onDestroy() {
        // request holds whichever home or page request started last, and only that one is
        // cancelled here.
        if (request != null){
            request.cancel();
        }
        super.onDestroy();
    }

    /**
     * categoricalTwoNews is an array of arrays, and each inner array becomes one NewsSection named
     * by its first item's category. Only the first two items are used, and inner arrays with fewer
     * than two are dropped; for example, [[a,b,c],[d]] gives one section built from a and b. A
     * missing field throws and ends the loop, but the adapter is still set with the sections built
     * so far.
     */
    public final void parseCategoryNews(String json) {
        List<NewsSection> sectionList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("categoricalTwoNews");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is re-parsed from its string form into a JSONArray.
                JSONArray smallArray = new JSONArray(jsonArray.get(i).toString());
                List<NewsItem> newsList = new ArrayList<>();
                for (int j = 0; j < smallArray.length(); j++) {
                    JSONObject jsonObject1 = smallArray.getJSONObject(j);
                    // body falls back to preview when the item has no body field.
                    String body = jsonObject1.getString("preview");
                    if (jsonObject1.has("body")) {
                        body = jsonObject1.getString("body");
                    }

                    // view counter
                    int viewCounter = 1;
                    try {
                        if (jsonObject1.has("view_counter")) {
                            viewCounter = jsonObject1.getInt("view_counter");
                        }
                    } catch (Exception ignored){ }

                    NewsItem newsItem = new NewsItem(
                            jsonObject1.getString("id"),
                            jsonObject1.getString("title"),
                            jsonObject1.getString("preview"),
                            body,
                            viewCounter,
                            jsonObject1.getString("url"),
                            jsonObject1.getString("youtube_video_id"),
                            jsonObject1.getString("content_type"),
                            jsonObject1.getString("date_created"),

                            //category
                            jsonObject1.getString("category_id"),
                            jsonObject1.getString("category_name"),
                            jsonObject1.getString("category_icon_path"),

                            //sources
                            jsonObject1.getString("source_id"),
                            jsonObject1.getString("source_name"),
                            jsonObject1.getString("source_logo_small"),
                            jsonObject1.getString("source_logo_medium"),

                            //images
                            jsonObject1.getString("image_small_path"),
                            jsonObject1.getString("image_medium_path"),
                            jsonObject1.getString("image_large_path"),
                            jsonObject1.getString("large_image_width"),
                            jsonObject1.getString("large_image_height")
                    );
                    newsList.add(newsItem);
                }
                if (newsList.size() >= 2) {
                    NewsSection newsSection = new NewsSection(
                            newsList.get(0).categoryId,
                            newsList.get(0).category,
                            newsList.get(0),
                            newsList.get(1)
                    );
                    sectionList.add(newsSection);
                }
            }
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
        }

        CategoryAdapter categoryAdapter = new CategoryAdapter(context, sectionList,
                AppHelper.getServerTime(json));
        categoryRecycler.setAdapter(categoryAdapter);
    }

    /**
     * The breaking card is hidden first and shown again only when breakingNews has at least one
     * item, so a feed without it clears an earlier card. Only the first item is used. Exceptions
     * are swallowed; one thrown before the card is made visible leaves it hidden.
     */
    public final void parseBreakingNews(String response) {
        try {
            final View breakingContainer = rootView.findViewById(R.id.breakingContainer);
            breakingContainer.setVisibility(View.GONE);

            // yea, then we need to just display the first item as it is breaking news...
            JSONObject mainJSON = new JSONObject(response);
            if (mainJSON.has("breakingNews")){
                List<NewsItem> newsList = AppHelper.parseNews(response, "breakingNews");
                if (newsList.size() > 0){
                    final NewsItem newsItem = newsList.get(0);
                    TextView title = breakingContainer.findViewById(R.id.textViewTitle);
                    TextView body = breakingContainer.findViewById(R.id.textViewBody);
                    TextView dateTextView = breakingContainer.findViewById(R.id.textViewDate2);
                    RoundedImageView newsImage = breakingContainer.findViewById(R.id.imageViewNews);
                    CircularImageView sourceImage = breakingContainer.findViewById(R.id.imageViewSourceLogo);

                    // setting the data...
                    title.setText(newsItem.title);
                    body.setText(newsItem.preview);

                    // Whether the preview line shows depends on the item's body, not on the
                    // preview text itself.
                    if (newsItem.body.trim().length() > 0){
                        body.setVisibility(View.VISIBLE);
                    } else {
                        body.setVisibility(View.GONE);
                    }

                    // actionType "0" shows the item's own parsed date. Any other value writes the
                    // sponsored label in the date line and hides the breaking indicator.
                    if ("0".equals(newsItem.actionType)){
                        String dateToDisplay = AppHelper.formatDate(AppHelper.parseDate(
                                newsItem.date));
                        dateTextView.setText(dateToDisplay);
                        dateTextView.setVisibility(View.VISIBLE);
                    } else {
                        dateTextView.setText(context.getString(R.string.sponsored));
                        dateTextView.setVisibility(View.VISIBLE);
                        breakingContainer.findViewById(R.id.textViewBreakingIndicator).setVisibility(View.GONE);
                    }

                    // A blank preview hides the date line, even though it was just set above.
                    if (newsItem.preview.trim().length() <= 0){
                        dateTextView.setVisibility(View.GONE);
                    }

                    if (newsItem.title.trim().length() <= 0){
                        title.setVisibility(View.GONE);
                    }

                    // An imageUrl shorter than 7 characters counts as no image. If the videoId is
                    // also longer than 5 characters, the YouTube mqdefault thumbnail for that id
                    // is used instead. For example, an empty imageUrl with an 11-character videoId
                    // loads the video thumbnail.
                    String largeImagePath = ApiConfig.getImageBaseUrl() + newsItem.imageUrl;
                    if (newsItem.imageUrl.length() < 7 && newsItem.videoId.length() > 5) {
                        largeImagePath = "https://img.youtube.com/vi/" + newsItem.videoId + "/mqdefault.jpg";
                    }
                    String logoUrl = ApiConfig.getImageBaseUrl() + newsItem.sourceLogo;

                    // displaying the images...
                    RequestCreator builder = com.squareup.picasso.Picasso
                            .with(context)
                            .load(logoUrl);
                    // The same placeholder shows while loading and when loading fails.
                    builder.placeholder(R.drawable.placeholder_huleaddis);
                    builder.error(R.drawable.placeholder_huleaddis);
                    builder.into(sourceImage, null);

                    // With neither a usable image nor a video id, no load is started and the image
                    // view keeps whatever it showed before.
                    if (newsItem.imageUrl.length() > 6 || newsItem.videoId.length() > 5){
                        RequestCreator builder2 = com.squareup.picasso.Picasso
                                .with(context)
                                .load(largeImagePath);
                        builder2.placeholder(R.drawable.placeholder_huleaddis);
                        builder2.error(R.drawable.placeholder_huleaddis);
                        builder2.into(newsImage, null);
                    }

                    breakingContainer.setVisibility(View.VISIBLE);
                    // now let's add the click listener....
                    breakingContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // contentType "1" goes to openStore, any other item with a valid url to openUrl,
                            // and the rest open NewsDetailActivity with the item as JSON under
                            // "news_json".
                            if (newsItem.actionType.equals("1")){
                                AppHelper.openStore(context, newsItem.link);
                            } else if (URLUtil.isValidUrl(newsItem.link)){
                                AppHelper.openUrl(context, newsItem.link);
                            } else {
                                // opening the activity
                                Gson gson = new Gson();
                                String newsItemString = gson.toJson(newsItem);
                                Intent intent = new Intent(context, NewsDetailActivity.class);
                                intent.putExtra("news_json", newsItemString);
                                context.startActivity(intent);
                            }
                        }
                    });

                    // resizing the relativeLayout
                    RelativeLayout container1 = rootView.findViewById(R.id.container1);
                    // Gives the card's image area a 16:9 height from the full screen width. For
                    // example, 1080 px wide gives 1080 * 9 / 16 = 607 px after integer division.
                    container1.getLayoutParams().height = Resources.getSystem()
                            .getDisplayMetrics().widthPixels * 9/16;
                }
            }
        } catch (Exception ignored){ }
    }

    /**
     * Each drama entry becomes a SourceInfo. A missing field stops the loop, and the adapter is
     * still set with the entries read before it, possibly none.
     */
    public final void parseDrama(String json) {
        List<SourceInfo> sources = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("drama");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                SourceInfo sInfo = new SourceInfo(
                        jsonObject2.getString("source_id"),
                        jsonObject2.getString("source_name"),
                        jsonObject2.getString("source_description"),
                        jsonObject2.getString("source_logo_small"),
                        jsonObject2.getString("source_logo_medium"),
                        jsonObject2.getString("source_website_url"),
                        jsonObject2.getString("image_small_path"),
                        jsonObject2.getString("image_medium_path"),
                        jsonObject2.getString("image_large_path"),
                        jsonObject2.getString("large_image_width"),
                        jsonObject2.getString("large_image_height")
                );
                sources.add(sInfo);
            }
        } catch (Exception e) {
            Log.d("source_error", e.getMessage());
        }

        SourceAdapter sourceAdapter = new SourceAdapter(context, sources);
        dramaRecycler.setAdapter(sourceAdapter);
    }

    /**
     * ResponseListener sets currentPage before calling this. Page 0, or any page arriving when
     * there is no adapter yet, gets a new adapter; a higher page appends to the existing items. A
     * negative currentPage with an existing adapter changes nothing.
     */
    public final void showNews(String response) {
        // parsing the latest news items
        List<NewsItem> newsList = AppHelper.parseNews(response, "news");

        // setting no more news to true if response is empty
        if (newsList.size() == 0){
            // An empty page still replaces or appends as usual, but ScrollListener will not
            // request further pages.
            noMoreNews = true;
        }

        // showing the latest news items...
        if (newsAdapter == null || currentPage == 0){
            newsAdapter = new NewsAdapter(context, newsList,
                    AppHelper.getServerTime(response), 1);
            newsRecycler.setAdapter(newsAdapter);
        } else {
            // For example, page 2 appends its items after those of pages 0 and 1 and then
            // refreshes the whole list.
            if (currentPage > 0) {
                newsAdapter.items.addAll(newsList);
                newsAdapter.notifyDataSetChanged();
            }
        }
    }
}
