// Stand-in for androidx.viewpager's ViewPager: a frame that shows one page at a time, creating all pages once attached to the window.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private Object[] pages;
    private int current;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        pages = null;
        if (isAttachedToWindow()) {
            createPages();
        }
    }

    /**
     * No clamping in this stub: an item past the last page hides every page, while the real
     * ViewPager clamps to the adapter's range.
     */
    public void setCurrentItem(int item) {
        if (item == current) {
            return;
        }
        current = item;
        showCurrent();
        // Only onPageSelected fires here; the real ViewPager also reports scroll offsets and
        // scroll state changes.
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    /** Every page is kept, so the limit changes nothing. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pages == null && adapter != null) {
            createPages();
        }
    }

    private void createPages() {
        pages = new Object[adapter.getCount()];
        adapter.startUpdate(this);
        for (int i = 0; i < pages.length; i++) {
            pages[i] = adapter.instantiateItem(this, i);
        }
        adapter.finishUpdate(this);
        showCurrent();
    }

    private void showCurrent() {
        if (pages == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = current < pages.length && adapter.isViewFromObject(child, pages[current]);
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
