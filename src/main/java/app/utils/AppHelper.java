/*
 * Turns the API's JSON answers into model lists, turns times and view counts into display text,
 * builds solid-colour drawables and starts intents for links, the store and one fixed page. Each
 * of the four parse methods has the same shape: it makes a list, reads one array under a key, adds
 * one model per element and catches every exception, so a missing array or unreadable text gives
 * an empty list, never null. The date helpers work in epoch milliseconds: parseDate reads the
 * API's text form and timeAgo or formatDate turn a time back into text.
 */
package app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.models.Article;
import app.models.Category;
import app.models.NewsItem;
import app.models.SourceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's helper: reads the API's JSON answers, formats dates and counts, makes placeholders
 * and opens pages. A list parse stops at the first bad object and keeps what came before it.
 */
public class AppHelper {

    // categories under key; the seven further Category arguments are not in the answer
    public static List<Category> parseCategories(String json, String key) {
        List<Category> list = new ArrayList<>();
        try {
            // getJSONArray throws when the key is absent or not an array, so the caller gets an
            // empty list in that case.
            JSONArray array = new JSONObject(json).getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new Category(o.getString("category_id"), o.getString("category_name"), "", "", "", "", "", "", ""));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<NewsItem> parseNews(String json, String key) {
        List<NewsItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // The body falls back to the preview when the object has no "body" key.
                String body = o.has("body") ? o.getString("body") : o.getString("preview");
                // Only view_counter is optional here, with a default of 1. Every other key is read
                // with getString, so it must be present, including the category icon, the medium
                // logo and the small and medium images that NewsItem then discards.
                NewsItem item = new NewsItem(
                        o.getString("id"),
                        o.getString("title"),
                        o.getString("preview"),
                        body,
                        o.optInt("view_counter", 1),
                        o.getString("url"),
                        o.getString("youtube_video_id"),
                        o.getString("content_type"),
                        o.getString("date_created"),
                        o.getString("category_id"),
                        o.getString("category_name"),
                        o.getString("category_icon_path"),
                        o.getString("source_id"),
                        o.getString("source_name"),
                        o.getString("source_logo_small"),
                        o.getString("source_logo_medium"),
                        o.getString("image_small_path"),
                        o.getString("image_medium_path"),
                        o.getString("image_large_path"),
                        o.getString("large_image_width"),
                        o.getString("large_image_height")
                );
                // Duration is optional; an item without it still parses, with an empty duration.
                item.duration = o.optString("duration", "");
                list.add(item);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<Article> parseAds(String json) {
        List<Article> list = new ArrayList<>();
        try {
            // Ads are always read from the fixed key "ad"; this method takes no key argument.
            JSONArray array = new JSONObject(json).getJSONArray("ad");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new Article(o.getString("title"), o.getString("description"), o.getString("icon_url"),
                        o.getString("image_url"), o.getString("url"), o.getString("package_name"), o.getString("button_text")));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<SourceInfo> parseSources(String json) {
        List<SourceInfo> list = new ArrayList<>();
        try {
            // Sources are always read from the fixed key "source".
            JSONArray array = new JSONObject(json).getJSONArray("source");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new SourceInfo(
                        o.getString("source_id"),
                        o.getString("source_name"),
                        o.getString("source_description"),
                        o.getString("source_logo_small"),
                        o.getString("source_logo_medium"),
                        o.getString("source_website_url"),
                        o.getString("image_small_path"),
                        o.getString("image_medium_path"),
                        o.getString("image_large_path"),
                        o.getString("large_image_width"),
                        o.getString("large_image_height")
                ));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    // the server's clock, or this device's when the answer has none
    public static long getServerTime(String json) {
        try {
            return new JSONObject(json).getLong("server_time");
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    public static long parseDate(String date) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // The text is read in the device's time zone. A null or unreadable date returns 0, the
            // epoch.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formatDate(long time) {
        // Gives a three-letter US English month, the day without padding and a four-digit year, in
        // the device's time zone.
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date(time));
    }

    // past a week the date itself is shown
    public static String timeAgo(long now, long then) {
        // Integer division truncates: a gap of 119 seconds gives 1 minute, and 90 minutes gives "1
        // hour ago". A negative gap, where then is later than now, falls under one minute and
        // shows "just now".
        long minutes = (now - then) / 60000;
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return ago(minutes, "minute");
        } else if (minutes < 60 * 24) {
            return ago(minutes / 60, "hour");
        } else if (minutes < 60 * 24 * 7) {
            return ago(minutes / (60 * 24), "day");
        }
        return formatDate(then);
    }

    private static String ago(long count, String unit) {
        // Only a count of exactly 1 is singular: ago(1, "hour") gives "1 hour ago" and ago(5,
        // "minute") gives "5 minutes ago".
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }

    // one decimal, cut rather than rounded: 1550 -> 1.5K
    public static String formatViewCount(int views) {
        if (views < 1000) {
            return String.valueOf(views);
        }
        // Worked through: 1550 gives tenths 15, so "1.5K"; 2000 gives 20, so "2K"; 1234567 gives
        // 12, so "1.2M". A negative count is under 1000 and is returned unchanged.
        int tenths = views < 1000000 ? views / 100 : views / 100000;
        String suffix = views < 1000000 ? "K" : "M";
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10) + suffix;
    }

    public static Drawable placeholder(int w, int h) {
        // A fixed colour that does not follow the theme; the Context overload uses the night or
        // day tint.
        return solid(0xFF9E9E9E, w, h);
    }

    public static Drawable placeholder(Context context, int w, int h) {
        return solid(ThemeHelper.getTintColor(context), w, h);
    }

    private static Drawable solid(int color, int w, int h) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // setSize gives the drawable an intrinsic size, so it fills w by h before a real image
        // replaces it.
        drawable.setSize(w, h);
        return drawable;
    }

    // the query tail every API URL ends with
    public static String getApiVersionQuery(Context context) {
        // Gives 0 when no version is cached. The leading "&" means the URL must already contain a
        // "?", for example "&api_version=2".
        return "&api_version=" + PrefsHelper.getInt(context, "cached_api_version", 0);
    }

    public static void openUrl(Context context, String url) {
        // No exception is caught here, so an ActivityNotFoundException reaches the caller when no
        // app can open the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected. The call needs the ACCESS_NETWORK_STATE permission.
        return info != null && info.isConnected();
    }

    // the store app's page, or the web store page when no app takes market links
    public static void openStore(Context context, String pkg) {
        try {
            // Only ActivityNotFoundException leads to the web fallback; any other exception
            // reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    public static boolean isYouTubeInstalled(Context context) {
        try {
            // A lookup with flags 0 only checks that the package exists; NameNotFoundException
            // means it is not installed.
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openFacebookPage(Activity activity) {
        // Nothing is caught here; FacebookClickListener wraps this call in its own try.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/EXAMPLE_PAGE")));
    }
}
