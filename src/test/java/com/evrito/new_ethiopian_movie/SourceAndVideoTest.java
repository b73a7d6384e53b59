/*
 * Robolectric tests for the source screen, the video list and the video player. The source test
 * pages a source's news items and checks the About tab's text, its two images and its cached copy.
 * It reads the cache from a second screen built while the API is unreachable. The video test
 * retries a failed first page, loads a second page on scroll and checks that a row opens the
 * player once YouTube is installed. The player test checks rewind-and-pause at the end and the
 * playing flag following fullscreen. png() and width() let the test tell images apart by bitmap
 * width.
 */
package com.evrito.new_ethiopian_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import api.standin.ApiServer;
import app.models.NewsItem;
import app.ui.fragment.NewsFragment;
import app.ui.fragment.SourceAboutFragment;
import app.utils.PrefsHelper;

import com.evrito.new_ethiopian_movie.activities.SourceActivity;
import com.evrito.new_ethiopian_movie.activities.VideoListActivity;
import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SourceAndVideoTest {

    /** News tab pages the source's items; About loads the source, its images, then the cache. */
    @Test
    public void sourceScreenShowsNewsAndAbout() throws Exception {
        JsonObject data = ApiFixture.data();
        // Source 1 gets images 30 and 10 pixels wide, so the background and the logo are
        // identified by their decoded width.
        JsonObject source = ApiFixture.source(data, "1", "Addis Films");
        source.addProperty("image_medium_path", png(30));
        source.addProperty("source_logo_medium", png(10));
        for (int i = 1; i <= 12; i++) {
            ApiFixture.item(data, "" + i, "Item " + i, String.format("2026-12-%02d 10:00:00", i));
        }
        // Item 13 belongs to source 2, so the source's news tab sees twelve items, which make two
        // pages of ten and two.
        ApiFixture.item(data, "13", "Elsewhere", "2026-12-20 10:00:00").addProperty("source_id", "2");
        ApiServer server = ApiFixture.start(data);
        // The screen is opened with a news_json extra carrying sourceId and sourceName, and the
        // title is asserted to equal sourceName.
        JsonObject news = new JsonObject();
        news.addProperty("sourceId", "1");
        news.addProperty("sourceName", "Addis Films");
        SourceActivity screen = Robolectric.buildActivity(SourceActivity.class,
                new Intent().putExtra("news_json", news.toString())).setup().get();
        assertEquals("Addis Films", screen.getTitle().toString());
        List<android.app.Fragment> pages = screen.getFragmentManager().getFragments();
        NewsFragment newsTab = (NewsFragment) pages.get(0);
        SourceAboutFragment about = (SourceAboutFragment) pages.get(1);
        // Waits for both tabs: the news list's first page and the About tab's loading view going
        // away.
        ApiFixture.waitFor(() -> newsTab.dataLoaded && about.loadingView.getVisibility() == View.GONE);
        assertEquals(10, newsTab.adapter.items.size());
        assertEquals("Item 12", newsTab.adapter.items.get(0).title);
        ((ScrollView) newsTab.recyclerView.getChildAt(0)).scrollTo(0, 100000);
        ApiFixture.waitFor(() -> newsTab.currentPage == 1);
        assertEquals(12, newsTab.adapter.items.size());

        // The TabLayout's first child is its tab strip, and clicking its second child switches the
        // pager to About.
        ViewGroup strip = (ViewGroup) ((TabLayout) screen.findViewById(R.id.tab_layout)).getChildAt(0);
        strip.getChildAt(1).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Addis Films", ApiFixture.text(about.rootView, R.id.textViewSourceName));
        assertEquals("About Addis Films", ApiFixture.text(about.rootView, R.id.textViewDescription));
        assertEquals("https://1.example", ApiFixture.text(about.rootView, R.id.textViewWebsite));
        // The About data is saved in prefs under "source" plus the id, which the second screen
        // below reads back.
        assertTrue(PrefsHelper.getString(screen, "source1", "").contains("Addis Films"));
        // Each check advances the main looper by 200 ms until both image views hold bitmaps of the
        // expected widths; width() returns -1 while no BitmapDrawable is set.
        ApiFixture.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return width(screen.backgroundImage) == 30 && width(screen.logoImage) == 10;
        });
        server.stop();

        // This second screen is built with the API unreachable and a source_json extra. Its title
        // comes from that extra, but About shows the cached "Addis Films" and no offline view.
        ApiFixture.unreachable();
        SourceActivity drama = Robolectric.buildActivity(SourceActivity.class,
                new Intent().putExtra("source_json", "{\"id\":\"1\",\"name\":\"Drama row\"}")).setup().get();
        SourceAboutFragment cached = (SourceAboutFragment) drama.getFragmentManager().getFragments().get(1);
        assertEquals("Drama row", drama.getTitle().toString());
        assertEquals("Addis Films", ApiFixture.text(cached.rootView, R.id.textViewSourceName));
        assertEquals(View.GONE, cached.noInternetView.getVisibility());
    }

    /** A failed first page offers retry; pages of videos load more; a row opens the player. */
    @Test
    public void videoListPagesAndOpensPlayer() {
        JsonObject data = ApiFixture.data();
        for (int i = 1; i <= 12; i++) {
            // Each video item gets the id "video" plus 100 plus its index, so the newest (12) is
            // video112.
            ApiFixture.item(data, "" + i, "Video " + i, String.format("2026-12-%02d 10:00:00", i))
                    .addProperty("youtube_video_id", "video" + (100 + i));
        }
        // Item 13 has no video id, and the list total of twelve shows it is left out.
        ApiFixture.item(data, "13", "Text only", "2026-12-20 10:00:00");
        ApiFixture.unreachable();
        VideoListActivity list = Robolectric.setupActivity(VideoListActivity.class);
        ApiFixture.waitFor(() -> list.noInternetView.getVisibility() == View.VISIBLE);
        ApiServer server = ApiFixture.start(data);
        list.noInternetView.findViewById(R.id.buttonRetry).performClick();
        // currentPage reaching 0 marks the first page loaded after the retry.
        ApiFixture.waitFor(() -> list.currentPage == 0);
        assertEquals(10, list.adapter.items.size());
        assertEquals("Video 12", list.adapter.items.get(0).title);
        ((ScrollView) list.recyclerView.getChildAt(0)).scrollTo(0, 100000);
        ApiFixture.waitFor(() -> list.currentPage == 1);
        assertEquals(12, list.adapter.items.size());
        server.stop();

        // With the YouTube package installed, a row is expected to open VideoPlayerActivity.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(list.getPackageManager()).installPackage(youtube);
        // Clears the double-tap guard so the click below is not dropped.
        list.adapter.lastClickTime = 0;
        // The recycler's first child is a scroll view whose first child holds the rows; row 0 is
        // the newest video, so its extra carries video112.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.recyclerView.getChildAt(0)).getChildAt(0);
        rows.getChildAt(0).findViewById(R.id.newsRoot).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video112", new Gson().fromJson(next.getStringExtra("news_json"), NewsItem.class).videoId);
    }

    /** The item's video is loaded; its end rewinds and pauses; fullscreen lands in playing. */
    @Test
    public void playerRewindsAtEndAndFollowsFullscreen() {
        // The player screen is given only a videoId in its news_json extra.
        VideoPlayerActivity screen = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("news_json", "{\"videoId\":\"abcdefg1\"}")).setup().get();
        // The player is cast to YouTubePlayerView.Player to reach its video id, position and state
        // listener.
        YouTubePlayerView.Player player = (YouTubePlayerView.Player) screen.player;
        assertEquals("abcdefg1", player.videoId);
        assertTrue(player.isPlaying());
        player.seekToMillis(5000);
        // Ending the video after a seek to 5000 ms must rewind it to 0 and pause it.
        player.stateListener.onVideoEnded();
        assertEquals(0, player.getCurrentTimeMillis());
        assertFalse(player.isPlaying());
        // Entering fullscreen sets the activity's playing flag and leaving it clears the flag.
        player.setFullscreen(true);
        assertTrue(screen.playing);
        player.setFullscreen(false);
        assertFalse(screen.playing);
    }

    /**
     * Returns the bitmap width, or -1 when the view holds no BitmapDrawable.
     */
    private static int width(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /**
     * Writes a blank RGB PNG 8 pixels high with the given width to a temp file deleted on exit,
     * and returns only the file name, not the full path.
     */
    private static String png(int width) throws Exception {
        File file = File.createTempFile("source", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getName();
    }
}
