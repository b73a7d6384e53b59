package app.ui.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.utils.ApiConfig;
import app.listeners.RequestManager;

import app.utils.AppHelper;

/**
 * Loads the next latest-news page when the nested scroll view reaches its bottom.
 */
public class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final HomeFragment fragment;

    public ScrollListener(HomeFragment homeFragment) {

        this.fragment = homeFragment;
    }

    /**
     * Fires only at exactly the bottom: scrollY equal to content height minus view height, e.g.
     * 3000 - 1800 = 1200.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // we want to determine from where the user has reached the end of the nested scroll view...
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()){
            // loadingMore stops a second request for the same page while one is running;
            // noMoreNews stops paging after an empty page.
            if (!fragment.loadingMore && !fragment.noMoreNews){
                // load more...
                if (AppHelper.isNetworkConnected(fragment.context)){
                    // page number to load
                    int pageToLoad = fragment.currentPage + 1;

                    // loading view on
                    fragment.loadingView.setVisibility(View.VISIBLE);
                    // Set before queuing so scroll events arriving before the response are
                    // ignored.
                    fragment.loadingMore = true;

                    // url to volley for
                    String url = ApiConfig.getBaseUrl() + "news/get?page=" + pageToLoad
                            + AppHelper.getApiVersionQuery(fragment.context);

                    // url request...
                    fragment.request = new HomeRequest(fragment, url,
                            new ResponseListener(fragment, pageToLoad),
                            new ErrorListener(fragment));

                    // adding the request to the volley
                    fragment.request.setShouldCache(true);
                    // Stored in fragment.request, replacing any earlier request held there.
                    RequestManager.getInstance(fragment.context).addToRequestQueue(fragment.request,
                            "volley_request_tag");
                }
            }
        }
    }
}
