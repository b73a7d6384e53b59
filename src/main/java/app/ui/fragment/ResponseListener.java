package app.ui.fragment;

import android.view.View;

import com.android.volley.Response;

import com.evrito.new_ethiopian_movie.R;

/**
 * The requested page is carried along so currentPage moves only when that page arrives; after a
 * failure the next scroll asks for the same page again.
 */
public class ResponseListener implements Response.Listener {
    public final HomeFragment fragment;
    public final int page;

    public ResponseListener(HomeFragment homeFragment, int i) {

        this.fragment = homeFragment;
        page = i;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;

        // setting the page number
        fragment.currentPage = page;

        // showing the news items
        fragment.showNews(response);

        // setting the data loaded
        fragment.loadingMore = false;

        // setting the loading view as invisible
        fragment.loadingView.setVisibility(View.GONE);

        // showing top stories tag
        fragment.rootView.findViewById(R.id.textViewTopStories).setVisibility(View.VISIBLE);
    }
}
