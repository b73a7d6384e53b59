/*
 * Test helper. It builds API data as JSON objects, writes them to a temporary file and starts a
 * local ApiServer on it. It then sets the api.base.url system property so ApiConfig.getBaseUrl
 * points at that server, and clears RequestManager's instance so the next request builds a new
 * queue. waitFor pumps the main looper until a condition holds or 15 seconds pass. launchMain
 * drives the launcher through to the main screen.
 */
package com.evrito.new_ethiopian_movie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.standin.ApiServer;
import app.listeners.RequestManager;

import com.evrito.new_ethiopian_movie.activities.SplashScreenActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Starts the API stand-in for a test with data made in the test, points the app at it and waits
 * for the app's answers on the main looper.
 */
public final class ApiFixture {

    private ApiFixture() {
    }

    public static ApiServer start(String dataFile) {
        // The base URL is built from the port the server reports, not from the 0 passed in.
        ApiServer server = ApiServer.start(0, dataFile);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        // the queue is kept across tests; a fresh one belongs to this test's application
        RequestManager.instance = null;
        return server;
    }

    public static ApiServer start(JsonObject data) {
        try {
            File file = File.createTempFile("api-data", ".json");
            // The file is deleted when the JVM exits, not when the test ends.
            file.deleteOnExit();
            Files.writeString(file.toPath(), data.toString());
            return start(file.getPath());
        } catch (IOException e) {
            // IO failures become AssertionError, so tests fail without handling checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    /** Points the app at a port where nothing answers. */
    public static void unreachable() {
        // The socket takes a free port and is closed when the try ends, so the URL points at a
        // port where nothing listens, unless the system gives that port out again.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Clears the queue as start does, so the next request is made against the new URL.
        RequestManager.instance = null;
    }

    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 15000 ms. The condition is checked first, so one that is already true
        // returns after a single final idle.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idle runs the tasks waiting on the main looper, where Volley delivers responses; the
            // short sleep gives the network threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs tasks posted alongside the one that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An empty data file: api_version 2, no categories, sources, ads or items. */
    public static JsonObject data() {
        JsonObject data = new JsonObject();
        // All four arrays are present even when empty, so the helpers below can append without
        // checking.
        data.addProperty("api_version", 2);
        for (String key : new String[]{"categories", "sources", "ads", "items"}) {
            data.add(key, new JsonArray());
        }
        return data;
    }

    public static void category(JsonObject data, String id, String name) {
        JsonObject category = new JsonObject();
        category.addProperty("category_id", id);
        category.addProperty("category_name", name);
        // Appends to the existing array; data must have come from data(), or getAsJsonArray
        // returns null and this throws.
        data.getAsJsonArray("categories").add(category);
    }

    public static JsonObject source(JsonObject data, String id, String name) {
        JsonObject source = new JsonObject();
        source.addProperty("source_id", id);
        source.addProperty("source_name", name);
        // The description, website and large image path come from the name and id; id "7" gives
        // the path "images/source-7.jpg". Logo and small or medium image paths are not set.
        source.addProperty("source_description", "About " + name);
        source.addProperty("source_website_url", "https://" + id + ".example");
        source.addProperty("image_large_path", "images/source-" + id + ".jpg");
        data.getAsJsonArray("sources").add(source);
        return source;
    }

    public static void ad(JsonObject data, String title, String packageName, String url) {
        JsonObject ad = new JsonObject();
        ad.addProperty("title", title);
        ad.addProperty("description", "About " + title);
        // Image and icon paths come from the package name, the icon's with an "-icon" suffix.
        ad.addProperty("image_url", "file:///ads/" + packageName + ".png");
        ad.addProperty("icon_url", "file:///ads/" + packageName + "-icon.png");
        ad.addProperty("url", url);
        ad.addProperty("package_name", packageName);
        ad.addProperty("button_text", "Install");
        data.getAsJsonArray("ads").add(ad);
    }

    /** A plain news item of category and source "1"; tests change its fields as they need. */
    public static JsonObject item(JsonObject data, String id, String title, String date) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("preview", "Preview of " + title);
        item.addProperty("body", "Body of " + title);
        // 1500 views, which formatViewCount shows as "1.5K".
        item.addProperty("view_counter", 1500);
        item.addProperty("content_type", "0");
        item.addProperty("date_created", date);
        item.addProperty("category_id", "1");
        item.addProperty("category_name", "Drama");
        item.addProperty("source_id", "1");
        item.addProperty("source_name", "Addis Films");
        item.addProperty("large_image_width", "640");
        item.addProperty("large_image_height", "360");
        data.getAsJsonArray("items").add(item);
        return item;
    }

    /** The row views of a list: the stand-in RecyclerView holds them in its scroll container's layout. */
    public static ViewGroup rows(View list) {
        // Goes from the list to its child 0, the scroll container, then to that child's child 0,
        // the layout holding the rows; the casts fail if the views are nested any other way.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0);
    }

    public static String text(View parent, int id) {
        // Throws if no view has that id or if the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Starts the launcher (from launch, or plainly when null) and follows it to the main screen. */
    public static MainActivity launchMain(Intent launch) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Waits until the launcher has started another activity, then builds MainActivity from
        // that exact intent so its extras carry over.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }
}
