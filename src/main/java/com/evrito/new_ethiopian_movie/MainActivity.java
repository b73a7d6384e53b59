/*
 * Builds the home screen: a toolbar with a navigation drawer, and a scrollable tab strip bound to
 * a ViewPager whose first tab is home and whose other tabs come from category JSON cached in
 * preferences. Drawer rows and toolbar icons are wired to listener objects, or straight to the
 * search, saved and video activities. onStart stores the activity in the static instance field so
 * other code can reach it, and selectCategory maps a category title to its tab, offset by one for
 * the home tab. Back presses first close the drawer, then return to home, and only then leave the
 * app.
 */
package com.evrito.new_ethiopian_movie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.listeners.AboutClickListener;
import app.listeners.DisplaySettingsClickListener;
import app.listeners.FeedbackClickListener;
import app.listeners.NightModeCheckListener;
import app.listeners.RateAppClickListener;
import app.listeners.FacebookClickListener;
import app.listeners.ShareAppClickListener;
import app.listeners.TabSelectListener;
import app.listeners.TelegramClickListener;
import app.ui.adapter.CategoryPagerAdapter;
import app.models.Category;
import app.utils.PrefsHelper;
import app.utils.ThemeHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.utils.AppHelper;

import com.onesignal.OneSignal;

import com.evrito.new_ethiopian_movie.activities.SavedActivity;
import com.evrito.new_ethiopian_movie.activities.SearchActivity;
import com.evrito.new_ethiopian_movie.activities.VideoListActivity;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onStart to the activity being started, so it points at the most recently started
     * MainActivity.
     */
    public static MainActivity instance;
    public Switch nightModeSwitch;
    public ViewPager viewPager;
    /**
     * Parsed from the cached "category_json" preference; the category at position i owns tab i + 1
     * because tab 0 is home. Stays an empty list when nothing is cached.
     */
    public List<Category> categories;

    /**
     * Replaced with a new empty list by resetListeners; addListener appends to it.
     */
    public List<CategoryListener> listeners;

    /**
     * Static form of closeDrawerIfOpen, used by the click listeners created in onCreate.
     */
    public static void closeDrawer(MainActivity mainActivity) {
        mainActivity.closeDrawerIfOpen();
    }

    @Override
    public void onBackPressed() {
        // close drawer if its visible
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // if its in home screen, simply exit screen. Otherwise go back to home
            int currentItem = 0;
            // If reading the pager throws, currentItem stays 0 and the press is handled as if it
            // came from home, so the app leaves.
            try {
                currentItem = viewPager.getCurrentItem();
            } catch (Exception e){}
            // From any category tab, back first returns to home. Only on home does it pass to the
            // ad SDK and leave the app.
            if(currentItem!=0) {
                viewPager.setCurrentItem(0);
            } else {
                // The ad SDK sees the back press before super.onBackPressed finishes the activity.
                StartAppAd.onBackPressed(this);
                super.onBackPressed();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the action bar before the drawer toggle below is attached to it.
        setSupportActionBar(toolbar);

        // initialise OneSignal with the settings from the manifest meta-data
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        // Automatic interstitials are spaced at least 60 seconds apart.
        StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setSecondsBetweenAds(60));
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Links the toolbar's menu icon to the drawer; the two strings are the accessibility
        // labels for opening and closing.
        androidx.appcompat.app.ActionBarDrawerToggle drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        // sync the toggle indicator with the drawer state
        drawerToggle.syncState();


        viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // add home tab
        TabLayout.Tab homeTab = tabLayout.newTab();
        homeTab.setText(getString(R.string.home));
        tabLayout.addTab(homeTab);

        categories = new ArrayList<>();
        // Without cached JSON no category tabs are added and only the home tab exists.
        if(PrefsHelper.getString(this, "category_json", null)!=null) {
            // Tabs are added in parsed order, so tab index always equals list index plus one,
            // which selectCategory relies on.
            categories = AppHelper.parseCategories(PrefsHelper.getString(this, "category_json", null), "category");
            // add category tabs dynamically
            for (Category category : categories) {
                TabLayout.Tab categoryTab = tabLayout.newTab();
                categoryTab.setText(category.getTitle());
                tabLayout.addTab(categoryTab);
            }
        }
        // Gives listeners an empty list; addListener would fail on a null list until this has run.
        resetListeners();

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count passed here is the number of categories plus one for home, e.g. 4
        // categories give 5.
        final CategoryPagerAdapter adapter = new CategoryPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(), categories);
        viewPager.setAdapter(adapter);
        // Swiping pages moves the tab indicator, while tab taps are handled by TabSelectListener,
        // keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps adapter.count pages on each side of the current one alive, so category pages are
        // not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(adapter.count);
        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));

        // Empty title so the toolbar shows no text beside its icons.
        setTitle("");
// nav menu night mode
        nightModeSwitch = findViewById(R.id.switchNightMode);
        // Defaults to true, so night mode counts as on when no preference was ever stored.
        boolean isNightMode = PrefsHelper.getBoolean(this, "is_night_mode_on", true);
        // The stored state is set before the listener is attached, so restoring it does not
        // trigger NightModeCheckListener.
        nightModeSwitch.setChecked(isNightMode);
        nightModeSwitch.setOnCheckedChangeListener(new NightModeCheckListener(this));

        // Each drawer row gets its own listener object, which receives this activity.
        findViewById(R.id.linearLayoutAdjustTextSize).setOnClickListener(new DisplaySettingsClickListener(this));
        findViewById(R.id.linearLayoutFeedback).setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.linearLayoutAbout).setOnClickListener(new AboutClickListener(this));
        findViewById(R.id.linearLayoutFaceBook).setOnClickListener(new FacebookClickListener(this));
        findViewById(R.id.linearLayoutTelegram).setOnClickListener(new TelegramClickListener(this));
        findViewById(R.id.linearLayoutRate).setOnClickListener(new RateAppClickListener(this));
        findViewById(R.id.linearLayoutInvite).setOnClickListener(new ShareAppClickListener(this));

        final ImageView searchImage = findViewById(R.id.imageViewSearch);
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                // Shared-element transition named "imageSearch"; the search screen's view must
                // carry the same transition name for the animation to match.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this, searchImage, "imageSearch");
                MainActivity.this.startActivity(intent, options.toBundle());
            }
        });

        // One listener serves both the toolbar icon and the drawer row; it also closes the drawer,
        // so the drawer is shut when the user comes back.
        View.OnClickListener savedClickLister = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SavedActivity.class));
                closeDrawer(MainActivity.this);
            }
        };
        findViewById(R.id.imageViewSaved).setOnClickListener(savedClickLister);
        findViewById(R.id.linearLayoutSaved).setOnClickListener(savedClickLister);

        View.OnClickListener videoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, VideoListActivity.class));
                closeDrawer(MainActivity.this);
            }
        };
        // Same pattern as the saved listener: toolbar icon and drawer row open the video list and
        // close the drawer.
        findViewById(R.id.imageViewVideo).setOnClickListener(videoClickListener);
        findViewById(R.id.linearLayoutVideo).setOnClickListener(videoClickListener);

        // tint toolbar icons white; on old devices tint the drawer menu icons too
        try {
            ((ImageView)findViewById(R.id.imageViewSearch)).setColorFilter(Color.WHITE);
            ((ImageView)findViewById(R.id.imageViewSaved)).setColorFilter(Color.WHITE);
            ((ImageView)findViewById(R.id.imageViewVideo)).setColorFilter(Color.WHITE);

            // Drawer menu icons are tinted by code only below Lollipop; any failure while tinting
            // is swallowed so it cannot stop onCreate.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ((ImageView) findViewById(R.id.imageViewDrawerMenuVideo)).setColorFilter(ThemeHelper.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewDrawerMenuSaved)).setColorFilter(ThemeHelper.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewNightMode)).setColorFilter(ThemeHelper.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewDrawerMenuAdjustTextSize)).setColorFilter(ThemeHelper.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewDrawerMenuFacebook)).setColorFilter(ThemeHelper.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewDrawerMenuTelegram)).setColorFilter(ThemeHelper.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewDrawerMenuFeedback)).setColorFilter(ThemeHelper.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewDrawerMenuAbout)).setColorFilter(ThemeHelper.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewDrawerMenuRate)).setColorFilter(ThemeHelper.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewDrawerMenuInvite)).setColorFilter(ThemeHelper.getIconColor(this));
            }
        }catch (Exception e){}
    }

    /**
     * Closes the start-side drawer when open; any exception is ignored.
     */
    public final void closeDrawerIfOpen(){
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            }
        } catch (Exception e){}
    }

    public final void resetListeners() {
        listeners = new ArrayList<>();
    }

    /**
     * Returns options for startActivity that animate the given image under the transition name
     * "imageMain"; the next two methods do the same for source logo and background images.
     */
    public ActivityOptionsCompat createImageTransition(ImageView imageView) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView,"imageMain");
    }

    public ActivityOptionsCompat createCircularImageTransition(CircularImageView imageView) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, "imageSourceLogo");
    }

    public ActivityOptionsCompat createRoundedImageTransition(RoundedImageView imageView) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, "imageSourceBg");
    }

    /**
     * Finds the category by case-insensitive title and moves the pager to its tab. Example:
     * categories [Drama, Comedy] and "comedy" stop at position 1, giving index 2. With no match
     * index stays 0 and the page is left as is, so home cannot be chosen this way; a null title
     * throws and is swallowed.
     */
    public void selectCategory(String category) {
        try {
            int index = 0;
            int position = 0;
            for (Category cat : categories) {
                if (category.toLowerCase().equals(cat.getTitle().toLowerCase())) {
                    index = position + 1;// home tab index will be 0
                    break;
                }
                position++;
            }
            if (index!=0)
                viewPager.setCurrentItem(index);
        }catch (Exception e){}
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        // Published before super.onStart runs.
        instance = this;
        super.onStart();
    }

    public void addListener(CategoryListener listener) {
        listeners.add(listener);
    }

    /**
     * Declares no methods; its implementations are collected by addListener.
     */
    public interface CategoryListener {
    }
}
