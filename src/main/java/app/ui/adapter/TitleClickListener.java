/*
 * Selects the tapped section's category by title in MainActivity when the header title is tapped,
 * the same action as tapping the arrow.
 */
package app.ui.adapter;

import android.view.View;

import app.models.NewsSection;

import com.evrito.new_ethiopian_movie.MainActivity;

public class TitleClickListener implements View.OnClickListener {

    public final int position;

    public final NewsSection news;

    public TitleClickListener(CategoryAdapter adapter, int position, NewsSection news) {

        this.position = position;

        this.news = news;
    }

    @Override
    public void onClick(View v) {

        // Any exception, including one from a null MainActivity.instance, is ignored.
        try {

            MainActivity.instance.selectCategory(news.title);

        } catch (Exception ignored) {
        }

    }
}
