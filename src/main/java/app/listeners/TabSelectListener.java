/*
 * Tab listener for the main screen. It moves the view pager to the chosen tab, and for a category
 * tab it starts the first page load of that tab's news fragment once. Tab position p above 0 maps
 * to index p - 1 in the activity's listeners and categories lists, and position 0 is the home tab.
 */
package app.listeners;

import app.models.Category;
import app.ui.fragment.NewsFragment;

import com.evrito.new_ethiopian_movie.MainActivity;
import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        activity.viewPager.setCurrentItem(tab.getPosition());

        //if it is home page
        if (tab.getPosition() == 0 && activity.listeners.size() != 0) {
            // the home page needs no loading here
        } else {
            // Reaching this line at position 0 means the listeners list is empty, so it returns.
            if (tab.getPosition() <= 0 || activity.listeners.get(tab.getPosition() - 1) == null) {
                return;
            }

            if (activity.categories.size() < tab.getPosition()) {
                return;
            }

            Category category = activity.categories.get(tab.getPosition() - 1);

            NewsFragment.TabListener listener = (NewsFragment.TabListener) activity.listeners.get(tab.getPosition() - 1);
            // Loads nothing if the fragment's category id differs from the category at the same
            // index.
            if (!listener.getFragment().categoryId.equals(category.id))
                return;

            NewsFragment frag = listener.getFragment();
            // isLoaded is set first, so later selections of this tab skip the load.
            if (!frag.isLoaded) {
                frag.isLoaded = true;
                frag.loadPage(0);
            }

            //as it is not home page
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
