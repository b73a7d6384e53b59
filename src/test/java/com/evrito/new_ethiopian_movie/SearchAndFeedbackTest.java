/*
 * Robolectric tests of the search screen and the feedback screen against the API. The search test
 * seeds twelve "Drama part" items and one "Concert". It checks the blank-query prompt, retry after
 * a first page that fails because the API is unreachable, ten-item paging on scroll and the
 * no-result message. It also checks that a new search discards the previous query's page that is
 * still loading. The feedback test checks two rejected texts, the trimmed fields posted with the
 * SIM country, and the screen finishing on success. It also checks that a failed post restores the
 * send button and keeps the screen open.
 */
package com.evrito.new_ethiopian_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import api.standin.ApiServer;

import com.android.volley.toolbox.StringRequest;
import com.evrito.new_ethiopian_movie.activities.FeedbackActivity;
import com.evrito.new_ethiopian_movie.activities.SearchActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchAndFeedbackTest {

    /** Prompt for a blank query, retry after a failed first page, paging, no-result text, a new search. */
    @Test
    public void searchPagesResults() {
        JsonObject data = ApiFixture.data();
        // Days 1 to 12 make part 12 the newest; with ten results per page (as asserted), page 0
        // holds parts 12 down to 3 and page 1 parts 2 and 1.
        for (int i = 1; i <= 12; i++) {
            ApiFixture.item(data, "" + i, "Drama part " + i, String.format("2026-12-%02d 10:00:00", i));
        }
        // Concert never counts toward the "drama" results, which total twelve, but it is what the
        // final "concert" search looks for.
        ApiFixture.item(data, "13", "Concert", "2026-12-20 10:00:00");
        // The API starts unreachable, so the first real search fails.
        ApiFixture.unreachable();
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        View button = search.findViewById(R.id.imageViewSearchButton);

        search.queryInput.setText("   ");
        button.performClick();
        // A whitespace-only query builds no request; the prompt is read from the last view added
        // to the content frame.
        assertNull(search.request);
        ViewGroup content = search.findViewById(android.R.id.content);
        assertEquals("Please enter your query",
                ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());

        search.queryInput.setText("drama");
        button.performClick();
        ApiFixture.waitFor(() -> search.noInternetView.getVisibility() == View.VISIBLE);
        // The server is started only after the failure is shown, so the Retry click reissues the
        // "drama" query against live data.
        ApiServer server = ApiFixture.start(data);
        search.noInternetView.findViewById(R.id.buttonRetry).performClick();
        ApiFixture.waitFor(() -> search.resultsLoaded);
        assertEquals(10, search.resultAdapter.items.size());
        assertEquals("Drama part 12", search.resultAdapter.items.get(0).title);
        assertEquals(View.GONE, search.noInternetView.getVisibility());

        // The result list's first child is a ScrollView; scrolling far past the end triggers the
        // next page, and page counts from zero, so page 1 is the second page.
        ScrollView scroll = (ScrollView) search.resultList.getChildAt(0);
        scroll.scrollTo(0, 100000);
        ApiFixture.waitFor(() -> search.page == 1);
        assertEquals(12, search.resultAdapter.items.size());
        assertEquals("Drama part 1", search.resultAdapter.items.get(11).title);

        // A query with no match empties the adapter and shows the query in quotes.
        search.queryInput.setText("zzz");
        button.performClick();
        ApiFixture.waitFor(() -> search.noResultView.getVisibility() == View.VISIBLE);
        assertEquals(0, search.resultAdapter.getItemCount());
        assertEquals("No result found for \"zzz\"",
                ((TextView) search.findViewById(R.id.textViewNoResultFound)).getText().toString());

        // a new search drops the last one's page still loading, and its failed first page offers retry
        search.queryInput.setText("drama");
        button.performClick();
        ApiFixture.waitFor(() -> search.resultsLoaded);
        // Scrolling to the top and then the bottom produces a fresh scroll event, so a page 1
        // request is issued and captured before the next search replaces it.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        StringRequest loadMore = search.request;
        assertTrue(loadMore.getUrl().contains("page=1"));
        // The API is made unreachable before the "concert" search, so its first page fails and
        // shows retry.
        ApiFixture.unreachable();
        search.queryInput.setText("concert");
        button.performClick();
        // The old request may be cancelled or may have already delivered a response, so either
        // outcome is accepted; in both cases the adapter must stay empty.
        ApiFixture.waitFor(() -> search.noInternetView.getVisibility() == View.VISIBLE
                && (loadMore.isCanceled() || loadMore.hasHadResponseDelivered()));
        assertEquals(0, search.resultAdapter.getItemCount());
        server.stop();
    }

    /** Checks the text, posts the trimmed fields, toasts and closes; a failure restores send. */
    @Test
    public void feedbackIsCheckedAndPosted() throws Exception {
        ApiServer server = ApiFixture.start(ApiFixture.data());
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // The SIM country ISO set here is the value posted as the country field.
        shadowOf((TelephonyManager) feedback.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("et");
        // A blank text and the four-character text "abcd" (after trimming) are each rejected with
        // their own toast before any request.
        feedback.feedbackInput.setText("  ");
        feedback.sendButton.performClick();
        assertEquals("Please enter your feedback first", ShadowToast.getTextOfLatestToast());
        feedback.feedbackInput.setText(" abcd ");
        feedback.sendButton.performClick();
        assertEquals("Please enter a valid feedback first", ShadowToast.getTextOfLatestToast());

        feedback.titleInput.setText(" Hello ");
        feedback.emailInput.setText(" me@example.com ");
        feedback.feedbackInput.setText("  Great app  ");
        feedback.sendButton.performClick();
        // While the post is in flight the send button is hidden and the loading view is shown.
        assertEquals(View.GONE, feedback.sendButton.getVisibility());
        assertEquals(View.VISIBLE, feedback.loadingView.getVisibility());
        // A successful post finishes the activity.
        ApiFixture.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        // Reads the API server's private feedback list by reflection; every field arrives trimmed,
        // and the country comes from the SIM.
        Field posts = ApiServer.class.getDeclaredField("feedback");
        posts.setAccessible(true);
        assertEquals(List.of(Map.of("title", "Hello", "country", "et", "email", "me@example.com", "body", "Great app")),
                posts.get(server));
        server.stop();

        // With the API unreachable, a failed post shows the retry toast, brings back the send
        // button, hides loading and leaves the screen open.
        ApiFixture.unreachable();
        FeedbackActivity failing = Robolectric.setupActivity(FeedbackActivity.class);
        failing.feedbackInput.setText("Great app");
        failing.sendButton.performClick();
        ApiFixture.waitFor(() -> failing.sendButton.getVisibility() == View.VISIBLE);
        assertEquals("Feedback not sent, Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failing.loadingView.getVisibility());
        assertFalse(failing.isFinishing());
    }
}
