/*
 * Checks the pure helper rules in AppHelper: parsing of category, news, ad and source answers,
 * server time, date parsing, relative "ago" text, short view counts and the api_version query
 * suffix. The JSON inputs are written with single quotes so they can sit inline in Java strings,
 * and the parsing methods are expected to accept that form. ITEM is a format template for a
 * complete news object, so one string can build both full and trimmed items. Robolectric supplies
 * the Context that getApiVersionQuery and PrefsHelper need.
 */
package com.evrito.new_ethiopian_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.models.Article;
import app.models.Category;
import app.models.NewsItem;
import app.models.SourceInfo;
import app.utils.PrefsHelper;

import app.utils.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    /**
     * The first %s is the id, and %1$s reuses it in the title and preview, for example "1" gives
     * T1 and P1. An explicit index does not move Java's ordinary argument count, so the second %s
     * adds fields before 'url' and the third adds fields at the end.
     */
    private static final String ITEM = "{'id':'%s','title':'T%1$s','preview':'P%1$s',%s'url':'u','youtube_video_id':'',"
            + "'content_type':'0','date_created':'2026-12-18 10:00:00','category_id':'3','category_name':'Music',"
            + "'category_icon_path':'','source_id':'4','source_name':'S','source_logo_small':'logo.png',"
            + "'source_logo_medium':'','image_small_path':'','image_medium_path':'','image_large_path':'big.jpg',"
            + "'large_image_width':'640','large_image_height':'360'%s}";

    /** Categories, items, ads and sources parsed from answers; a bad object ends a list. */
    @Test
    public void parsesAnswers() {
        // The second category has no name. Parsing stops there, so Music after it is also dropped
        // and only Drama is left.
        List<Category> categories = AppHelper.parseCategories("{'category':[{'category_id':'1','category_name':'Drama'},{'category_id':'2'},"
                + "{'category_id':'3','category_name':'Music'}]}", "category");
        assertEquals(1, categories.size());
        assertEquals("1 Drama", categories.get(0).id + " " + categories.get(0).getTitle());

        // Item 3 has only an id and breaks the list, so item 4 after it is lost and two items
        // remain.
        List<NewsItem> items = AppHelper.parseNews("{'news':[" + String.format(ITEM, "1", "'body':'B1','view_counter':7,", ",'duration':'3:20'")
                + "," + String.format(ITEM, "2", "", "") + ",{'id':'3'}," + String.format(ITEM, "4", "", "") + "]}", "news");
        assertEquals(2, items.size());
        NewsItem first = items.get(0);
        assertEquals("1 T1 P1 B1 7 u 0 2026-12-18 10:00:00 3 Music 4 S logo.png big.jpg 640 360 3:20",
                String.join(" ", first.id, first.title, first.preview, first.body, "" + first.viewCount, first.link,
                        first.actionType, first.date, first.categoryId, first.category, first.sourceId, first.sourceName,
                        first.sourceLogo, first.imageUrl, first.imageWidth, first.imageHeight, first.duration));
        // Item 2 has no body, no view_counter and no duration. Its body falls back to the preview
        // P2, its view count defaults to 1, and its duration is empty.
        assertEquals("P2 1 ", items.get(1).body + " " + items.get(1).viewCount + " " + items.get(1).duration);

        List<Article> ads = AppHelper.parseAds("{'ad':[{'title':'A','description':'D','image_url':'I','icon_url':'C','url':'U',"
                + "'package_name':'K','button_text':'Install'},{'title':'B'}]}");
        assertEquals(1, ads.size());
        Article ad = ads.get(0);
        // The second ad has only a title, so it is rejected and a single ad remains.
        assertEquals("A D C I U K Install", String.join(" ", ad.title, ad.description, ad.iconUrl, ad.imageUrl, ad.url, ad.packageName, ad.buttonText));

        List<SourceInfo> sources = AppHelper.parseSources("{'source':[{'source_id':'4','source_name':'S','source_description':'D',"
                + "'source_logo_small':'ls','source_logo_medium':'lm','source_website_url':'W','image_small_path':'is',"
                + "'image_medium_path':'im','image_large_path':'il','large_image_width':'1','large_image_height':'2'},{}]}");
        assertEquals(1, sources.size());
        SourceInfo source = sources.get(0);
        // Of the logo and image sizes, a source keeps the medium ones: lm and im.
        assertEquals("4 S D lm W im", String.join(" ", source.id, source.name, source.description, source.logoUrl,
                source.website, source.imageUrl));
        // Text that is not JSON, and an answer without the requested key, both give empty lists
        // rather than errors, so their sizes add up to 0.
        assertEquals(0, AppHelper.parseNews("not json", "news").size() + AppHelper.parseCategories("{}", "category").size());
    }

    /** Server time, date parsing, "ago" text, view counts and the api_version tail. */
    @Test
    public void formatsTimesCountsAndQuery() {
        long before = System.currentTimeMillis();
        assertEquals(1234L, AppHelper.getServerTime("{'server_time':1234}"));
        // Without server_time, the current device time is used, so the value must fall between the
        // two clock readings around the call.
        long now = AppHelper.getServerTime("{'news':[]}");
        assertTrue(now >= before && now <= System.currentTimeMillis());

        long then = AppHelper.parseDate("2026-12-18 10:00:00");
        // 11:30 is 90 minutes after 10:00, so the two parsed times differ by 90 × 60000 ms.
        assertEquals(then + 90 * 60000L, AppHelper.parseDate("2026-12-18 11:30:00"));
        // A day-first date and an empty string both parse to 0, so their sum is 0.
        assertEquals(0, AppHelper.parseDate("18/12/2026") + AppHelper.parseDate(""));

        assertEquals("just now", AppHelper.timeAgo(then + 59000, then));
        assertEquals("1 minute ago", AppHelper.timeAgo(then + 60000, then));
        assertEquals("5 minutes ago", AppHelper.timeAgo(then + 5 * 60000, then));
        // 150 minutes is rounded down to whole hours, giving "2 hours ago".
        assertEquals("2 hours ago", AppHelper.timeAgo(then + 150 * 60000, then));
        assertEquals("3 days ago", AppHelper.timeAgo(then + 3 * 86400000L + 1, then));
        // At 8 days the text switches from a relative age to a month, day and year date.
        assertEquals("Dec 18, 2026", AppHelper.timeAgo(then + 8 * 86400000L, then));

        // Counts under 1000 are shown as they are. 1500 becomes 1.5K and 2300000 becomes 2.3M,
        // each with one decimal place.
        assertEquals("950 1.5K 2.3M", AppHelper.formatViewCount(950) + " " + AppHelper.formatViewCount(1500) + " " + AppHelper.formatViewCount(2300000));

        Context context = RuntimeEnvironment.getApplication();
        // With nothing cached the version is 0. After cached_api_version is stored as 3, the
        // suffix carries 3.
        assertEquals("&api_version=0", AppHelper.getApiVersionQuery(context));
        PrefsHelper.putInt(context, "cached_api_version", 3);
        assertEquals("&api_version=3", AppHelper.getApiVersionQuery(context));
    }
}
