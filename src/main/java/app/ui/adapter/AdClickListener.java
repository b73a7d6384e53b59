package app.ui.adapter;

import android.view.View;

import app.models.Article;

/**
 * Click handler for one ad row; routes to the store page when the ad carries a package name,
 * otherwise to a URL.
 */
public class AdClickListener implements View.OnClickListener {

    public final AdAdapter adapter;

    public final Article ad;

    public AdClickListener(AdAdapter adapter, Article ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {

        // A package name shorter than three trimmed characters counts as absent, so both the null
        // and the short case fall back to the URL.
        if (ad.packageName != null) {
            if (ad.packageName.trim().length() > 2) {
                adapter.openMarket(ad.packageName);
            }
            else {
                adapter.openUrl(ad.url);
            }
        }
        else {
            adapter.openUrl(ad.url);
        }


    }
}
