/*
 * Exercises the main menu's buttons, the ad gates in front of them, the app's own update check and
 * the settings rows. The navigation gate, the ad manager and the Phone update click count are
 * static and outlive each activity, so resetStatics puts them back before every test. click()
 * presses a menu button by its label and returns the activity it started, or null when a gate
 * holds it back. A test marks an ad as loaded by setting its loaded field, and idling the main
 * looper lets a held-back start go through.
 */
package com.lantator.appupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import app.ads.AdManager;
import app.ads.NavigationGate;
import app.model.AppListType;

import com.appworld.updateallapps.R;
import com.facebook.ads.InterstitialAd;
import com.lantator.appupdate.activities.*;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    // The first three store their list type (AppListType 1, 2, 3) before opening AppListActivity.
    private static final String[] LABELS = {"User app updates", "System app updates", "Uninstall apps",
            "Scan for updates", "App usage", "APK extractor", "CPU and RAM", "Storage", "Settings", "Check all apps"};
    /**
     * SCREENS[i] is the screen that LABELS[i] opens. The three list buttons all open
     * AppListActivity and differ only in the list type they store.
     */
    private static final Class<?>[] SCREENS = {AppListActivity.class, AppListActivity.class, AppListActivity.class,
            StartScanActivity.class, AppUsageActivity.class, com.lantator.appupdate.apkextractor.SplashActivity.class,
            activity_cpu.class, storage.class, settings.class, AppVersionCheckerActivity.class};
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.appworld.updateallapps";
    private static final String SYSTEM_UPDATE = "android.settings.SYSTEM_UPDATE_SETTINGS";

    private MainActivity menu;
    // The count Phone update starts from, restored before each test.
    private static final int PHONE_UPDATE_CLICKS = MainActivity.phoneUpdateClicks;

    @Before
    public void resetStatics() {
        // Clearing these statics keeps a loaded ad or a pending close action from an earlier test
        // out of the next one.
        NavigationGate.clickCount = 0;
        NavigationGate.instance = null;
        NavigationGate.adClosedHandler.action = null;
        AdManager.instance = null;
        MainActivity.phoneUpdateClicks = PHONE_UPDATE_CLICKS;
    }

    @Test
    public void splashStartsTheAdsOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Setting up the splash screen creates the ad manager.
        assertNotNull(AdManager.instance);
        AdManager.instance = null;
        // A second initializeAds call on the same splash must not create the manager again, even
        // with the instance field cleared.
        splash.initializeAds();
        assertNull(AdManager.instance);
    }

    @Test
    public void withoutAnAdEachButtonOpensItsScreenAtOnce() {
        TestApps.noStore();
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < LABELS.length; i++) {
            // Reset before each click, so the check below sees the list type this click stored and
            // not one left by the previous button.
            AppController.setSelectedActivity(0);
            assertEquals(SCREENS[i].getName(), click(LABELS[i]).getComponent().getClassName());
            // List buttons 0, 1 and 2 must store the values of the first three AppListType
            // constants.
            if (i < 3) assertEquals(AppListType.values()[i].getValue(), AppController.getSelectedActivity());
        }
        // While activities are not checked, any intent counts as started, so Phone update's first
        // choice, the system update action, is the one recorded.
        assertEquals(SYSTEM_UPDATE, click("Phone update").getAction());
        // Without a system update screen Phone update falls back to the device info screen.
        shadowOf(menu.getApplication()).checkActivities(true);
        // Now only the device info action resolves, so the system update intent fails and the
        // fallback is started.
        handle(Settings.ACTION_DEVICE_INFO_SETTINGS, null);
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, click("Phone update").getAction());
    }

    @Test
    public void fromTheSecondClickALoadedAdIsShownAndTheScreenOpensWhenItCloses() {
        TestApps.noStore();
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialAd gateAd = NavigationGate.getInstance(menu).interstitialAd;
        // The very first gated click goes straight on even with an ad loaded, and leaves that ad
        // unused.
        gateAd.loaded = true;
        assertEquals(AppListActivity.class.getName(), click(LABELS[0]).getComponent().getClassName());
        assertTrue(gateAd.loaded);
        // Only the first eight buttons go through the navigation gate. Each click now shows the
        // ad, which clears loaded, and the screen starts once queued work runs.
        for (int i = 0; i < 8; i++) {
            AppController.setSelectedActivity(0);
            gateAd.loaded = true;
            assertNull(click(LABELS[i]));
            assertFalse(gateAd.loaded);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SCREENS[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            if (i < 3) assertEquals(AppListType.values()[i].getValue(), AppController.getSelectedActivity());
        }
        // Settings and Phone update wait for the ad manager's interstitial instead.
        AdManager.getInstance(menu).interstitialAd.loaded = true;
        assertNull(click("Settings"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Phone update keeps its own count: its first click runs at once, its second after the ad.
        AdManager.getInstance(menu).interstitialAd.loaded = true;
        // Phone update's own counter starts from PHONE_UPDATE_CLICKS, so this first click runs at
        // once even though the gate has been passed many times. The second click waits for the ad.
        assertEquals(SYSTEM_UPDATE, click("Phone update").getAction());
        assertNull(click("Phone update"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SYSTEM_UPDATE, shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void ownUpdateCheckOffersOnlyAnotherListedVersion() throws Exception {
        // Kept so the network can be restored after the offline case.
        ConnectivityManager cm = (ConnectivityManager) TestApps.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The menu is up while the store has not answered yet.
        ServerSocket hung = TestApps.hungStore();
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the store hung, the menu's update task is still running when setup returns.
        assertEquals(AsyncTask.Status.RUNNING, menu.checkUpdateTask.getStatus());
        hung.close();
        StoreServer store = TestApps.store();
        try {
            // The store offers 9.9 for this app, so version 1.0 gets an offer whose message is
            // that version. Its positive button opens the app's store page.
            AlertDialog offer = check("1.0");
            assertEquals("9.9", shadowOf(offer).getMessage().toString());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(STORE_PAGE, shadowOf(menu).getNextStartedActivity().getDataString());
            // No dialog appears when the app's version equals the listed one, when there is no
            // active network, or when AutoAppUpdate is off. The setting is put back to true for
            // the later checks.
            assertNull(check("9.9"));
            shadowOf(cm).setActiveNetworkInfo(null);
            assertNull(check("1.0"));
            shadowOf(cm).setActiveNetworkInfo(network);
            AppController.editor.putBoolean("AutoAppUpdate", false).commit();
            assertNull(check("1.0"));
            AppController.editor.putBoolean("AutoAppUpdate", true).commit();
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            store.stop();
        }
        TestApps.noStore();
        // With no store reachable there is no offer.
        assertNull(check("1.0"));
        Path data = Files.createTempFile("store", ".txt");
        // This store's only entry is another package, so the app is not listed and no offer
        // appears.
        Files.write(data, "com.example.notes=2.0\n".getBytes());
        StoreServer unlisted = StoreServer.start(0, data);
        AppController.editor.putString("StoreUrl", unlisted.detailsPrefix()).commit();
        try {
            assertNull(check("1.0"));
        } finally {
            unlisted.stop();
        }
    }

    @Test
    public void settingsRowsShareRateAndOpenTheWebsite() {
        settings screen = Robolectric.buildActivity(settings.class).setup().get();
        screen.findViewById(R.id.linearShare).performClick();
        // Share starts a chooser, and the ACTION_SEND intent inside it carries the store page as
        // its text.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.linearRateUs).performClick();
        // Rate tries a market: link first. While activities are not checked, that intent is
        // recorded as started.
        assertEquals("market://details?id=com.appworld.updateallapps", shadowOf(screen).getNextStartedActivity().getDataString());
        // Only a browser is there: rate falls back to the store's web page.
        shadowOf(screen.getApplication()).checkActivities(true);
        // With checking on and only an https VIEW handler present, the market: link fails and Rate
        // falls back to the web page.
        handle(Intent.ACTION_VIEW, "https");
        screen.findViewById(R.id.linearRateUs).performClick();
        assertEquals(STORE_PAGE, shadowOf(screen).getNextStartedActivity().getDataString());
        // Privacy policy and Terms open the same page.
        for (int row : new int[] {R.id.linearPrivacyPolicy, R.id.linearTerms}) {
            screen.findViewById(row).performClick();
            assertEquals("https://apps.example/home", shadowOf(screen).getNextStartedActivity().getDataString());
        }
    }

    /** Starts the menu with the app's own version set; returns the dialog it offers, or null. */
    private AlertDialog check(String ownVersion) throws InterruptedException {
        // Changes versionName on Robolectric's own package record, so the menu built next sees
        // ownVersion as the app's version.
        shadowOf(TestApps.context().getPackageManager()).getInternalMutablePackageInfo(TestApps.context().getPackageName()).versionName = ownVersion;
        // Compared by identity, so a dialog counts only if building the menu produced a new latest
        // dialog. The wait for the update task to leave RUNNING has no limit.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (menu.checkUpdateTask.getStatus() == AsyncTask.Status.RUNNING) TestApps.idle(20);
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        return after == before ? null : after;
    }

    private Intent click(String label) {
        TestApps.button(menu.getWindow().getDecorView(), label).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Registers one fake activity for the action, limited to a data scheme when one is given.
     * CATEGORY_DEFAULT is added because implicit activity starts only match filters that declare
     * it.
     */
    private static void handle(String action, String scheme) {
        ComponentName handler = new ComponentName("com.example.handler", "com.example.handler.Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        ShadowPackageManager pm = shadowOf(TestApps.context().getPackageManager());
        pm.addActivityIfNotPresent(handler);
        pm.addIntentFilterForActivity(handler, filter);
    }
}
