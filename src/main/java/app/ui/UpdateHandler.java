/*
 * Handles messages in one of three ways, chosen by mode. In mode 0 each message adds one
 * AppInfoItem to the update list activity and rebuilds its adapter. In mode 1 each message is one
 * app's scan result for the version checker: it advances the progress, records an app whose online
 * version differs in two lists and the APPLIST table, and after the last app saves the list and
 * opens AppUpdateListActivity 5 s later. In mode 2, messages on the given looper are dispatched by
 * what to calls on the target's k field, and used parameter objects go back to the shared zt1.q.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.AppController;
import com.lantator.appupdate.activities.AppUpdateListActivity;
import com.lantator.appupdate.activities.AppVersionCheckerActivity;
import com.google.android.gms.internal.ads.yt1;
import com.google.android.gms.internal.ads.zt1;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayDeque;
import java.util.ArrayList;

import app.model.AppInfoItem;
import app.model.AppListType;
import app.model.AppStatus;
import app.ui2.AppListAdapter;
import badge.BadgeException;
import util.BadgeUtils;

public final class UpdateHandler extends Handler {
    public final int mode;
    public final Object target;

    /**
     * Handler() binds to the calling thread's looper, so this must be built on a looper thread;
     * mode should be 0 for the update list or 1 for the version checker.
     */
    public UpdateHandler(final BaseActivity activity, final int mode) {
        super();
        this.mode = mode;
        this.target = activity;
    }

    /**
     * Always mode 2, and messages run on the supplied looper's thread.
     */
    public UpdateHandler(final zt1 enqueuer, final Looper looper) {
        super(looper);
        this.mode = 2;
        this.target = enqueuer;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (this.mode) {
            case 0: {
                final AppUpdateListActivity appUpdateListActivity = (AppUpdateListActivity)this.target;
                // Each message carries one item under the key Model; the adapter is rebuilt and
                // reattached for every item, so the list redraws in full each time.
                appUpdateListActivity.updatableApps.add((AppInfoItem)message.getData().getSerializable("Model"));
                final AppListAdapter adapter = appUpdateListActivity.adapter = new AppListAdapter(appUpdateListActivity, appUpdateListActivity.updatableApps);
                appUpdateListActivity.appList.setAdapter(adapter);
                appUpdateListActivity.appList.setTextFilterEnabled(true);
                appUpdateListActivity.adapter.listener = appUpdateListActivity;
                // The spinner goes only when the adapter reports as many rows as apps holds; with
                // 12 apps it hides on the 12th message.
                if (appUpdateListActivity.apps.size() == appUpdateListActivity.adapter.getCount()) {
                    appUpdateListActivity.loadingLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                final AppVersionCheckerActivity appVersionCheckerActivity = (AppVersionCheckerActivity)this.target;
                // Counted before anything else, so the bar and the n/total text include this
                // message; the 3rd of 10 results shows 3/10.
                appVersionCheckerActivity.scanIndex++;
                final Bundle data = message.getData();
                final String onlineVersion = data.getString("onlineVersion");
                final String packageName = data.getString("packageName");
                // The package must still be installed, because item is dereferenced
                // without a null check.
                final AppInfoItem item = appVersionCheckerActivity.appInfoLookup.getAppByPackageName(packageName);
                appVersionCheckerActivity.appNameView.setText(item.appName);
                appVersionCheckerActivity.appIcon.setImageDrawable(item.icon);
                appVersionCheckerActivity.appIcon.startAnimation(AnimationUtils.loadAnimation(appVersionCheckerActivity, android.R.anim.fade_in));
                appVersionCheckerActivity.appNameView.startAnimation(AnimationUtils.loadAnimation(appVersionCheckerActivity, android.R.anim.fade_in));
                appVersionCheckerActivity.progressBar.setProgress(appVersionCheckerActivity.scanIndex);
                // A null or empty online version skips the comparison, and only the progress
                // changes.
                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    Log.d("onlineVersion : ", onlineVersion + " currentVersion : " + item.versionName);
                    // A result equal to AppStatus.NotFoundApp is only logged, not counted.
                    if (onlineVersion.equals(AppStatus.NotFoundApp.toString())) {
                        Log.d("Not Found : ", onlineVersion);
                    }
                    else if (!item.versionName.equals(onlineVersion)) {
                        // A variesWithDevice result is not recorded, yet the count text below is
                        // still refreshed.
                        if (!onlineVersion.equals(appVersionCheckerActivity.getString(R.string.variesWithDevice))) {
                            appVersionCheckerActivity.scannedApps.add(item);
                            appVersionCheckerActivity.updatedApps.add(item.packageName);
                            item.updateStatus = 1;
                            // The row stores the installed version, a null update version, type 0
                            // and status 1; the database is closed on success and on any
                            // exception, which is otherwise dropped.
                            final SQLiteDatabase writableDatabase = appVersionCheckerActivity.databaseHelper.getWritableDatabase();
                            try {
                                final ContentValues values = new ContentValues();
                                values.put("AppName", item.appName);
                                values.put("AppPackageName", item.packageName);
                                values.put("AppSourceDir", item.sourcePath);
                                values.put("AppVersion", item.versionName);
                                values.put("AppUpdateVersion", (String)null);
                                values.put("AppInstalledDate", Long.valueOf(item.installedDate));
                                values.put("AppUpdateDate", Long.valueOf(item.updateDate));
                                values.put("AppType", Integer.valueOf(0));
                                values.put("AppUpdateStatus", Integer.valueOf(item.updateStatus));
                                writableDatabase.insert("APPLIST", (String)null, values);
                                writableDatabase.close();
                            }
                            catch (final Exception ex4) {
                                writableDatabase.close();
                            }
                        }
                        // The count text shows the size of scannedApps after each differing
                        // result.
                        appVersionCheckerActivity.updatedCountView.setText(appVersionCheckerActivity.getString(R.string.updateCount, String.valueOf(appVersionCheckerActivity.scannedApps.size())));
                        appVersionCheckerActivity.updatedCountView.startAnimation(AnimationUtils.loadAnimation(appVersionCheckerActivity, android.R.anim.fade_in));
                    }
                }
                // pendingApps size is the total, so the text reads like 4/10.
                appVersionCheckerActivity.percentageView.setText(String.valueOf(appVersionCheckerActivity.scanIndex + "/" + appVersionCheckerActivity.pendingApps.size()));
                Log.d("onlineVersion", String.valueOf(appVersionCheckerActivity.scanIndex));
                Log.d("onlineVersion", String.valueOf(appVersionCheckerActivity.scanIndex));
                Log.d("onlineVersion", String.valueOf(item.appName));
                // Finishing relies on exactly one message per pending app; with 10 pending, the
                // 10th result triggers it.
                if (appVersionCheckerActivity.scanIndex == appVersionCheckerActivity.pendingApps.size()) {
                    final RippleBackground rippleBackground = appVersionCheckerActivity.rippleBackground;
                    // The ripple is stopped only if it is running, and the flag is cleared to
                    // match.
                    if (rippleBackground.animationRunning) {
                        rippleBackground.animatorSet.end();
                        rippleBackground.animationRunning = false;
                    }
                    // The screen switches 5 s later, without holding this handler's thread.
                    this.postDelayed(() -> {
                        // Selection becomes UpdateAppList, and updatedApps, a list of package
                        // names, is saved as JSON under ArrayListModel with commit before the new
                        // screen starts.
                        final int value = AppListType.UpdateAppList.getValue();
                        AppController.setSelectedActivity(value);
                        final Intent intent = new Intent(appVersionCheckerActivity, AppUpdateListActivity.class);
                        final ArrayList list = appVersionCheckerActivity.updatedApps;
                        AppController.editor.putString("ArrayListModel", appVersionCheckerActivity.controller.gson.toJson(list));
                        AppController.editor.commit();
                        appVersionCheckerActivity.startActivity(intent);
                        appVersionCheckerActivity.finish();
                        final BaseActivity self = appVersionCheckerActivity.self;
                        try {
                            BadgeUtils.setBadgeCount(self, 0);
                            BadgeUtils.setBadgeCount(self, 0);
                        }
                        catch (final BadgeException badgeError) {
                            Log.d("Badge Error :", badgeError.getMessage());
                        }
                        // The badge is set again with the pending app count. BadgeException failures from any
                        // of these calls are only logged.
                        final int size = appVersionCheckerActivity.pendingApps.size();
                        try {
                            BadgeUtils.setBadgeCount(appVersionCheckerActivity.self, size);
                        }
                        catch (final BadgeException badgeError) {
                            Log.d("Badge Error :", badgeError.getMessage());
                        }
                    }, 5000L);
                }
                return;
            }
            default: {
                final zt1 enqueuer = (zt1)this.target;
                final ArrayDeque q = zt1.q;
                final int what = message.what;
                // params is set only for what 0 and 1, so only those messages return an object to
                // q below, under q's own lock.
                yt1 params = null;
                if (what == 0) {
                    params = (yt1)message.obj;
                    final int a = params.a;
                    final int b = params.b;
                    final long d = params.d;
                    final int e = params.e;
                    try {
                        // Passes a, offset 0, b, d and e from the queued parameters.
                        enqueuer.k.queueInputBuffer(a, 0, b, d, e);
                    }
                    catch (final RuntimeException ex) {
                        // A RuntimeException is handed to w7.a_2.d with enqueuer.n rather than
                        // thrown, so the handler keeps running.
                        w7.a_2.d(enqueuer.n, ex);
                    }
                }
                else if (what == 1) {
                    // Same a, d and e fields as what 0, but with crypto info c in place of size b.
                    params = (yt1)message.obj;
                    final int a2 = params.a;
                    final MediaCodec.CryptoInfo c = params.c;
                    final long d2 = params.d;
                    final int e2 = params.e;
                    try {
                        final Object r = zt1.r;
                        // Only this call is made while holding zt1.r.
                        synchronized (r) {
                            enqueuer.k.queueSecureInputBuffer(a2, 0, c, d2, e2);
                        }
                    }
                    catch (final RuntimeException ex2) {
                        w7.a_2.d(enqueuer.n, ex2);
                    }
                }
                else if (what == 2) {
                    // what 2 takes no payload and calls o.i() on the target.
                    enqueuer.o.i();
                }
                else if (what == 3) {
                    // what 3 carries a Bundle in obj, which is passed to setParameters.
                    final Bundle bundle2 = (Bundle)message.obj;
                    try {
                        enqueuer.k.setParameters(bundle2);
                    }
                    catch (final RuntimeException ex3) {
                        w7.a_2.d(enqueuer.n, ex3);
                    }
                }
                else {
                    // Any other what is reported to w7.a_2.d as an IllegalStateException carrying
                    // the number.
                    w7.a_2.d(enqueuer.n, new IllegalStateException(String.valueOf(message.what)));
                }
                // queued parameters go back to the shared pool for reuse
                if (params != null) {
                    synchronized (q) {
                        q.add(params);
                    }
                }
                return;
            }
        }
    }
}
