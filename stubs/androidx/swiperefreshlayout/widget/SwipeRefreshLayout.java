// Stand-in for androidx.swiperefreshlayout's SwipeRefreshLayout: a downward pull while its child is at the top asks for a refresh.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean pulled;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No spinner is drawn, so its colours are not kept. */
    public void setColorSchemeColors(int... colors) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View child = getChildAt(0);
                boolean atTop = child == null || !child.canScrollVertically(-1);
                pulled = atTop && event.getY() - downY > 64 * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                if (pulled && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                pulled = false;
                break;
        }
        // Events still reach the child during a pull; the real SwipeRefreshLayout intercepts the
        // gesture once dragging starts.
        return super.dispatchTouchEvent(event);
    }
}
