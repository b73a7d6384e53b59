package app.listeners.screens;

import androidx.viewpager.widget.ViewPager;

import com.evrito.new_ethiopian_movie.activities.SourceActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the pager on the same position as the selected tab.
 */
public class SourceTabListener implements TabLayout.d {

    public final ViewPager pager;

    public SourceTabListener(SourceActivity activity, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void a(TabLayout.g tab) {
    }

    @Override
    public void b(TabLayout.g tab) {
        pager.setCurrentItem(tab.d);
    }

    @Override
    public void c(TabLayout.g tab) {
    }
}
