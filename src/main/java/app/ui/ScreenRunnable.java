/*
 * Groups several small jobs that screens run later or off the main thread behind one Runnable
 * keyed by id. Most ids only cast the screen held in activity and load its banner. Id 13 walks
 * AppUpdateListActivity's package names, looks each one up and sends it to that screen's handler
 * in a Bundle under "Model". Id 15 checks AppVersionCheckerActivity's pending apps one at a time,
 * stopping early when the scan task is cancelled or the thread is interrupted.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;

import com.lantator.appupdate.activities.AppDetailActivity;
import com.lantator.appupdate.activities.AppListActivity;
import com.lantator.appupdate.activities.AppUpdateListActivity;
import com.lantator.appupdate.activities.AppUsageActivity;
import com.lantator.appupdate.activities.AppVersionCheckerActivity;
import com.lantator.appupdate.activities.MainActivity;
import com.lantator.appupdate.activities.StartScanActivity;
import com.lantator.appupdate.activity_cpu;
import com.lantator.appupdate.settings;
import com.lantator.appupdate.storage;

import java.util.ArrayList;

import app.model.AppInfoItem;

/**
 * The screens' background and deferred work, chosen by id. The banner ids are posted from
 * onCreate, so the banner loads once its container is attached. 13 and 15 block and must run on
 * a thread of their own.
 */
public final class ScreenRunnable implements Runnable {
    public final int id;
    /**
     * Typed as Object because each id expects a different screen class; an id paired with the
     * wrong screen throws ClassCastException.
     */
    public final Object activity;

    public ScreenRunnable(int id, Object activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (id) {
            case 11:
                ((AppDetailActivity) activity).adView.loadAd();
                break;
            case 12:
                ((AppListActivity) activity).adView.loadAd();
                break;
            case 13: {
                // One message per app, so UpdateHandler adds the rows one by one on the main thread.
                AppUpdateListActivity ref = (AppUpdateListActivity) activity;
                for (Object name : ref.apps) {
                    // The lookup gives null for a package that is no longer installed, and that
                    // null is still sent in a message.
                    AppInfoItem item = ref.appInfoLookup.getAppByPackageName((String) name);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Model", item);
                    // A new Message is made for each app, because one message cannot be queued
                    // twice.
                    Message message = new Message();
                    message.setData(bundle);
                    ref.handler.sendMessage(message);
                }
                break;
            }
            case 14:
                ((AppUsageActivity) activity).adView.loadAd();
                break;
            case 15: {
                AppVersionCheckerActivity ref = (AppVersionCheckerActivity) activity;
                ArrayList pendingApps = ref.pendingApps;
                for (int i = 0; i < pendingApps.size(); i++) {
                    // The pause keeps the store from being asked for many apps at once.
                    if (i > 0) {
                        try {
                            // The pause comes before every app but the first, e.g. three apps with
                            // a delay of 2000 ms wait 4000 ms in all.
                            Thread.sleep(ref.delayMillis);
                        } catch (InterruptedException e) {
                            // An interrupt ends the whole loop, not just the pause, so the
                            // remaining apps are not checked.
                            return;
                        }
                    }
                    // The back key's Yes cancels scanTask; checking on would open the list later.
                    if (ref.scanTask.isCancelled()) {
                        return;
                    }
                    ref.checkAppVersion((AppInfoItem) pendingApps.get(i));
                }
                break;
            }
            case 16:
                ((MainActivity) activity).bannerAd.loadAd();
                break;
            case 17:
                ((StartScanActivity) activity).bannerAd.loadAd();
                break;
            case 18:
                ((activity_cpu) activity).bannerAd.loadAd();
                break;
            case 19:
                ((settings) activity).bannerAd.loadAd();
                break;
            case 20:
                ((storage) activity).bannerAd.loadAd();
                break;
        }
    }
}
