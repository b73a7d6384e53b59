package com.evrito.new_ethiopian_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import api.standin.ApiServer;
import app.ui.fragment.NewsFragment;
import app.utils.AppHelper;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    /** The cached page shows first; the tab pages news/getByCategory, caches page 0, stops at an empty page, pull-refresh reloads page 0. */
    @Test
    public void categoryTabPagesCachesAndRefreshes() {
        // Twelve Drama items with days 10 to 21 give a full first page of 10 and a second page of
        // 2 when newest-first paging is used.
        JsonObject data = ApiFixture.data();
        ApiFixture.category(data, "1", "Drama");
        for (int i = 10; i < 22; i++) {
            ApiFixture.item(data, "n" + i, "Drama " + i, "2024-05-" + i + " 10:00:00");
        }
        // This item is moved to category 2. The count of 13 checked later shows it never reaches
        // the Drama list.
        ApiFixture.item(data, "c1", "Comedy", "2024-05-30 10:00:00").addProperty("category_id", "2");
        // The promo has no category change, so it stays in Drama. It is the oldest item there and
        // so ends up as the last row, index 12, in the "Ad" and "Sponsored" checks.
        ApiFixture.item(data, "n9", "Promo", "2024-05-09 10:00:00").addProperty("content_type", "2");
        ApiServer server = ApiFixture.start(data);
        // The category list and the cached first page have to be in preferences before setup(),
        // since the tab and its cached rows are built from them.
        HomeFeedTest.pref("category_json", categories("1", "Drama"));
        HomeFeedTest.pref("news_category1", page(HomeFeedTest.row("old", "Cached story")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the home feed, so the first category, Drama, is fragment 1 and tab 1.
        NewsFragment drama = (NewsFragment) main.getFragmentManager().getFragments().get(1);
        assertEquals("Cached story", drama.adapter.items.get(0).title);
        tab(main, 1).performClick();
        ApiFixture.waitFor(() -> drama.dataLoaded);
        assertEquals(10, drama.adapter.items.size());
        assertEquals("Drama 21", drama.adapter.items.get(0).title);
        // Only the page-0 answer is written to the cache, so its newest row is the first network
        // row, not the old cached story.
        assertEquals("Drama 21", AppHelper.parseNews(HomeFeedTest.pref("news_category1", null), "news").get(0).title);

        // Page 1 brings Drama 11, Drama 10 and the promo (10 + 3 = 13 rows). Page 2 comes back
        // empty, yet currentPage still advances to 2.
        for (int page = 1; page < 3; page++) {
            int expected = page;
            scrollToEnd(drama);
            ApiFixture.waitFor(() -> drama.currentPage == expected);
        }
        assertEquals(13, drama.adapter.items.size());
        assertEquals("Promo", drama.adapter.items.get(12).title);
        View promo = ApiFixture.rows(drama.recyclerView).getChildAt(12);
        assertEquals("Ad", ((TextView) promo.findViewById(R.id.textViewCategory)).getText().toString());
        assertEquals("Sponsored", ((TextView) promo.findViewById(R.id.textViewViewCounter)).getText().toString());
        // Later pages are not added to the cache, so the cache still holds the 10 rows of page 0.
        assertEquals(10, AppHelper.parseNews(HomeFeedTest.pref("news_category1", null), "news").size());
        // After the empty page, another scroll to the end must not build a new request, so the
        // request object stays the same.
        StringRequest last = drama.request;
        scrollToEnd(drama);
        assertSame(last, drama.request);

        // The list is scrolled back to the top first, because the pull gesture only refreshes from
        // there.
        drama.recyclerView.getChildAt(0).scrollTo(0, 0);
        HomeFeedTest.pull(drama.recyclerView);
        // The refresh replaces the 13 rows with page 0 alone, and paging then starts again from
        // page 1.
        ApiFixture.waitFor(() -> drama.currentPage == 0);
        assertEquals(10, drama.adapter.items.size());
        scrollToEnd(drama);
        ApiFixture.waitFor(() -> drama.currentPage == 1);
        assertEquals(13, drama.adapter.items.size());
        server.stop();
    }

    /** A failure with nothing shown gives the no-internet view and retry loads; with a cached list it stays. */
    @Test
    public void failureShowsNoInternetUnlessCachedAndRetryLoads() {
        // No categories are added to the fixture, so both tabs come only from the category_json
        // preference written below.
        JsonObject data = ApiFixture.data();
        ApiFixture.item(data, "n1", "Drama story", "2024-05-01 10:00:00");
        HomeFeedTest.pref("category_json", categories("1", "Drama", "2", "Comedy"));
        HomeFeedTest.pref("news_category2", page(HomeFeedTest.row("old", "Cached comedy")));
        // The API is unreachable, so both tabs fail. Only Comedy has a cached page to fall back
        // on.
        ApiFixture.unreachable();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment drama = (NewsFragment) main.getFragmentManager().getFragments().get(1);
        NewsFragment comedy = (NewsFragment) main.getFragmentManager().getFragments().get(2);
        tab(main, 2).performClick();
        ApiFixture.waitFor(() -> comedy.loadFailed);
        // Comedy already shows cached rows, so its failure keeps the no-internet view hidden and
        // leaves the list as it was.
        assertEquals(View.GONE, comedy.noInternetView.getVisibility());
        assertEquals("Cached comedy", comedy.adapter.items.get(0).title);
        tab(main, 1).performClick();
        ApiFixture.waitFor(() -> drama.loadFailed);
        // Drama has nothing to show, so its failure brings up the no-internet view in place of the
        // loading view.
        assertEquals(View.VISIBLE, drama.noInternetView.getVisibility());
        assertEquals(View.GONE, drama.loadingView.getVisibility());

        // The server starts only now, so the retry button is the thing that makes the first
        // successful load.
        ApiServer server = ApiFixture.start(data);
        drama.noInternetView.findViewById(R.id.buttonRetry).performClick();
        ApiFixture.waitFor(() -> drama.dataLoaded);
        assertEquals(View.GONE, drama.noInternetView.getVisibility());
        assertEquals("Drama story", drama.adapter.items.get(0).title);
        server.stop();
    }

    /**
     * Takes id and name in pairs and builds the category_json answer. An odd number of arguments
     * throws at idName[i + 1].
     */
    private static String categories(String... idName) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < idName.length; i += 2) {
            JsonObject category = new JsonObject();
            category.addProperty("category_id", idName[i]);
            category.addProperty("category_name", idName[i + 1]);
            list.add(category);
        }
        JsonObject json = new JsonObject();
        json.add("category", list);
        return json.toString();
    }

    /**
     * Wraps a single row as {"news":[row]}, the form in which a category page is cached under
     * news_category plus the id.
     */
    private static String page(JsonObject item) {
        JsonObject json = new JsonObject();
        json.add("news", new JsonArray());
        json.getAsJsonArray("news").add(item);
        return json.toString();
    }

    /**
     * The tab layout's first child is the strip that holds the tab views, so position 0 is the
     * home tab and 1 is the first category.
     */
    private static View tab(MainActivity main, int position) {
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(position);
    }

    /**
     * Scrolling to the top and then far past the end makes a real scroll change every time, even
     * when the list is already at the bottom. This matters because View.scrollTo does nothing when
     * the position is unchanged. The scroll view clamps the 100000 to its real end.
     */
    private static void scrollToEnd(NewsFragment fragment) {
        ScrollView scroll = (ScrollView) fragment.recyclerView.getChildAt(0);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
    }
}
