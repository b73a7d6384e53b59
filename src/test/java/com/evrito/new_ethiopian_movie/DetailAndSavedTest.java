/*
 * Checks the news detail screen, the photo viewer and the saved list. The detail test starts with
 * the API unreachable and then starts it, so it covers both the failed state and the loaded state
 * in one activity. In the saved list, rows written straight into SavedNewsDbHelper's "news" table
 * must show up in SavedActivity. Screen changes are read from Robolectric's queue of started
 * activities, in a short text form built by opened(). item() and open() build the NewsItem and the
 * launch Intent that every screen here expects.
 */
package com.evrito.new_ethiopian_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.NewsItem;
import app.newsdb.SavedNewsDbHelper;

import com.evrito.new_ethiopian_movie.activities.NewsDetailActivity;
import com.evrito.new_ethiopian_movie.activities.PhotoViewerActivity;
import com.evrito.new_ethiopian_movie.activities.SavedActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jsibbold.zoomage.ZoomageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DetailAndSavedTest {

    /** Detail shows the item, retries a failed load, saves only once loaded, shares and routes source, image and video. */
    @Test
    public void detailLoadsSavesSharesAndRoutes() {
        JsonObject data = ApiFixture.data();
        ApiFixture.item(data, "n1", "Premiere night", "2024-05-01 10:00:00");
        // One ad in the fixture gives the detail screen its single ad row after loading.
        ApiFixture.ad(data, "Game", "com.example.game", "https://game.example");
        ApiFixture.unreachable();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                open(item("n1", "Premiere night", ""), false)).setup().get();
        ApiFixture.waitFor(() -> detail.noInternetView.getVisibility() == View.VISIBLE);
        assertEquals("Premiere night", detail.titleView.getText().toString());
        // The source line turns the item's source name into the handle @addis_films.
        assertEquals("@addis_films", detail.sourceView.getText().toString());
        ImageView save = detail.findViewById(R.id.imageViewSaveButton);
        save.performClick();
        ViewGroup content = detail.findViewById(android.R.id.content);
        // Saving before the body has loaded is refused. The refusal text is the newest view added
        // to the content frame, and nothing is written to the database.
        assertEquals(detail.getString(R.string.news_detail_not_loaded),
                ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        SavedNewsDbHelper db = new SavedNewsDbHelper(detail);
        assertFalse(db.exists("n1"));

        ApiFixture.start(data);
        detail.findViewById(R.id.buttonRetry).performClick();
        // A loading view that is gone means the retried request has finished. The body then comes
        // from the API, not from the preview carried in the Intent.
        ApiFixture.waitFor(() -> detail.loadingView.getVisibility() == View.GONE);
        assertEquals("Body of Premiere night", detail.bodyView.getText().toString());
        assertEquals(View.GONE, detail.noInternetView.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.textViewAd).getVisibility());
        assertEquals(1, detail.adRecycler.getAdapter().getItemCount());
        // The save button toggles. The first click stores the row and shows the red icon, and the
        // second click deletes it and brings back the plain icon.
        save.performClick();
        assertTrue(db.exists("n1"));
        assertEquals(R.drawable.ic_icon_save_red, shadowOf(save.getDrawable()).getCreatedFromResId());
        save.performClick();
        assertFalse(db.exists("n1"));
        assertEquals(R.drawable.ic_icon_save, shadowOf(save.getDrawable()).getCreatedFromResId());

        detail.shareButton.performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing wraps an ACTION_SEND inside a chooser. The text is the title, a newline and the
        // web link built from the item id.
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser.getAction() + " " + send.getAction());
        assertEquals("Premiere night\nhttps://movies.example/moviesWebClient/newsDetails/view?id=n1",
                send.getStringExtra(Intent.EXTRA_TEXT));
        detail.sourceView.performClick();
        // Each call to opened() takes the next started activity off the queue, so every click is
        // checked against its own Intent.
        assertEquals("SourceActivity n1", opened(detail));
        detail.newsImage.performClick();
        assertEquals("PhotoViewerActivity n1", opened(detail));

        // An offline detail shows the preview as its body without any request. That is why saving
        // works here at once, unlike the online case above.
        NewsDetailActivity video = Robolectric.buildActivity(NewsDetailActivity.class,
                open(item("v1", "Trailer", "abcdefghijk"), true)).setup().get();
        assertEquals("Preview of Trailer", video.bodyView.getText().toString());
        video.findViewById(R.id.imageViewSaveButton).performClick();
        assertTrue(db.exists("v1"));
        View player = video.findViewById(R.id.imageMainContainer);
        player.performClick();
        // With no video app package installed, the player opens the watch page in a browser using
        // the item's video id.
        assertEquals(Intent.ACTION_VIEW + " https://www.youtube.com/watch?v=abcdefghijk", opened(video));
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Once the video app package is installed, the same click opens the in-app
        // VideoPlayerActivity.
        shadowOf(video.getPackageManager()).installPackage(youtube);
        player.performClick();
        assertEquals("VideoPlayerActivity v1", opened(video));
    }

    /** The photo viewer loads the item's image from the API into the zoom view. */
    @Test
    public void photoViewerLoadsImage() throws Exception {
        ApiFixture.start(ApiFixture.data());
        // A small PNG is written to a temporary file, and its file name is used as the item's
        // image path for the viewer to load.
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        NewsItem item = item("p1", "Poster", "");
        item.imageUrl = png.getName();
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, open(item, false)).setup().get();
        ZoomageView zoom = viewer.findViewById(R.id.zoomImageView);
        ApiFixture.waitFor(() -> {
            // Each poll runs the main looper for 100 ms so that image-load callbacks posted to the
            // main thread can finish and set the drawable.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return zoom.getDrawable() != null;
        });
        // The bitmap width must equal the width of the stored PNG, which shows the file's own
        // image was decoded and not a placeholder.
        assertEquals(1, ((BitmapDrawable) zoom.getDrawable()).getBitmap().getWidth());
    }

    /** Saved list holds the newest 100, opens offline, deletes rows and shows the empty view at zero. */
    @Test
    public void savedListShowsOpensAndDeletes() {
        ApiFixture.start(ApiFixture.data());
        SavedNewsDbHelper db = new SavedNewsDbHelper(RuntimeEnvironment.getApplication());
        // Inserts 101 rows, s0 to s100, one minute apart. For example, i = 100 gives 01:40, so
        // s100 is the newest and s0 the oldest.
        for (int i = 0; i <= 100; i++) {
            ContentValues row = new ContentValues();
            row.put("id", "s" + i);
            row.put("news", new Gson().toJson(item("s" + i, "Saved " + i, "")));
            row.put("date_saved", String.format("2024-01-01 %02d:%02d:00", i / 60, i % 60));
            db.getWritableDatabase().insert("news", null, row);
        }
        SavedActivity saved = Robolectric.setupActivity(SavedActivity.class);
        List<NewsItem> items = saved.adapter.items;
        // The list is capped at 100, newest first, so s100 comes first, s1 comes last and s0 is
        // left out.
        assertEquals("100 s100 s1", items.size() + " " + items.get(0).id + " " + items.get(99).id);
        assertEquals(View.GONE, saved.emptyView.getVisibility());
        ViewGroup rows = ApiFixture.rows(saved.recyclerView);
        saved.adapter.lastClickTime = 0;
        rows.getChildAt(0).performClick();
        // Rows from the saved list open the detail with is_offline true, so the stored copy is
        // shown without a network fetch.
        assertEquals("NewsDetailActivity s100 true", opened(saved));

        // Only s1 and s2 remain. A fresh SavedActivity lists s2 first because its save time is
        // later.
        db.getWritableDatabase().delete("news", "id not in (?, ?)", new String[]{"s1", "s2"});
        SavedActivity two = Robolectric.setupActivity(SavedActivity.class);
        ViewGroup left = ApiFixture.rows(two.recyclerView);
        View delete = left.getChildAt(0).findViewById(R.id.imageViewSaveButton);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting removes the row from both the database and the adapter. The empty view stays
        // hidden while s1 is left.
        delete.performClick();
        assertFalse(db.exists("s2"));
        assertEquals("1 1 s1", two.adapter.items.size() + " " + left.getChildCount() + " " + two.adapter.items.get(0).id);
        assertEquals(View.GONE, two.emptyView.getVisibility());
        left.getChildAt(0).findViewById(R.id.imageViewSaveButton).performClick();
        assertFalse(db.exists("s1"));
        // Once the last row is deleted, the list has no items and no child views, and the empty
        // view appears.
        assertEquals(0, left.getChildCount() + two.adapter.items.size());
        assertEquals(View.VISIBLE, two.emptyView.getVisibility());
    }

    private static NewsItem item(String id, String title, String videoId) {
        // A positional NewsItem whose body and preview are both "Preview of" plus the title. The
        // videoId argument decides whether the detail treats the item as a video.
        return new NewsItem(id, title, "Preview of " + title, "Preview of " + title, 1500, "", videoId, "0",
                "2024-05-01 10:00:00", "1", "Drama", "", "1", "Addis Films", "", "", "", "", "", "640", "360");
    }

    private static Intent open(NewsItem item, boolean offline) {
        // Builds the launch Intent that the detail and photo screens read: the item as news_json
        // plus the is_offline flag.
        return new Intent().putExtra("news_json", new Gson().toJson(item)).putExtra("is_offline", offline);
    }

    private static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // With no component, the result is the action and the data URI. Otherwise it is the simple
        // class name (the greedy pattern removes everything up to the last dot), the item id and,
        // if present, the offline flag, as in "NewsDetailActivity s100 true".
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString()
                : intent.getComponent().getClassName().replaceAll(".*\\.", "") + " "
                + new Gson().fromJson(intent.getStringExtra("news_json"), NewsItem.class).id
                + (intent.hasExtra("is_offline") ? " " + intent.getBooleanExtra("is_offline", false) : "");
    }
}
