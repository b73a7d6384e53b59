/*
 * Supplies the pages of the main category pager: page 0 is the HomeFragment and page n is a
 * NewsFragment for categories.get(n - 1).
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.models.Category;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.NewsFragment;

import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set by the caller and not checked against categories; it must be at most categories.size() +
     * 1, or getItem throws. For example, 3 categories give a count of 4.
     */
    public int count;
    public List<Category> categories;

    public CategoryPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, int count, List<Category> categories) {
        super(fragmentManager);
        this.count = count;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new HomeFragment();
        } else {
            Category category = this.categories.get(position - 1);
            Bundle bundle = new Bundle();
            // index is the pager position, not the list index: page 2 shows categories.get(1) but
            // sends index 2.
            bundle.putInt("index", position);
            bundle.putString("category_id", category.id);
            bundle.putBoolean("isFromMainActivity", true);
            Fragment fragment = new NewsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getCount() {
        return this.count;
    }
}
