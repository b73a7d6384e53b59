// Stand-in for XRecyclerView: a RecyclerView whose end of list asks for more and whose pull at the top asks for a refresh.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean refreshing;
    private float downY;
    private boolean pulled;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (scroller instanceof ScrollView) {
            scroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y > oldY && !v.canScrollVertically(1) && loadingMoreEnabled && !loadingMore && listener != null) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean atTop = scroller == null || !scroller.canScrollVertically(-1);
                // Refresh needs a pull of more than 64 dp from the top, and no refresh header is
                // drawn during it, unlike the library.
                pulled = atTop && event.getY() - downY > 64 * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                if (pulled && pullRefreshEnabled && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                pulled = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /**
     * These three setters are ignored here; in the library they set the loading and refresh
     * indicators and the pull arrow image.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void destroy() {
        listener = null;
    }
}
