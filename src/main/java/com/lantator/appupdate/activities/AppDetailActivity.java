/*
 * Shows one installed app, chosen by the package name in the "AppModel" intent extra, with its
 * icon, name and installed version, then fetches the version listed online and relabels the status
 * text and update button from the result. onCreate does all the setup and starts the fetch only
 * when a network is connected or connecting. With no network, the labels keep their layout text.
 * GoPlayApp, ShareApp, UnInstallApp and LaunchApp take a View, as click handlers do, and each acts
 * on the same packageName field. The banner view is created in onCreate and then paused, resumed
 * and destroyed along with the activity.
 */
package com.lantator.appupdate.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ScreenRunnable;

import com.appworld.updateallapps.R;

import app.ui.BaseActivity;

import app.model.AppInfoItem;
import app.model.AppStatus;

import app.util.AppInfoLookup;

import version.OnlineVersionTask;

import adview.BannerAdView;

import db.TrackingHelper;

public class AppDetailActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public AppInfoItem appInfoItem;
    public AppInfoLookup appInfoLookup;
    public String packageName;
    public TextView currentVersionView, appNameView, updateStatusView;
    public ImageView appIcon;
    public String onlineVersion;
    /**
     * A single task for this screen, which onCreate gives its onResult callback before calling
     * execute.
     */
    public final OnlineVersionTask versionTask = new OnlineVersionTask();
    public Button updateButton;
    public BannerAdView adView;
    /**
     * Records packageName when the app turns out to be unpublished and whenever the store page is
     * opened.
     */
    public final TrackingHelper packageTracker = new TrackingHelper(this, 0);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.detail_page_header);
        this.adView = new BannerAdView(this);
        this.adView.setAdUnitId(getString(R.string.banner_id));
        FrameLayout frameLayout = findViewById(R.id.banner_ad_layout);
        frameLayout.addView(this.adView);
        frameLayout.post(new ScreenRunnable(11, this));
        this.appInfoLookup = new AppInfoLookup(this);
        // The extra is a package name string, and it keys the lookup below as well as every button
        // action.
        this.packageName = getIntent().getStringExtra("AppModel");
        this.currentVersionView = findViewById(R.id.tvCurrentVersion);
        this.appNameView = findViewById(R.id.app_name);
        this.appIcon = findViewById(R.id.ivAppIcon);
        this.updateButton = findViewById(R.id.btnUpdateChecker);
        this.updateStatusView = findViewById(R.id.tvCheckUpdate);
        // The fields below read the result without a null check, so the package must be one the
        // lookup can find.
        AppInfoItem findAppInfo = this.appInfoLookup.getAppByPackageName(this.packageName);
        this.appInfoItem = findAppInfo;
        this.appIcon.setImageDrawable(findAppInfo.icon);
        this.appNameView.setText(this.appInfoItem.appName);
        this.currentVersionView.setText(this.appInfoItem.versionName);
        // Compare the installed version with the one listed online
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        // getActiveNetworkInfo returns null when no network is active, and the check below treats
        // that as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            // The screen shows at once; the labels change when the task's result arrives on the
            // UI thread.
            this.versionTask.onResult = version -> {
                this.onlineVersion = version;
                // A null or empty result changes nothing, so the labels keep their layout text.
                if (this.onlineVersion != null && !this.onlineVersion.isEmpty()) {
                    Log.d("onlineVersion : ", this.onlineVersion + " currentVersion : " + this.appInfoItem.versionName);
                    // A result equal to the text of AppStatus.NotFoundApp marks the app as
                    // unpublished. The button is made unclickable and the package is tracked.
                    if (this.onlineVersion.equals(AppStatus.NotFoundApp.toString())) {
                        this.updateStatusView.setText(R.string.tvAppIsUnpublished);
                        this.updateButton.setText(R.string.tvAppIsUnpublished);
                        this.updateButton.setTextColor(getResources().getColor(R.color.color_white));
                        this.updateButton.setClickable(false);
                        this.packageTracker.track(this.packageName);
                    } else if (this.appInfoItem.versionName.equals(this.onlineVersion)) {
                        this.updateStatusView.setText(R.string.tvNoUpdateAvailable);
                        this.updateButton.setText(R.string.tvNoUpdateAvailable);
                        this.updateButton.setTextColor(getResources().getColor(R.color.color_white));
                    } else {
                        this.updateStatusView.setTextColor(getResources().getColor(R.color.greenPrimary));
                        this.updateButton.setTextColor(getResources().getColor(R.color.color_white));
                        this.updateStatusView.setText(R.string.tvNewUpdateAvailable);
                        // For an online version of 2.0, the button shows the tvUpdateNow text,
                        // then a space, then 2.0.
                        this.updateButton.setText(getResources().getString(R.string.tvUpdateNow) + " " + this.onlineVersion);
                    }
                }
            };
            this.versionTask.execute(this.packageName);
        }
    }

    @Override
    public final void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Tracks the package, then opens its store listing through the market scheme. If no activity
     * handles that scheme, the catch opens a web address for the same listing instead.
     */
    public void GoPlayApp(View view) {
        this.packageTracker.track(this.packageName);
        String str = this.packageName;
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str)));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + str)));
        }
    }

    /**
     * Shares a store search link for the package name as plain text.
     */
    public void ShareApp(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/search?q=" + this.packageName);
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Passes this screen's package to BaseActivity's uninstallApp.
     */
    public void UnInstallApp(View view) {
        uninstallApp(this.packageName);
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher entry, and in that
     * case nothing happens.
     */
    public void LaunchApp(View view) {
        String str = this.packageName;
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(str);
        if (launchIntentForPackage != null) {
            launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
            startActivity(launchIntentForPackage);
        }
    }

    @Override
    public final void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than Up is reported as handled with no action taken. Up closes the
        // screen.
        if (item.getItemId() != android.R.id.home) {
            return true;
        }
        finish();
        return true;
    }
}
