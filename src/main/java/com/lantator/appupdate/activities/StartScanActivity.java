/*
 * Runs the update-scan screen. onCreate adds a banner ad, posts a ScreenRunnable, binds the icon
 * and text views, shows "0" updates and starts a LoadAppsTask that receives this activity. The
 * fields are public, so the task and the dialog listeners can reach them. Both the scan button and
 * back open a confirmation dialog, and its two buttons are handled by DialogButtonListener.
 */
package com.lantator.appupdate.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.ScreenRunnable;

import app.task.LoadAppsTask;
import app.ui.BaseActivity;
import app.ui.DialogButtonListener;

import com.google.android.material.textview.MaterialTextView;
import com.lantator.appupdate.AppController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import adview.BannerAdView;

public class StartScanActivity extends BaseActivity {

    public ImageView appIcon;
    public MaterialTextView scanText, updateText, appNameText;
    public static final int scanStart = 0;

    public BannerAdView bannerAd;

    /**
     * Created empty in onCreate, so it is null before then.
     */
    public ArrayList results;

    public String lastPackage;

    public String storeVersion;

    /**
     * These counters start at 0 and false for each new activity instance, and nothing in this
     * class changes them.
     */
    public int scannedCount = 0;
    public boolean scanFinished = false;
    public int updatesFound = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.appworld.updateallapps.R.layout.activity_start_scan);



        bannerAd = new BannerAdView(this);
        bannerAd.setAdUnitId(getString(com.appworld.updateallapps.R.string.banner_id));
        FrameLayout adContainer = findViewById(com.appworld.updateallapps.R.id.banner_ad_layout);
        adContainer.addView(bannerAd);

        adContainer.post(new ScreenRunnable(17,this));
        results=new ArrayList();
        scanText = findViewById(com.appworld.updateallapps.R.id.scanText);
        updateText = findViewById(com.appworld.updateallapps.R.id.updateText);
        appNameText = findViewById(com.appworld.updateallapps.R.id.appName);
        appIcon = findViewById(com.appworld.updateallapps.R.id.appIcon);

        updateText.setText("0");
        LoadAppsTask loadTask = new LoadAppsTask(this);
        loadTask.execute();
    }

    /**
     * Appends the package name to AppController.getStoreUrl() and returns true only for HTTP
     * status 200. Any other status, or any exception such as a malformed URL or no network, is
     * logged and gives false. It must run off the main thread, because Android throws
     * NetworkOnMainThreadException there, and the catch would silently turn that into false.
     */
    public static boolean existsOnPlayStore(String packageName) {
        try {
            HttpURLConnection con =
                    (HttpURLConnection) new URL(AppController.getStoreUrl() + packageName).openConnection();
            // Caches are turned off so a stored response cannot decide the result.
            con.setUseCaches(false);
            con.connect();
            int status = con.getResponseCode();
            // Only the status code is used, so the body is never read before disconnecting.
            con.disconnect();
            if (status == 200) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
            return false;
        }
    }

    // Click handler that asks before stopping the scan
    public void onScanClick(View view) {
        // Show confirmation dialog
        showStopDialog();
    }

    @Override
    public final void onBackPressed() {
        // Back press triggers stop dialog
        showStopDialog();
    }

    public final void showStopDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so neither back nor an outside touch closes it; only its two buttons
        // act.
        dialog.setCancelable(false);
        dialog.setContentView(com.appworld.updateallapps.R.layout.custom_dialogue_builder_scan);

        Button btnCancel = dialog.findViewById(com.appworld.updateallapps.R.id.btn_cancel);
        Button btnStop = dialog.findViewById(com.appworld.updateallapps.R.id.btn_stop);

        // Index 0 goes to the cancel button and 1 to the stop button. What each one does is
        // decided by DialogButtonListener.
        btnCancel.setOnClickListener(new DialogButtonListener(this,dialog,0));
         btnStop.setOnClickListener(new DialogButtonListener(this,dialog,1));

        dialog.show();
    }

    @Override
    public final void onPause() {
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
        // The banner is destroyed before super.onDestroy, just as pause comes before the
        // superclass call in onPause.
        if (bannerAd != null) bannerAd.destroy();
        super.onDestroy();
    }
}
