/*
 * Runs a scan that compares apps with their online versions and shows an icon, a percentage, a
 * progress bar and a count of updated apps. onCreate empties the APPLIST table, sets the count to
 * 0 and starts scanTask, a LoadAppsTask given this activity. checkAppVersion fetches one online
 * version and hands it to messageHandler as a Bundle holding "onlineVersion" and "packageName".
 * The back key opens a non-cancelable confirmation dialog instead of leaving directly.
 */
package com.lantator.appupdate.activities;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ScreenRunnable;

import com.appworld.updateallapps.R;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import app.task.LoadAppsTask;
import app.ui.BaseActivity;
import app.ui.ClickAction;
import app.ui.DismissClickListener;
import app.ui.UpdateHandler;

import db.TrackingHelper;

import app.model.AppInfoItem;

import app.util.AppInfoLookup;

import version.OnlineVersionTask;

public class AppVersionCheckerActivity extends BaseActivity {
    public ImageView appIcon;
    public TextView appNameView;
    public TextView updatedCountView;
    public TextView percentageView;
    public LinearLayout bodyLayout;
    public RelativeLayout loadingLayout;
    public ProgressBar progressBar;
    public int scanIndex = 0;
    public PackageManager packageManager;
    public AppInfoLookup appInfoLookup;
    /**
     * Owns the APPLIST table, which onCreate empties at the start of each scan.
     */
    public final TrackingHelper databaseHelper = new TrackingHelper(this, 0);
    public RippleBackground rippleBackground;
    public ImageView iconView1;
    public ImageView iconView2;
    public LoadAppsTask scanTask;
    public final UpdateHandler messageHandler = new UpdateHandler(this, 1);
    public ArrayList pendingApps = new ArrayList();
    public final ArrayList updatedApps = new ArrayList();
    public final ArrayList scannedApps = new ArrayList();
    public final int delayMillis = 500;
    public final static int DEFAULT_FLAG = 0;

    public AppVersionCheckerActivity() {
        new ScreenRunnable(15, this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan_app_cersion_checker);
        this.appInfoLookup = new AppInfoLookup(this);
        this.packageManager = getPackageManager();
        this.appIcon = findViewById(R.id.ivAppIcon1);
        this.appNameView = findViewById(R.id.tvAppName);
        this.updatedCountView = findViewById(R.id.tvUpdatedCount);
        this.bodyLayout = findViewById(R.id.llBody);
        this.loadingLayout = findViewById(R.id.llLoading);
        this.percentageView = findViewById(R.id.tvPercentage);
        this.progressBar = findViewById(R.id.horizontalProgressBar);
        // The body stays hidden and the loading layout stays visible when the scan starts.
        this.bodyLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.scanTask = new LoadAppsTask(this, 1);
        this.rippleBackground = findViewById(R.id.content);
        this.iconView1 = findViewById(R.id.iv1);
        this.iconView2 = findViewById(R.id.iv2);
        this.iconView1.setVisibility(View.GONE);
        this.iconView2.setVisibility(View.GONE);
        TrackingHelper trackingHelper = this.databaseHelper;
        // Clear the results of any previous scan
        try {
            // A failed delete is only logged, so the scan still starts with whatever rows remain.
            trackingHelper.getWritableDatabase().execSQL("Delete from APPLIST");
        } catch (Exception e) {
            Log.d("Delete islemi hata : ", String.valueOf(e));
        }
        // Shows updateCount formatted with 0 before any result arrives.
        this.updatedCountView.setText(getString(R.string.updateCount, String.valueOf(0)));
        this.scanTask.execute(new Void[0]);
    }

    /**
     * get() blocks the calling thread until the lookup ends, so a call from the main thread would
     * freeze the screen for each app.
     */
    public final void checkAppVersion(final AppInfoItem appInfoItem) {
        try {
            String str = new OnlineVersionTask().execute(appInfoItem.packageName).get();
            // The result is sent to the handler as message data, so any view changes happen on the
            // handler's thread rather than here.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("onlineVersion", str);
            bundle.putString("packageName", appInfoItem.packageName);
            message.setData(bundle);
            this.messageHandler.sendMessage(message);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only the back key opens the confirmation. Other keys return false without calling the
        // superclass.
        if (i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.appScanAppTitle));
        builder.setMessage(getString(R.string.appScanAppBody));
        // With cancel disabled, only the two buttons close the dialog. Cancel uses the shared
        // DismissClickListener, and Yes uses a ClickAction holding this activity.
        builder.setCancelable(false);
        AlertDialog.Builder negativeButton = builder.setPositiveButton(getString(R.string.btnYes), new ClickAction(0, this)).setNegativeButton(getString(R.string.btnCancel), DismissClickListener.INSTANCE);
        negativeButton.show();
        // Returning true consumes the back key, so the default back handling does not run.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
