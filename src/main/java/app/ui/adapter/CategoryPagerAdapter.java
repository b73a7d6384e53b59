package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.l.a.r;

import app.models.Category;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.NewsFragment;

import java.util.List;

/**
 * Page 0 is home. Page n shows category n-1, so count should be at most categories.size()+1.
 */
public class CategoryPagerAdapter extends r {

    public int count;
    public List<Category> categories;

    public CategoryPagerAdapter(b.l.a.j fragmentManager, int count, List<Category> categories) {
        super(fragmentManager);
        this.count = count;
        this.categories = categories;
    }

    @Override
    public Fragment a(int position) {
        if (position == 0) {
            return new HomeFragment();
        } else {
            Category category = this.categories.get(position - 1);
            Bundle bundle = new Bundle();
            // "index" keeps the pager position, which is one more than the category's list index.
            bundle.putInt("index", position);
            bundle.putString("category_id", category.id);
            bundle.putBoolean("isFromMainActivity", true);
            Fragment fragment = new NewsFragment();
            fragment.e(bundle);
            return fragment;
        }
    }

    @Override
    public int a() {
        return this.count;
    }
}
