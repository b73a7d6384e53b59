/*
 * Sends a tap on a row's save button to NewsAdapter.removeSavedItem with the item's id and its
 * bound position.
 */
package app.ui.adapter;

import android.view.View;

import app.models.NewsItem;

public class DeleteClickListener implements View.OnClickListener {

    public final NewsAdapter adapter;
    public final NewsItem news;
    /**
     * Fixed when the row is bound.
     */
    public final int position;

    public DeleteClickListener(NewsAdapter adapter, NewsItem news, int position) {
        this.adapter = adapter;
        this.news = news;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.removeSavedItem(news.id, position);
    }
}
