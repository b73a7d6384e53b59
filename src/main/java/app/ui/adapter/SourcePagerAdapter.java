/*
 * Builds the pages of a source screen: page 0 is a NewsFragment for the source, and every later
 * page is a SourceAboutFragment for the same source id.
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.fragment.NewsFragment;
import app.ui.fragment.SourceAboutFragment;

public class SourcePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set by the caller: with count 2 the pager shows the feed and the about page, and with 3 it
     * shows two about pages.
     */
    public int count;
    public String sourceId;

    public SourcePagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, int count, String sourceId) {
        super(fragmentManager);
        this.count = count;
        this.sourceId = sourceId;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("source_id", this.sourceId);
            // is_source marks this feed as source-based, unlike the category pages, which send
            // category_id instead.
            bundle.putBoolean("is_source", true);
            Fragment fragment = new NewsFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            final Fragment fragment = new SourceAboutFragment();
            Bundle bundle = new Bundle();
            bundle.putString("source_id", this.sourceId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getCount() {
        return this.count;
    }
}
