/*
 * Opens a section's category when the header arrow is tapped, by passing the section title to
 * MainActivity.selectCategory.
 */
package app.ui.adapter;

import android.view.View;

import app.models.NewsSection;

import com.evrito.new_ethiopian_movie.MainActivity;

public class ImageClickListener implements View.OnClickListener {

    public final int position;

    public final NewsSection news;

    public ImageClickListener(CategoryAdapter adapter, int position, NewsSection news) {

        this.position = position;

        this.news = news;
    }

    @Override
    public void onClick(View v) {

        // Any exception, including one from a null MainActivity.instance, is swallowed, so the tap
        // does nothing.
        try {

            MainActivity.instance.selectCategory(news.title);

        } catch (Exception ignored) {
        }

    }

}
