/*
 * A Robolectric test that checks where each kind of item opens from every list on the main screen.
 * It seeds four items (an ad with content_type "1", a plain link, a clip with a video id and a
 * story), starts the API with them, caches two categories, launches MainActivity and waits until
 * home and both category tabs have loaded. Every row in the trending list, the category pairs and
 * each tab list is then tapped through tap(). tap() turns the started intent into a route string
 * and checks that a second, immediate click starts nothing. The whole sweep runs twice, and
 * YouTube is installed between the passes.
 */
package com.evrito.new_ethiopian_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.models.NewsItem;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.FeaturedNewsAdapter;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.NewsFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ItemRoutingTest {

    /** Trending, category pair and category list rows route ad, link, video and news items; a quick second tap is ignored. */
    @Test
    public void rowsRouteByItemKind() {
        JsonObject data = ApiFixture.data();
        ApiFixture.category(data, "1", "Drama");
        ApiFixture.category(data, "2", "Series");
        // The ad's url is a package name, and with content_type "1" its expected route is a market
        // details URI for that package.
        JsonObject ad = ApiFixture.item(data, "ad", "Ad", "2024-05-04 10:00:00");
        ad.addProperty("content_type", "1");
        ad.addProperty("url", "com.example.game");
        ApiFixture.item(data, "link", "Link", "2024-05-03 10:00:00").addProperty("url", "https://site.example/a");
        JsonObject clip = ApiFixture.item(data, "clip", "Clip", "2024-05-02 10:00:00");
        clip.addProperty("youtube_video_id", "abcdefghijk");
        // Clip and Story both carry category_id "2", and every tab list below is asserted to hold
        // exactly two items.
        clip.addProperty("category_id", "2");
        ApiFixture.item(data, "story", "Story", "2024-05-01 10:00:00").addProperty("category_id", "2");
        ApiFixture.start(data);
        // Seeds the cached category JSON with the same two categories before the activity is
        // built; commit() writes synchronously, so the value is in place before setup().
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("category_json",
                "{\"category\":[{\"category_id\":\"1\",\"category_name\":\"Drama\"},{\"category_id\":\"2\",\"category_name\":\"Series\"}]}").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> pages = main.getFragmentManager().getFragments();
        HomeFragment home = (HomeFragment) pages.get(0);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Selecting a tab starts its list load, and the wait also requires the home feed to
        // finish, so all three lists are filled before any tap.
        for (int tab = 1; tab <= 2; tab++) {
            tabs.getTabAt(tab).select();
            NewsFragment list = (NewsFragment) pages.get(tab);
            ApiFixture.waitFor(() -> list.adapter != null && !home.homeLoading);
        }

        // External routes are the intent action, a space, then the data URI, which is the form
        // tap() builds for intents without a component.
        String view = Intent.ACTION_VIEW + " ";
        // Copied into a HashMap because Map.of is immutable and the Clip route is replaced after
        // the first pass.
        Map<String, String> routes = new HashMap<>(Map.of("Ad", view + "market://details?id=com.example.game",
                "Link", view + "https://site.example/a", "Clip", view + "https://www.youtube.com/watch?v=abcdefghijk",
                "Story", "NewsDetailActivity story false"));
        // Pass 0 runs without YouTube, so a clip opens its watch URL through ACTION_VIEW. At the
        // end of pass 0 the YouTube package is installed and Clip's route is switched, so pass 1
        // expects VideoPlayerActivity with the clip's id.
        for (int pass = 0; pass < 2; pass++) {
            FeaturedNewsAdapter trending = (FeaturedNewsAdapter) home.trendingRecycler.getAdapter();
            assertEquals(4, trending.items.size());
            for (int i = 0; i < 4; i++) {
                // Zeroing lastClickTime clears the adapter's double-tap guard, so the first click
                // always goes through; tap() then proves the quick second click is dropped.
                trending.lastClickTime = 0;
                tap(main, ApiFixture.rows(home.trendingRecycler).getChildAt(i), routes.get(trending.items.get(i).title));
            }
            CategoryAdapter pairs = (CategoryAdapter) home.categoryRecycler.getAdapter();
            assertEquals(2, pairs.items.size());
            for (int i = 0; i < 2; i++) {
                pairs.lastClickTime = 0;
                // Each category pair row shows two items in news1 and news2, and each is tapped on
                // its own with the guard reset in between.
                tap(main, ApiFixture.rows(home.categoryRecycler).getChildAt(i).findViewById(R.id.news1), routes.get(pairs.items.get(i).first.title));
                pairs.lastClickTime = 0;
                tap(main, ApiFixture.rows(home.categoryRecycler).getChildAt(i).findViewById(R.id.news2), routes.get(pairs.items.get(i).second.title));
            }
            for (int tab = 1; tab <= 2; tab++) {
                NewsFragment list = (NewsFragment) pages.get(tab);
                assertEquals(2, list.adapter.items.size());
                for (int i = 0; i < 2; i++) {
                    list.adapter.lastClickTime = 0;
                    tap(main, ApiFixture.rows(list.recyclerView).getChildAt(i), routes.get(list.adapter.items.get(i).title));
                }
            }
            PackageInfo youtube = new PackageInfo();
            youtube.packageName = "com.google.android.youtube";
            shadowOf(main.getPackageManager()).installPackage(youtube);
            routes.put("Clip", "VideoPlayerActivity clip false");
        }
    }

    /**
     * Clicks the row, checks the started intent against the expected route, then clicks again at
     * once and expects no further activity.
     */
    private static void tap(Activity from, View row, String expected) {
        row.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A component intent is reduced to its simple class name by stripping everything through
        // the last dot. That name is joined with the id parsed from the news_json extra and the
        // is_offline flag, which is false when absent, giving e.g. "NewsDetailActivity story
        // false".
        String route = intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString()
                : intent.getComponent().getClassName().replaceAll(".*\\.", "") + " "
                + new Gson().fromJson(intent.getStringExtra("news_json"), NewsItem.class).id + " "
                + intent.getBooleanExtra("is_offline", false);
        assertEquals(expected, route);
        // The immediate repeat click must start nothing, which shows the double-tap guard is still
        // set from the first click.
        row.performClick();
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
