package com.lantator.appupdate.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.ScreenRunnable;

import app.ui.BaseActivity;
import app.ui.DismissClickListener;
import app.ui.NavigateAction;
import app.ui2.MainMenuAdapter;

import com.lantator.appupdate.AppController;
import com.lantator.appupdate.activity_cpu;
import com.lantator.appupdate.apkextractor.SplashActivity;
import com.lantator.appupdate.storage;
import com.facebook.ads.InterstitialAd;

import app.callback.ActionListener;
import app.callback.DialogCallback;

import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.NavigationGate;

import app.model.AppListType;
import app.model.AppStatus;
import app.model.MenuItem;
import app.model.MenuItemHolder;
import app.model.SettingKey;

import version.OnlineVersionTask;

import adview.BannerAdView;

/**
 * Main menu screen. Every navigation handler below shares one static click counter on
 * NavigationGate, so clicks on different buttons add up together toward the point where ads start.
 */
public class MainActivity extends BaseActivity {

    public final String tag2 = "MainActivity";
    public final OnlineVersionTask checkUpdateTask = new OnlineVersionTask();

    public BannerAdView bannerAd;

    public MenuItemHolder menuHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.appworld.updateallapps.R.layout.activity_main);

        bannerAd = new BannerAdView(this);
        bannerAd.setAdUnitId(getString(com.appworld.updateallapps.R.string.banner_id));
        FrameLayout adContainer = findViewById(com.appworld.updateallapps.R.id.banner_ad_layout);
        adContainer.addView(bannerAd);

        adContainer.post(new ScreenRunnable(16, this));

        menuHelper = new MenuItemHolder(this);

        // each menu item is filled through menuHelper.item before it is added
        ArrayList list = new ArrayList<>();

        // Each entry is a new MenuItem, so the list holds six distinct objects even though
        // menuHelper.item ends up pointing only at the last one. Icons are stored as the resource
        // id converted to a String.
        MenuItem userAppItem = new MenuItem();
        menuHelper.item = userAppItem;
        userAppItem.id = AppListType.UserAppUpdate.getValue();
        menuHelper.item.icon = String.valueOf(com.appworld.updateallapps.R.mipmap.icon_update);
        menuHelper.item.title = "User App Update";
        list.add(menuHelper.item);

        MenuItem systemAppItem = new MenuItem();
        menuHelper.item = systemAppItem;
        systemAppItem.id = AppListType.SystemAppUpdate.getValue();
        menuHelper.item.icon = String.valueOf(com.appworld.updateallapps.R.mipmap.icon_system);
        menuHelper.item.title = "System App Update";
        list.add(menuHelper.item);

        MenuItem uninstallItem = new MenuItem();
        menuHelper.item = uninstallItem;
        uninstallItem.id = AppListType.UnInstallApp.getValue();
        menuHelper.item.icon = String.valueOf(com.appworld.updateallapps.R.mipmap.icon_delete);
        menuHelper.item.title = "Un-install App";
        list.add(menuHelper.item);

        MenuItem phoneUpdateItem = new MenuItem();
        menuHelper.item = phoneUpdateItem;
        phoneUpdateItem.id = AppListType.PhoneUpdate.getValue();
        menuHelper.item.icon = String.valueOf(com.appworld.updateallapps.R.mipmap.icon_device);
        menuHelper.item.title = "Phone Update";
        list.add(menuHelper.item);

        MenuItem permissionItem = new MenuItem();
        menuHelper.item = permissionItem;
        // Permission Manager reuses the Phone Update icon.
        permissionItem.id = AppListType.PermissionManager.getValue();
        menuHelper.item.icon = String.valueOf(com.appworld.updateallapps.R.mipmap.icon_device);
        menuHelper.item.title = "Permission Manager";
        list.add(menuHelper.item);

        MenuItem emptyFolderItem = new MenuItem();
        menuHelper.item = emptyFolderItem;
        emptyFolderItem.id = AppListType.ClearEmptyFolder.getValue();
        menuHelper.item.icon = String.valueOf(com.appworld.updateallapps.R.mipmap.icon_folder);
        menuHelper.item.title = "Clear Empty Folder";
        list.add(menuHelper.item);

        new MainMenuAdapter(this, list);

        // The preference key is the enum constant's name, so renaming AutoAppUpdate changes the
        // key and drops the stored choice.
        // Defaults to true, so the update check runs when the user has never set this option.
        if (AppController.prefs.getBoolean(SettingKey.AutoAppUpdate.name(), true)) {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network means no connection; a network that is still connecting also
            // counts as connected.
            boolean isConnected = activeNetwork!=null &&
                    activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                String appId = this.getPackageName();
                // The menu shows at once; the task's result is handled on the UI thread when it
                // arrives.
                checkUpdateTask.onResult = version -> {
                    Log.d(tag2, version);

                    if (version != null && !version.isEmpty()) {
                        // An unlisted app has nothing to update to, so only another listed version
                        // offers the store page.
                        if (!version.equals(currentVersion) && !version.equals(AppStatus.NotFoundApp.toString())) {
                            new AlertDialog.Builder(this).setTitle(com.appworld.updateallapps.R.string.tvNewUpdateAvailable).setMessage(version)
                                    .setPositiveButton(com.appworld.updateallapps.R.string.tvUpdateNow, (dialog, which) -> startActivity(
                                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId))))
                                    .setNegativeButton(com.appworld.updateallapps.R.string.btnCancel, DismissClickListener.INSTANCE).show();
                        }
                    }
                };
                checkUpdateTask.execute(appId);
            }
        }
    }

    /**
     * Static, so the count is kept across MainActivity instances for as long as the process lives.
     */
    public static int phoneUpdateClicks = 0; // start from 0

    public void PhoneUpdate(View view) {

        AdManager adManager = AdManager.getInstance(this);

        // 1. Set what happens AFTER ad closes
        ActionListener afterAd = new ActionListener(13,this);
        // Set before branching, so the same listener runs whether the action happens now or after
        // the ad closes.
        adManager.onAdClosedListener = afterAd;

        // Incremented before the test. Starting from 0, the first click makes it 1 and runs the
        // action at once; from the second click on, a loaded ad is shown, as with the other
        // buttons.
        phoneUpdateClicks++;

        InterstitialAd interstitialAd = adManager.interstitialAd;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

            if (phoneUpdateClicks > 1) {
                phoneUpdateClicks = 1; // reset counter
                adManager.interstitialAd.show();
            } else {
                // Normal action (no ad)
                afterAd.perform();
            }

        } else {
            // If ad not loaded, perform action directly
            afterAd.perform();
            // After running the action directly, a new load is requested so a later click can show
            // the ad.
            adManager.loadAd(); // preload next time
        }
    }

    /**
     * Opens the app usage screen. From the second shared click on, a ready ad is shown and
     * navigation is handed to the close handler with index 0. Otherwise the next ad is prepared
     * and navigation happens at once.
     */
    public void appusage(View view) {
        // 1. Count click
        NavigationGate.clickCount++;

        Intent intent;

        // 2. From the 2nd click on → show ad
        if (NavigationGate.clickCount >= 2) {

            if (NavigationGate.getInstance(this).shouldShowAd()) {
                NavigationGate.getInstance(this).showAd();

                // after ad → navigate
                NavigationGate.adClosedHandler.setAction(
                        new NavigateAction(0,this)
                );
                // Returning here keeps the screen from opening now. Only the action set on
                // adClosedHandler continues the flow.
                return;
            }

            // 3. Prepare next ad
            NavigationGate.getInstance(this).prepare();
        }

        // Default navigation
        intent = new Intent(this, AppUsageActivity.class);

        startActivity(intent);
    }

    /**
     * Same gate as appusage, with index 1 and the APK extractor's loading screen as the target.
     */
    public void apkextractor(View view) {
        // 1. Count click
        NavigationGate.clickCount++;

        Intent intent;

        // 2. From the 2nd click on → show ad
        if (NavigationGate.clickCount >= 2) {

            if (NavigationGate.getInstance(this).shouldShowAd()) {
                NavigationGate.getInstance(this).showAd();

                // after ad → navigate
                NavigationGate.adClosedHandler.setAction(
                        new NavigateAction(1,this)
                );
                return;
            }

            // 3. Prepare next ad
            NavigationGate.getInstance(this).prepare();
        }

        // Default navigation
        intent = new Intent(this, SplashActivity.class);

        startActivity(intent);
    }

    /**
     * Same gate, with index 2. The Intent is built from the application context.
     */
    public void processor(View view) {
        // 1. Count click
        NavigationGate.clickCount++;

        Intent intent;

        // 2. From the 2nd click on → show ad
        if (NavigationGate.clickCount >= 2) {

            if (NavigationGate.getInstance(this).shouldShowAd()) {
                NavigationGate.getInstance(this).showAd();

                // after ad → navigate
                NavigationGate.adClosedHandler.setAction(
                        new NavigateAction(2,this)
                );
                return;
            }

            // 3. Prepare next ad
            NavigationGate.getInstance(this).prepare();
        }

        // Default navigation
        intent = new Intent(getApplicationContext(), activity_cpu.class);

        startActivity(intent);
    }

    /**
     * Same gate, with index 3.
     */
    public void storage(View view) {
        // 1. Count click
        NavigationGate.clickCount++;

        Intent intent;

        // 2. From the 2nd click on → show ad
        if (NavigationGate.clickCount >= 2) {

            if (NavigationGate.getInstance(this).shouldShowAd()) {
                NavigationGate.getInstance(this).showAd();

                // after ad → navigate
                NavigationGate.adClosedHandler.setAction(
                        new NavigateAction(3,this)
                );
                return;
            }

            // 3. Prepare next ad
            NavigationGate.getInstance(this).prepare();
        }

        // Default navigation
        intent = new Intent(getApplicationContext(), storage.class);

        startActivity(intent);
    }

    /**
     * Same gate, with index 5. AppListActivity is also the target of UserApp and UnInstallApp, and
     * only the list type stored on the shared controller differs between the three.
     */
    public void SystemApp(View view) {
        // 1. Count click
        NavigationGate.clickCount++;

        Intent intent;

        // 2. From the 2nd click on → show ad
        if (NavigationGate.clickCount >= 2) {

            if (NavigationGate.getInstance(this).shouldShowAd()) {
                NavigationGate.getInstance(this).showAd();

                // after ad → navigate
                NavigationGate.adClosedHandler.setAction(
                        new NavigateAction(5,this)
                );
                return;
            }

            // 3. Prepare next ad
            NavigationGate.getInstance(this).prepare();
        }

        // 4. Open the app list
        AppController.setSelectedActivity(AppListType.SystemAppUpdate.getValue());
        intent = new Intent(getApplicationContext(), AppListActivity.class);

        startActivity(intent);
    }

    /**
     * Same gate, with index 4 and the UserAppUpdate list type.
     */
    public void UserApp(View view) {

        // 1. Count click
        NavigationGate.clickCount++;

        Intent intent;

        // 2. From the 2nd click on → show ad
        if (NavigationGate.clickCount >= 2) {

            if (NavigationGate.getInstance(this).shouldShowAd()) {
                NavigationGate.getInstance(this).showAd();

                // After ad closes, continue normal flow
                NavigationGate.adClosedHandler.setAction(
                        new NavigateAction(4, this)
                );
                return; // wait until ad closes
            }

            // 3. Prepare next ad
            NavigationGate.getInstance(this).prepare();
        }

        // 4. Open the app list
        AppController.setSelectedActivity(AppListType.UserAppUpdate.getValue());
        intent = new Intent(getApplicationContext(), AppListActivity.class);

        startActivity(intent);
    }

    /**
     * Same gate, with index 6 and the UnInstallApp list type.
     */
    public void UnInstallApp(View view) {
        // 1. Count click
        NavigationGate.clickCount++;

        Intent intent;

        // 2. From the 2nd click on → show ad
        if (NavigationGate.clickCount >= 2) {

            if (NavigationGate.getInstance(this).shouldShowAd()) {
                NavigationGate.getInstance(this).showAd();

                // after ad → navigate
                NavigationGate.adClosedHandler.setAction(
                        new NavigateAction(6,this)
                );
                return;
            }

            // 3. Prepare next ad
            NavigationGate.getInstance(this).prepare();
        }

        // 4. Open the app list
        AppController.setSelectedActivity(AppListType.UnInstallApp.getValue());
        intent = new Intent(getApplicationContext(), AppListActivity.class);

        startActivity(intent);
    }

    /**
     * Same gate, with index 7 and the scan screen as the target.
     */
    public void Scanner(View view) {
        NavigationGate.clickCount++;

        Intent intent;

        if (NavigationGate.clickCount >= 2) {

            if (NavigationGate.getInstance(this).shouldShowAd()) {
                NavigationGate.getInstance(this).showAd();

                NavigationGate.adClosedHandler.setAction(
                        new NavigateAction(7,this)
                );
                return;
            }

            NavigationGate.getInstance(this).prepare();
        }

        intent = new Intent(this, StartScanActivity.class);

        startActivity(intent);
    }

    /**
     * Opens the version checker at once, with no ad gate.
     */
    public void CheckAllApps(View view) {
        startActivity(new Intent(this, AppVersionCheckerActivity.class));
    }

    /**
     * Settings open through the ad manager, which receives a DialogCallback built with code 11.
     */
    public void Setting(View view) {

        AdManager adManager = AdManager.getInstance(this);

        adManager.showWithCallback(
                new DialogCallback(11,this)
        );
    }

    @Override
    public final void onPause() {
        // bannerAd is called before super.onPause here and after super.onResume below, so it is
        // only active while the activity is in the foreground.
        if (bannerAd != null) bannerAd.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) bannerAd.resume();
    }

    @Override
    public final void onDestroy() {
        // Called before super.onDestroy, while the activity is still intact.
        if (bannerAd != null) bannerAd.destroy();
        // A result that comes after this would offer its dialog on a closed screen.
        checkUpdateTask.cancel(true);
        super.onDestroy();
    }
}
