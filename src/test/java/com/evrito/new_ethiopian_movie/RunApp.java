/*
 * Starts the API from the sample data file, launches the main activity and waits for the home feed
 * to load. It then reads the home fragment's views and prints one line each for the tabs, the
 * date, the trending and suggested lists, each category pair, the breaking headline and the ad and
 * drama source counts. A section that is hidden or has no adapter is skipped, except the counts,
 * which fall back to zero. The server is stopped at the end.
 */
package com.evrito.new_ethiopian_movie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.standin.ApiServer;
import app.models.NewsItem;
import app.models.NewsSection;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.FeaturedNewsAdapter;
import app.ui.adapter.NewsAdapter;
import app.ui.fragment.HomeFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Starts the app in its host: the API stand-in with the sample data, the launcher under
 * Robolectric, then prints what the main screen shows. Not a test: run it with
 * {@code mvn -q test -Dtest=RunApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        ApiServer server = ApiFixture.start("stubs/api/standin/sample-data.json");
        System.out.println("API stand-in on " + System.getProperty("api.base.url"));

        MainActivity main = ApiFixture.launchMain(null);

        HomeFragment home = (HomeFragment) main.getFragmentManager().getFragments().get(0);
        // Waits for homeLoading to clear so the lists read below are already filled.
        ApiFixture.waitFor(() -> !home.homeLoading);

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab titles are joined with " | " and no separator before the first, e.g. "Home |
            // Drama | Series".
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);
        System.out.println("Date: " + home.dateView.getText());
        print("Trending", home.trendingRecycler);
        print("Suggested", home.suggestedRecycler);
        // The category list may never get an adapter, in which case no pair lines are printed.
        if (home.categoryRecycler.getAdapter() != null) {
            for (NewsSection section : ((CategoryAdapter) home.categoryRecycler.getAdapter()).items) {
                System.out.println(section.title + ": " + section.first.title + " / " + section.second.title);
            }
        }
        View breaking = home.rootView.findViewById(R.id.breakingContainer);
        // The breaking headline is printed only while its container is visible.
        if (breaking.getVisibility() == View.VISIBLE) {
            System.out.println("Breaking: " + ((android.widget.TextView) breaking.findViewById(R.id.textViewTitle)).getText());
        }
        System.out.println("Ads: " + count(home.adRecycler) + ", drama sources: " + count(home.dramaRecycler));
        server.stop();
    }

    private static void print(String section, RecyclerView list) {
        // A hidden list or one without an adapter prints nothing at all, not even its label.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return;
        }
        // Any adapter that is not a FeaturedNewsAdapter is cast to NewsAdapter.
        List<NewsItem> items = list.getAdapter() instanceof FeaturedNewsAdapter
                ? ((FeaturedNewsAdapter) list.getAdapter()).items : ((NewsAdapter) list.getAdapter()).items;
        StringBuilder line = new StringBuilder(section + ":");
        // At most three titles are printed: with five items the line reads "Trending: A / B / C",
        // and an empty list prints just "Trending:".
        for (int i = 0; i < Math.min(3, items.size()); i++) {
            line.append(i == 0 ? " " : " / ").append(items.get(i).title);
        }
        System.out.println(line);
    }

    private static int count(RecyclerView list) {
        // Counts zero when the list has no adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
