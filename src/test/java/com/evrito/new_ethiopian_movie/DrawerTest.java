package com.evrito.new_ethiopian_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import api.standin.ApiServer;
import app.utils.PrefsHelper;

import com.evrito.new_ethiopian_movie.activities.AboutActivity;
import com.evrito.new_ethiopian_movie.activities.FeedbackActivity;
import com.evrito.new_ethiopian_movie.activities.SavedActivity;
import com.evrito.new_ethiopian_movie.activities.SearchActivity;
import com.evrito.new_ethiopian_movie.activities.SplashScreenActivity;
import com.evrito.new_ethiopian_movie.activities.VideoListActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * The web form of the store page, which the rate entry uses when the market URI cannot be
     * handled.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.evrito.new_ethiopian_movie";

    /**
     * Started in start() and stopped in stop(), so each test gets its own server with the Drama
     * category.
     */
    private ApiServer server;

    @Before
    public void start() {
        JsonObject data = ApiFixture.data();
        ApiFixture.category(data, "1", "Drama");
        server = ApiFixture.start(data);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The night-mode switch saves the choice and relaunches into the matching theme. */
    @Test
    public void nightModeSwitchSavesAndRelaunchesWithTheme() {
        MainActivity main = ApiFixture.launchMain(null);
        // Night mode is the starting state when nothing is saved, so the switch is on and the
        // theme background is the night color.
        assertTrue(main.nightModeSwitch.isChecked());
        assertEquals(main.getColor(R.color.background_night), background(main));

        main.nightModeSwitch.performClick();
        // The default passed to getBoolean is the opposite of the expected value, so the assertion
        // only passes if false was really written.
        assertFalse(PrefsHelper.getBoolean(main, "is_night_mode_on", true));
        assertTrue(main.isFinishing());
        // Switching the theme finishes the screen and restarts from the splash screen with
        // CLEAR_TOP set, so no activity in the old theme is kept on the stack.
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        MainActivity day = ApiFixture.launchMain(relaunch);
        assertFalse(day.nightModeSwitch.isChecked());
        assertEquals(day.getColor(R.color.background_day), background(day));
        day.nightModeSwitch.performClick();
        // Again the default is the opposite of the expected value, so this proves the switch wrote
        // true.
        assertTrue(PrefsHelper.getBoolean(day, "is_night_mode_on", false));
    }

    /** Each drawer entry and toolbar icon opens its target; drawer entries close the drawer. */
    @Test
    public void drawerEntriesAndToolbarIconsOpenTargets() {
        MainActivity main = ApiFixture.launchMain(null);
        String pkg = main.getPackageName();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, click(main, R.id.linearLayoutAdjustTextSize).getAction());
        assertEquals(FeedbackActivity.class.getName(), click(main, R.id.linearLayoutFeedback).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(main, R.id.linearLayoutAbout).getComponent().getClassName());
        assertEquals(Uri.parse("https://www.facebook.com/EXAMPLE_PAGE"), click(main, R.id.linearLayoutFaceBook).getData());
        Intent telegram = click(main, R.id.linearLayoutTelegram);
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals(Uri.parse("https://t.me/joinchat/EXAMPLE_INVITE_CODE"), telegram.getData());
        assertEquals(Uri.parse("market://details?id=" + pkg), click(main, R.id.linearLayoutRate).getData());
        Intent share = click(main, R.id.linearLayoutInvite);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("New Ethiopian Movie"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + pkg));
        assertEquals(SavedActivity.class.getName(), click(main, R.id.linearLayoutSaved).getComponent().getClassName());
        assertEquals(VideoListActivity.class.getName(), click(main, R.id.linearLayoutVideo).getComponent().getClassName());

        int[] icons = {R.id.imageViewSearch, R.id.imageViewSaved, R.id.imageViewVideo};
        Class<?>[] targets = {SearchActivity.class, SavedActivity.class, VideoListActivity.class};
        // Toolbar icons start their screens directly, without the drawer, so they are checked here
        // without click().
        for (int i = 0; i < icons.length; i++) {
            main.findViewById(icons[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // From here on, starting an Intent that nothing resolves throws. The market URI then
        // fails, and the rate entry falls back to the web store link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        browser.activityInfo.name = "web.browser.Main";
        // A fake browser is registered for the web store link, so the fallback Intent resolves and
        // gets started.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        assertEquals(Uri.parse(STORE), click(main, R.id.linearLayoutRate).getData());
    }

    /** About shows the app's name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("New Ethiopian Movie", ((TextView) about.findViewById(R.id.textViewAppName)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.textViewVersion)).getText().toString());
    }

    private static int background(Activity activity) {
        // Resolves the theme's colorBackground attribute, with references followed, so value.data
        // holds the color itself for comparison with the night or day color resource.
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    /**
     * Opens the drawer first so that the entry is reachable. It then requires the click to close
     * the drawer, and returns the Intent started by that click.
     */
    private static Intent click(MainActivity main, int id) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        main.findViewById(id).performClick();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        return shadowOf(main).getNextStartedActivity();
    }
}
