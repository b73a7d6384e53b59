package com.evrito.new_ethiopian_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import api.standin.ApiServer;
import app.models.NewsItem;
import app.models.NewsSection;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.FeaturedNewsAdapter;
import app.ui.adapter.SourceAdapter;
import app.ui.fragment.HomeFragment;
import app.utils.AppHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /** A cached home_json shows at once, its missing keys hide their sections, and stays on a failed request. */
    @Test
    public void cachedHomeShowsAtOnceAndMissingKeysHideSections() {
        ApiFixture.unreachable();
        JsonObject cached = new JsonObject();
        // The cached server_time drives the date line. The request then fails because the API is
        // unreachable, yet the cached rows must stay on screen.
        cached.addProperty("server_time", AppHelper.parseDate("2024-01-15 12:00:00"));
        JsonArray trending = new JsonArray();
        trending.add(row("c1", "Cached story"));
        cached.add("trendingNews", trending);
        pref("home_json", cached.toString());

        HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("Cached story", ((FeaturedNewsAdapter) home.trendingRecycler.getAdapter()).items.get(0).title);
        assertEquals("Jan 15, 2024", home.dateView.getText().toString());
        assertEquals(View.VISIBLE, home.trendingRecycler.getVisibility());
        // The cache holds only trendingNews, so every section whose key is missing must be hidden.
        for (int id : new int[]{R.id.textViewSuggestedNews, R.id.recycleViewSuggestedNews, R.id.recycleViewCategoryTwoNews,
                R.id.breakingContainer, R.id.textViewAd, R.id.recycleViewAd, R.id.textViewDrama, R.id.recycleViewDrama}) {
            assertEquals(View.GONE, home.rootView.findViewById(id).getVisibility());
        }
        ApiFixture.waitFor(() -> !home.homeLoading);
        assertEquals(View.GONE, home.noInternetView.getVisibility());
        assertEquals(1, home.trendingRecycler.getAdapter().getItemCount());
    }

    /** No answer and no cache shows the no-internet view; retry loads every section and caches the answer. */
    @Test
    public void noInternetThenRetryLoadsAndCachesHome() {
        JsonObject data = ApiFixture.data();
        ApiFixture.category(data, "1", "Drama");
        ApiFixture.category(data, "2", "Comedy");
        ApiFixture.category(data, "3", "Music");
        // View counts 100 to 600 and categories Drama (1–2), Comedy (3–5) and Music (6) set up the
        // order and grouping checked after the retry.
        for (int i = 1; i <= 6; i++) {
            JsonObject item = ApiFixture.item(data, "n" + i, "Story " + i, "2024-05-0" + i + " 10:00:00");
            item.addProperty("view_counter", i * 100);
            item.addProperty("category_id", i < 3 ? "1" : i < 6 ? "2" : "3");
            item.addProperty("category_name", i < 3 ? "Drama" : i < 6 ? "Comedy" : "Music");
        }
        data.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("featured", true);
        data.getAsJsonArray("items").get(1).getAsJsonObject().addProperty("breaking", true);
        ApiFixture.ad(data, "Game", "com.example.game", "");
        ApiFixture.source(data, "7", "Addis Films");
        ApiFixture.unreachable();

        HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        ApiFixture.waitFor(() -> !home.homeLoading);
        assertEquals(View.VISIBLE, home.noInternetView.getVisibility());

        ApiServer server = ApiFixture.start(data);
        home.noInternetView.findViewById(R.id.buttonRetry).performClick();
        // Retry hides the no-internet view at once, before the request finishes.
        assertEquals(View.GONE, home.noInternetView.getVisibility());
        ApiFixture.waitFor(() -> !home.homeLoading);
        List<NewsItem> trending = ((FeaturedNewsAdapter) home.trendingRecycler.getAdapter()).items;
        assertEquals(5, trending.size());
        // Trending holds 5 items, led by Story 6, which has the highest view count, 600.
        assertEquals("Story 6", trending.get(0).title);
        assertEquals("Story 1", ((FeaturedNewsAdapter) home.suggestedRecycler.getAdapter()).items.get(0).title);
        List<NewsSection> sections = ((CategoryAdapter) home.categoryRecycler.getAdapter()).items;
        // Only Drama and Comedy become sections. Music, with a single item, does not. Comedy's
        // first and second rows are its newest, Story 5 and then Story 4.
        assertEquals(2, sections.size());
        assertEquals("Comedy", sections.get(1).title);
        assertEquals("Story 5", sections.get(1).first.title);
        assertEquals("Story 4", sections.get(1).second.title);
        View breaking = home.rootView.findViewById(R.id.breakingContainer);
        assertEquals(View.VISIBLE, breaking.getVisibility());
        assertEquals("Story 2", ((TextView) breaking.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(1, home.adRecycler.getAdapter().getItemCount());
        assertEquals(1, home.dramaRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.dramaRecycler.getVisibility());
        // a recycled row bound to the source, whose image paths are empty, drops the earlier row's images
        SourceAdapter drama = (SourceAdapter) home.dramaRecycler.getAdapter();
        // A row is created and bound by hand so that it can be filled with other images first, as
        // a recycled row would be.
        SourceAdapter.SourceViewHolder row = (SourceAdapter.SourceViewHolder) drama.onCreateViewHolder(home.dramaRecycler, 0);
        row.imageView.setImageResource(R.drawable.placeholder_huleaddis);
        row.sourceLogo.setImageResource(R.drawable.placeholder_huleaddis);
        drama.onBindViewHolder(row, 0);
        assertEquals(R.drawable.movie_placeholder, shadowOf(row.imageView.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.movie_placeholder, shadowOf(row.sourceLogo.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.dateView.getVisibility());
        // The answer that was shown is also written to home_json, including the breaking list
        // headed by n2.
        assertTrue(pref("home_json", null).contains("\"breakingNews\":[{\"id\":\"n2\""));
        server.stop();
    }

    /** Scrolling to the end pages news/get into top stories until an empty page; a pull-down reloads and resets it. */
    @Test
    public void scrollPagesTopStoriesAndPullRefreshResets() {
        JsonObject data = ApiFixture.data();
        // Twelve items give a full page of 10, then a page of 2, then an empty page.
        for (int i = 10; i < 22; i++) {
            ApiFixture.item(data, "n" + i, "News " + i, "2024-05-" + i + " 10:00:00");
        }
        ApiServer server = ApiFixture.start(data);
        HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        ApiFixture.waitFor(() -> !home.homeLoading);
        View topStories = home.rootView.findViewById(R.id.textViewTopStories);
        assertEquals(View.GONE, topStories.getVisibility());

        for (int page = 0; page < 3; page++) {
            int expected = page;
            scrollToEnd(home);
            // loadingMore turns true as soon as the scroll happens, before the page arrives.
            assertTrue(home.loadingMore);
            ApiFixture.waitFor(() -> home.currentPage == expected);
        }
        assertEquals(12, home.newsAdapter.items.size());
        assertEquals("News 21", home.newsAdapter.items.get(0).title);
        assertEquals("News 10", home.newsAdapter.items.get(11).title);
        assertEquals(View.VISIBLE, topStories.getVisibility());
        // The empty third page sets noMoreNews, so the next scroll to the end starts no load.
        assertTrue(home.noMoreNews);
        scrollToEnd(home);
        assertFalse(home.loadingMore);

        home.rootView.findViewById(R.id.nestedScrollView).scrollTo(0, 0);
        pull(home.swipeRefresh);
        // The pull sets homeLoading at once. When it finishes, top stories are cleared and hidden,
        // and noMoreNews is reset, so paging starts again from page 0.
        assertTrue(home.homeLoading);
        ApiFixture.waitFor(() -> !home.homeLoading);
        assertEquals(0, home.newsAdapter.items.size());
        assertEquals(View.GONE, topStories.getVisibility());
        assertFalse(home.noMoreNews);
        scrollToEnd(home);
        ApiFixture.waitFor(() -> home.currentPage == 0);
        assertEquals(10, home.newsAdapter.items.size());
        server.stop();
    }

    /** Ad rows open their package's store page, else their url; action-type items carry the ad and sponsored labels. */
    @Test
    public void adRowsOpenStoreOrUrlAndSponsoredItemsAreLabelled() {
        JsonObject data = ApiFixture.data();
        ApiFixture.category(data, "1", "Drama");
        ApiFixture.ad(data, "Game", "com.example.game", "https://game.example");
        // A package name made only of a space counts as none, so this ad opens its url and not a
        // store page.
        ApiFixture.ad(data, "Shop", " ", "https://shop.example/offer");
        ApiFixture.item(data, "n1", "Plain", "2024-05-01 10:00:00");
        JsonObject promo = ApiFixture.item(data, "n2", "Promo", "2024-05-02 10:00:00");
        promo.addProperty("content_type", "2");
        promo.addProperty("view_counter", 9000);
        promo.addProperty("breaking", true);
        ApiServer server = ApiFixture.start(data);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        ApiFixture.waitFor(() -> !home.homeLoading);

        ApiFixture.rows(home.adRecycler).getChildAt(0).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.game", store.getDataString());
        ApiFixture.rows(home.adRecycler).getChildAt(1).performClick();
        assertEquals("https://shop.example/offer", shadowOf(main).getNextStartedActivity().getDataString());

        // Rows whose content_type marks them as ads get an "Ad : " prefix on the title in the
        // trending row. In category cards, the view count and date are replaced by "Ad" and
        // "Sponsored".
        assertEquals("Ad : Promo", ApiFixture.text(ApiFixture.rows(home.trendingRecycler).getChildAt(0), R.id.textViewTitle));
        View left = ApiFixture.rows(home.categoryRecycler).getChildAt(0).findViewById(R.id.news1);
        assertEquals("Ad", ApiFixture.text(left, R.id.textViewViewCounter));
        assertEquals("Sponsored", ApiFixture.text(left, R.id.textViewDate));
        View breaking = home.rootView.findViewById(R.id.breakingContainer);
        assertEquals("Sponsored", ApiFixture.text(breaking, R.id.textViewDate2));
        // A sponsored breaking item shows "Sponsored" as its date and hides the breaking
        // indicator.
        assertEquals(View.GONE, breaking.findViewById(R.id.textViewBreakingIndicator).getVisibility());
        server.stop();
    }

    static JsonObject row(String id, String title) {
        // Built on a throwaway data object, so the row is not added to any served fixture. Its
        // link, video and image fields are then blanked for use in cached JSON.
        JsonObject item = ApiFixture.item(ApiFixture.data(), id, title, "2024-01-15 10:00:00");
        for (String key : new String[]{"url", "youtube_video_id", "category_icon_path", "source_logo_small",
                "source_logo_medium", "image_small_path", "image_medium_path", "image_large_path"}) {
            item.addProperty(key, "");
        }
        return item;
    }

    /**
     * Writes the value when it is not null and returns what is stored, so pref(key, null) is a
     * plain read. commit() stores the value before the next line, so an activity built right after
     * sees it.
     */
    static String pref(String key, String value) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        if (value != null) {
            prefs.edit().putString(key, value).commit();
        }
        return prefs.getString(key, null);
    }

    static void pull(View view) {
        // Down at y = 100, move to 400, up at 400: a 300-pixel downward drag at x = 100 that
        // triggers pull-to-refresh. All three events share the same event time.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getFragmentManager().getFragments().get(0);
    }

    private static void scrollToEnd(HomeFragment home) {
        // Same scroll to the top and then past the end as in CategoryListTest, so every call fires
        // a scroll change even when the view is already at the bottom.
        ScrollView scroll = home.rootView.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
    }
}
