/*
 * Fills MainActivityExtractor's static app lists before the main extractor screen opens, so that
 * screen starts with them ready. onCreate blocks input with a non-cancelable dialog and hands the
 * work to LoadAppsTask in mode 4, whose background part calls initialize.
 */
package com.lantator.appupdate.apkextractor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import app.task.LoadAppsTask;

/**
 * The extractor's loading screen: it loads the installed apps behind a dialog, then LoadAppsTask
 * opens MainActivityExtractor.
 */
public class SplashActivity extends Activity {
    public ProgressDialog loadingDialog;

    // Called by LoadAppsTask off the UI thread.
    public static void initialize(SplashActivity ref) {
        MainActivityExtractor.loadInstalledApps(ref);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading Apps..");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        new LoadAppsTask(this, 4).execute();
    }
}
