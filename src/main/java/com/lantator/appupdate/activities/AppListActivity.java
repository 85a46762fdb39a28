/*
 * Lists installed apps and acts on a tapped one according to the list type that AppController
 * reports as selected. For either update list it opens the detail screen, and for the uninstall
 * list it starts an uninstall. onCreate sets the toolbar title from that same selection. It then
 * hides the body, shows the loading layout and starts an AppLoadTask that is handed this activity,
 * whose list, adapter and layout fields are public. Taps arrive through onItemSelected from the
 * SelectionListener interface. The banner view follows the activity's pause, resume and destroy.
 */
package com.lantator.appupdate.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.ui.ScreenRunnable;
import androidx.appcompat.widget.Toolbar;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.AppController;

import app.ui.AppLoadTask;
import app.ui.BaseActivity;

import app.ui2.AppListAdapter;
import app.ui2.SelectionListener;

import app.ads.AdManager;

import db.TrackingHelper;

import app.model.AppInfoItem;
import app.model.AppListType;

import adview.BannerAdView;

public class AppListActivity extends BaseActivity implements SelectionListener {
    public ListView appList;
    public AppListAdapter adapter;
    public LinearLayout bodyLayout;
    public RelativeLayout loadingLayout;
    public PackageManager packageManager;
    public BannerAdView adView;
    public final static int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_list);
        LinearLayout frameLayout = findViewById(R.id.banner_ad);
        // Two banners are set up: AdManager loads one into banner_ad, and a BannerAdView is placed
        // in banner_ad_layout. Only the BannerAdView is tied to the lifecycle methods below.
        AdManager.getInstance(this).loadBanner(this, frameLayout);
        this.adView = new BannerAdView(this);
        this.adView.setAdUnitId(getString(R.string.banner_id));
        FrameLayout frameLayout1 = findViewById(R.id.banner_ad_layout);
        frameLayout1.addView(this.adView);
        frameLayout1.post(new ScreenRunnable(12, this));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Each check reads the same selection value. If none of them match, the toolbar keeps its
        // default title.
        if (AppController.getSelectedActivity() == AppListType.UserAppUpdate.getValue()) {
            toolbar.setTitle(R.string.title_user_app_list);
        }
        if (AppController.getSelectedActivity() == AppListType.UnInstallApp.getValue()) {
            toolbar.setTitle(R.string.title_uninstall_app);
        }
        if (AppController.getSelectedActivity() == AppListType.SystemAppUpdate.getValue()) {
            toolbar.setTitle(R.string.title_system_app_list);
        }
        // The toolbar becomes the action bar before Up is enabled on it, and onOptionsItemSelected
        // handles that Up item.
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        this.packageManager = getPackageManager();
        new TrackingHelper(this, 0);
        this.appList = findViewById(R.id.list);
        this.bodyLayout = findViewById(R.id.llBody);
        this.loadingLayout = findViewById(R.id.llLoading);
        this.bodyLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        // new Void[0] starts the task with no arguments.
        new AppLoadTask(this).execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onItemSelected(AppInfoItem appInfoItem) {
        // Both update lists open the detail screen and pass the package in the "AppModel" extra,
        // which AppDetailActivity reads back.
        if (AppController.getSelectedActivity() == AppListType.UserAppUpdate.getValue() || AppController.getSelectedActivity() == AppListType.SystemAppUpdate.getValue()) {
            Intent intent = new Intent(this, AppDetailActivity.class);
            intent.putExtra("AppModel", appInfoItem.packageName);
            startActivity(intent);
        }
        // The uninstall list passes the package to BaseActivity's uninstallApp instead.
        if (AppController.getSelectedActivity() == AppListType.UnInstallApp.getValue()) {
            uninstallApp(appInfoItem.packageName);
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
        // Only Up closes the screen. Every other item is reported as handled and does nothing.
        if (item.getItemId() != android.R.id.home) {
            return true;
        }
        finish();
        return true;
    }

}
