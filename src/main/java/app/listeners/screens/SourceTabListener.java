/*
 * Tab listener that moves the given view pager to the selected tab's position. The activity
 * argument is accepted but not kept, and reselect and unselect do nothing.
 */
package app.listeners.screens;

import androidx.viewpager.widget.ViewPager;

import com.evrito.new_ethiopian_movie.activities.SourceActivity;
import com.google.android.material.tabs.TabLayout;

public class SourceTabListener implements TabLayout.OnTabSelectedListener {

    public final ViewPager pager;

    public SourceTabListener(SourceActivity activity, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
