/*
 * Shows a list of app usage once usage access is granted, and otherwise shows a prompt whose text
 * gets UsageAccessClickListener. onCreate only finds the views and places the banner. The
 * permission check and the loading happen in onResume, so they run again each time the activity
 * comes back to the front, and a grant made elsewhere takes effect on return. Loading goes through
 * a LoadAppsTask on the thread-pool executor, with a callback that holds this activity, which
 * implements UsageListener.
 */
package com.lantator.appupdate.activities;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ScreenRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appworld.updateallapps.R;
import com.google.android.gms.internal.ads.zr0;
import com.mlsdev.animatedrv.AnimatedRecyclerView;

import compat.UsageCallback;

import usage.UsageListener;

import app.task.LoadAppsTask;
import app.ui.BaseActivity;
import app.ui.UsageAccessClickListener;

import stats.UsageRepository;

import app.ads.AdManager;

import com.lantator.appupdate.AppController;

import adview.BannerAdView;

public class AppUsageActivity extends BaseActivity implements UsageListener {
    public final static int DEFAULT_FLAG = 0;
    public ConstraintLayout permissionLayout;
    public AnimatedRecyclerView usedAppsList;
    public TextView allowPermissionText;
    public Context appContext;
    public BannerAdView adView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_usage);
        LinearLayout frameLayout = findViewById(R.id.banner_ad);
        AdManager.getInstance(this).loadBanner(this, frameLayout);
        this.adView = new BannerAdView(this);
        this.adView.setAdUnitId(getString(R.string.banner_id));
        FrameLayout frameLayout1 = findViewById(R.id.banner_ad_layout);
        frameLayout1.addView(this.adView);
        frameLayout1.post(new ScreenRunnable(14, this));
        this.permissionLayout = findViewById(R.id.usagePermission_cl);
        this.allowPermissionText = findViewById(R.id.allowUsagePermission_tv);
        this.appContext = getApplicationContext();
        this.usedAppsList = findViewById(R.id.usedApps_rv);
    }

    @Override
    public final void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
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
        // The usage list is shown only once usage access has been granted
        AppOpsManager appOpsManager = (AppOpsManager) AppController.instance.getSystemService("appops");
        // checkOpNoThrow returns a mode instead of throwing. Any mode but allowed, or a missing
        // AppOpsManager, shows the permission prompt instead of the list.
        if (appOpsManager != null && appOpsManager.checkOpNoThrow("android:get_usage_stats",
                android.os.Process.myUid(), AppController.instance.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
            this.permissionLayout.setVisibility(View.GONE);
            this.usedAppsList.setVisibility(View.VISIBLE);
            // Double-checked creation. The outer test skips the lock once the shared instance
            // exists, and the inner test, made under the class lock, stops two threads from each
            // creating one.
            if (UsageRepository.instance == null) {
                synchronized (UsageRepository.class) {
                    if (UsageRepository.instance == null) {
                        UsageRepository.instance = new UsageRepository();
                    }
                }
            }
            // The task gets a zr0 built around a UsageCallback that holds this activity, and it
            // receives the single argument 0.
            UsageCallback usageCallback = new UsageCallback(11, this);
            // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            new LoadAppsTask(new zr0(usageCallback, 0, 4)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{0});
            // latest is replaced with a fresh UsageRepository after the task starts, on every
            // resume where access is allowed.
            UsageRepository.latest = new UsageRepository();
            return;
        }
        // Without access, the list is hidden and the prompt is shown. The click listener is set
        // again on each such resume.
        this.permissionLayout.setVisibility(View.VISIBLE);
        this.usedAppsList.setVisibility(View.GONE);
        this.allowPermissionText.setOnClickListener(UsageAccessClickListener.INSTANCE);
    }

}
