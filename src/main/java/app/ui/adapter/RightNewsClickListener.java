/*
 * Forwards a tap on a section row's right tile to CategoryAdapter.openNewsItem with the section's
 * second item.
 */
package app.ui.adapter;

import android.view.View;

import app.models.NewsSection;

public class RightNewsClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;

    public final NewsSection news;

    public final CategoryAdapter.CategoryViewHolder holder;

    public RightNewsClickListener(CategoryAdapter adapter, NewsSection news, CategoryAdapter.CategoryViewHolder holder) {

        this.adapter = adapter;

        this.news = news;

        this.holder = holder;
    }

    /**
     * The right tile's thumbnail is passed so that the detail screen can animate from it.
     */
    @Override
    public void onClick(View v) {
        //check item type and load it
        adapter.openNewsItem(news.second, holder.rightItem.thumbnail);

    }

}
