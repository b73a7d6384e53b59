/*
 * Forwards a tap on a section row's left tile to CategoryAdapter.openNewsItem with the section's
 * first item.
 */
package app.ui.adapter;

import android.view.View;

import app.models.NewsSection;

public class LeftNewsClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;

    public final NewsSection news;

    public final CategoryAdapter.CategoryViewHolder holder;

    public LeftNewsClickListener(CategoryAdapter adapter, NewsSection news, CategoryAdapter.CategoryViewHolder holder) {

        this.adapter = adapter;

        this.news = news;

        this.holder = holder;
    }

    /**
     * The left tile's thumbnail is passed so that the detail screen can animate from it.
     */
    @Override
    public void onClick(View v) {

        //check item type and load it
        adapter.openNewsItem(news.first, holder.leftItem.thumbnail);

    }

}
