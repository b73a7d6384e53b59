/*
 * Robolectric tests run the splash screen and MainActivity against an ApiServer that ApiFixture
 * starts from a JSON data object. They then check the launched activity, cached preferences, view
 * visibility, tab selection and each page's request. The server field holds the running server, so
 * the @After method stops it even after a failed assertion. The main helper starts the server
 * before it launches MainActivity.
 */
package com.evrito.new_ethiopian_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import api.standin.ApiServer;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.NewsFragment;
import app.utils.PrefsHelper;

import com.evrito.new_ethiopian_movie.activities.SplashScreenActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {

    /**
     * Only the last server assigned here is stopped by stop(), so a test that starts a second one,
     * as the retry test does, must stop the first one itself.
     */
    private ApiServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Categories are cached with the API version and MainActivity opens. */
    @Test
    public void splashCachesCategoriesAndOpensMain() {
        JsonObject data = ApiFixture.data();
        // 7 differs from the getInt default of 0, so the final check proves the version was really
        // cached.
        data.addProperty("api_version", 7);
        ApiFixture.category(data, "1", "Drama");
        server = ApiFixture.start(data);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // The load is asynchronous, so it is polled with peek, which leaves the intent in place
        // for getNextStartedActivity below.
        ApiFixture.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(PrefsHelper.getString(splash, "category_json", "").contains("\"Drama\""));
        assertEquals(7, PrefsHelper.getInt(splash, "cached_api_version", 0));
    }

    /** An error or no categories hide the loader and show no-internet; retry asks again. */
    @Test
    public void splashFailureShowsRetryThatAsksAgain() {
        ApiFixture.unreachable();
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        ApiFixture.waitFor(() -> splash.noInternetView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.loadingView.getVisibility());

        // No category has been added to this data yet, so this answer must fail too and cache
        // nothing.
        JsonObject data = ApiFixture.data();
        server = ApiFixture.start(data);
        View retry = splash.noInternetView.findViewById(R.id.buttonRetry);
        retry.performClick();
        // Checked without waiting: the loader must reappear as soon as retry is tapped.
        assertEquals(View.VISIBLE, splash.loadingView.getVisibility());
        ApiFixture.waitFor(() -> splash.noInternetView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.loadingView.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(PrefsHelper.getString(splash, "category_json", null));

        // ApiServer reads its data once when it starts, so the category is added and a new server
        // is started rather than changing the running one.
        server.stop();
        ApiFixture.category(data, "1", "Drama");
        server = ApiFixture.start(data);
        retry.performClick();
        ApiFixture.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home plus category tabs in order; a category loads its first page once; back goes home, then leaves. */
    @Test
    public void tabsLoadCategoryOnceAndBackReturnsHome() {
        JsonObject data = ApiFixture.data();
        ApiFixture.category(data, "1", "Drama");
        ApiFixture.category(data, "2", "Music");
        ApiFixture.item(data, "a", "Drama news", "2024-01-01 10:00:00");
        JsonObject song = ApiFixture.item(data, "b", "New song", "2024-01-02 10:00:00");
        song.addProperty("category_id", "2");
        MainActivity main = main(data);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("Home", "Drama", "Music"), titles);
        // Pages are read by index because the pager adds every page fragment, in tab order, to the
        // framework FragmentManager.
        NewsFragment drama = (NewsFragment) main.getFragmentManager().getFragments().get(1);
        NewsFragment music = (NewsFragment) main.getFragmentManager().getFragments().get(2);
        assertNull(music.request);

        // The tab strip is TabLayout's first child, with one view per tab; clicking child 2
        // selects Music as a tap would.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        strip.getChildAt(2).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        ApiFixture.waitFor(() -> music.dataLoaded);
        assertEquals("New song", music.adapter.items.get(0).title);
        assertEquals(1, music.adapter.items.size());
        assertNull(drama.request);
        // The same request object after leaving and reopening Music shows its first page is not
        // fetched twice.
        Object first = music.request;
        strip.getChildAt(0).performClick();
        strip.getChildAt(2).performClick();
        assertSame(first, music.request);

        // The first back from a category returns Home without finishing; the second, from Home,
        // finishes.
        main.onBackPressed();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A Home category section's title and arrow select that category's tab. */
    @Test
    public void categoryHeaderSelectsItsTab() {
        JsonObject data = ApiFixture.data();
        ApiFixture.category(data, "1", "Drama");
        ApiFixture.category(data, "2", "Music");
        for (int i = 0; i < 4; i++) {
            // The date pattern gives 2024-01-01 to 2024-01-04 for i from 0 to 3; it only stays
            // valid while i + 1 has one digit.
            JsonObject item = ApiFixture.item(data, "i" + i, "Title " + i, "2024-01-0" + (i + 1) + " 10:00:00");
            if (i > 1) {
                item.addProperty("category_id", "2");
                item.addProperty("category_name", "Music");
            }
        }
        MainActivity main = main(data);
        HomeFragment home = (HomeFragment) main.getFragmentManager().getFragments().get(0);
        ApiFixture.waitFor(() -> !home.homeLoading);
        // In the RecyclerView used here, child 0 is the scroll container and its child 0 is the
        // row layout, with one row per category section.
        ViewGroup rows = (ViewGroup) ((ViewGroup) home.categoryRecycler.getChildAt(0)).getChildAt(0);
        assertEquals(2, rows.getChildCount());

        // Section 1 is Music, so its title selects tab 2 (Home holds 0); section 0's arrow then
        // selects Drama at 1.
        rows.getChildAt(1).findViewById(R.id.textViewCategoryHolder).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        rows.getChildAt(0).findViewById(R.id.imageViewCategoryArrow).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());
    }

    private MainActivity main(JsonObject data) {
        server = ApiFixture.start(data);
        return ApiFixture.launchMain(null);
    }
}
