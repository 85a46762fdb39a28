/*
 * Runs one of several background jobs, chosen by the integer mode that each constructor sets,
 * against a target object cast to the type that mode expects. Modes 1 to 3 collect installed-app
 * data, and mode 2 also fetches store pages to read version text. Mode 0 turns usage events into
 * per-app foreground time and launch counts, and mode 5 builds an ad request string. The other
 * modes open a screen. AsyncTask calls onPreExecute, then doInBackground, then onPostExecute, all
 * switching on the same mode. For modes 1 to 4, doInBackground calls runTask and onPostExecute
 * calls finishTask, so the work and the UI update share state only through fields on the target.
 */
package app.task;

import ripple.RippleCircle;

import android.app.Activity;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import app.ui.ScreenRunnable;
import androidx.appcompat.widget.x_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantator.appupdate.AppController;
import com.lantator.appupdate.activities.AppUsageActivity;
import com.lantator.appupdate.activities.AppVersionCheckerActivity;
import com.lantator.appupdate.activities.PendingActivity;
import com.lantator.appupdate.activities.StartScanActivity;
import com.lantator.appupdate.apkextractor.ActivityShareAmultipleAppsLink;
import com.lantator.appupdate.apkextractor.MainActivityExtractor;
import com.lantator.appupdate.apkextractor.SplashActivity;
import com.google.android.gms.internal.ads.bj;
import com.google.android.gms.internal.ads.xb;
import com.google.android.gms.internal.ads.yb;
import com.google.android.gms.internal.ads.zr0;
import com.skyfishjy.library.RippleBackground;


import ads.AdRequestHolder;

import ui.ProgressRunnable;
import ui.UiRunnable;

import recycler.RecyclerAdapter;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import netstats.NetworkStatsHelper;

import time.TimeRangeUtils;

import compat.UsageCallback;

import org.jsoup.Connection;
import org.jsoup.helper.HttpConnection;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.QueryParser;

import sorting.AppComparator;

import sorting.SortComparator;

import visitor.ElementVisitor;

import app.ui2.AppUsageAdapter;

import app.extractor.ui.AppListAdapter;

import app.model.AppInfoItem;

import strings.FileNameBuilder;

import bot.box.appusage.utils.UsageHolder;
import bot.box.appusage.utils.UsageSortEnum;


import events.UsageEventWrapper;

import entries.AppUsageEntry;

public final class LoadAppsTask extends AsyncTask {
  /**
   * Selects the branch in every switch. Mode 0 goes with a zr0 target, 2 with StartScanActivity, 5
   * with AdRequestHolder, and other values with the Activity passed to the two-argument
   * constructor. A mode that does not match the target's type throws ClassCastException at its
   * first cast.
   */
  public int mode;
  /**
   * Typed as Object so one task class can serve unrelated callers. Each branch casts it again to
   * the type its mode requires.
   */
  public final Object target;

  /**
   * Sets mode 2, the installed-app scan that compares local versions with store versions.
   */
  public LoadAppsTask(final StartScanActivity ref) {
    this(ref, 2);
  }

  /**
   * Sets mode 0, the usage-statistics job. Its result list goes back to this target's callback
   * activity in onPostExecute.
   */
  public LoadAppsTask(final zr0 ref) {
    super();
    mode = 0;
    target = ref;
  }

  /**
   * Sets mode 5, which is not matched by any case label, so every method takes its default path:
   * build an ad request string, then load it into the holder's WebView.
   */
  public LoadAppsTask(final AdRequestHolder ref) {
    super();
    mode = 5;
    target = ref;
  }

  /**
   * Any mode can be set here, but runTask and finishTask treat every value other than 1, 2 and 3
   * as the SplashActivity branch. Mode 4 therefore needs a SplashActivity target.
   */
  public LoadAppsTask(final Activity ref, final int m) {
    super();
    mode = m;
    target = ref;
  }

  /**
   * Runs on the background thread for modes 1 to 4. Results are left on fields of the target, and
   * finishTask reads them later on the UI thread.
   */
  public final void runTask() {
    switch (mode) {
      case 1:
        {
          // Builds the app list that finishTask and the version-check runnable read through
          // pendingApps.
          AppVersionCheckerActivity ref = (AppVersionCheckerActivity) target;
          ArrayList<AppInfoItem> apps = new ArrayList<>();
          ArrayList<ApplicationInfo> launchableApps = new ArrayList<>();
          new Intent("android.intent.action.MAIN", null).addCategory("android.intent.category.LAUNCHER");
          List<ApplicationInfo> installedApplications = ref.packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
          // keep only apps that can be launched
          for (int i = 0; i < installedApplications.size(); i++) {
            if (ref.packageManager.getLaunchIntentForPackage(installedApplications.get(i).packageName) != null) {
              launchableApps.add(installedApplications.get(i));
            }
          }
          // Looks up package info for each launchable app. An app removed between the two loops
          // throws NameNotFoundException, which is printed, and that app is left out of the list.
          for (ApplicationInfo info : launchableApps) {
            try {
              PackageInfo packageInfo = ref.packageManager.getPackageInfo(info.packageName, 0);
              String label = info.loadLabel(ref.packageManager).toString();
              Drawable icon = info.loadIcon(ref.packageManager);
              apps.add(
                  new AppInfoItem(
                      label,
                      icon,
                      info.packageName,
                      info.publicSourceDir,
                      packageInfo.versionName,
                      packageInfo.firstInstallTime,
                      packageInfo.lastUpdateTime));
            } catch (PackageManager.NameNotFoundException e) {
              e.printStackTrace();
            }
          }
          // Sorted before it is published, so the progress count and the check order follow the
          // comparator's order.
          Collections.sort(apps, AppInfoItem.COMPARATOR);
          ref.pendingApps = apps;
          break;
        }
      case 2:
        {
          // Once scanFinished is set, by finishTask or by another run, no further packages are
          // processed.
          StartScanActivity ref = (StartScanActivity) target;
          if (!ref.scanFinished) {
            PackageManager pm = ref.getPackageManager();
            PackageInfo pinfo;
            // Flag 0 asks only for basic ApplicationInfo. Unlike mode 1, this list includes apps
            // that cannot be launched.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            ref.runOnUiThread(new ProgressRunnable(this, 12, packages));
            // An exception for one package, such as a missing element at index 7, skips only
            // that package.
            for (ApplicationInfo packageInfo : packages) {
              try {
                // scanned is counted before the finished check, so a package seen after finishing
                // is still counted.
                ref = (StartScanActivity) target;
                ref.scannedCount += 1;
                ref = (StartScanActivity) target;
                if (!ref.scanFinished) {
                  String label = packageInfo.loadLabel(pm).toString();
                  String packageName = packageInfo.packageName;
                  pinfo = pm.getPackageInfo(packageName, 0);
                  String appVersion = pinfo.versionName;
                  ((StartScanActivity) target).runOnUiThread(
                      new UiRunnable(this, packages, label, packageName, 4));
                  // Only packages that pass this check cost a network request. All others just
                  // post the per-package UI update.
                  if (StartScanActivity.existsOnPlayStore(packageName)) {
                    ref = (StartScanActivity) target;
                    String url = AppController.getStoreUrl() + packageName;
                    Connection httpsConnnection = HttpConnection.connect(url);
                    // Thirty seconds in milliseconds. The whole scan is serial, so each slow page
                    // delays every package after it.
                    httpsConnnection.timeout(30000);
                    httpsConnnection.method(Connection.Method.GET);
                    httpsConnnection.execute();
                    Document document = httpsConnnection.response().parse();
                    // Collects the elements that match this CSS selector, in document order, into
                    // the elements list through the visitor.
                    String query = ".hAyfc .htlgb";
                    Validate.notEmpty(query);
                    Evaluator evaluator = QueryParser.parse(query);
                    Validate.notNull(evaluator);
                    Elements elements = new Elements();
                    NodeTraversor.traverse(new ElementVisitor(evaluator, document, elements), document);
                    // Takes the eighth match. A page with fewer than eight matches throws, and the
                    // catch below skips that package.
                    Element ele = elements.get(7);
                    ref.storeVersion = ele.text();
                    ((StartScanActivity) target)
                        .runOnUiThread(new UiRunnable(this, label, packageName, appVersion, 5));
                  }
                }
              } catch (Exception e2) {
                e2.printStackTrace();
              }
            }
          }
          break;
        }
      case 3:
        {
          // Loads the installed-app list on this thread. finishTask then binds the activity's
          // appItems to its list view.
          ActivityShareAmultipleAppsLink ref = (ActivityShareAmultipleAppsLink) target;
          ActivityShareAmultipleAppsLink.loadInstalledApps(ref);
          break;
        }
      default:
        {
          // Also the branch for mode 4 and any other unmatched mode. It expects a SplashActivity
          // target.
          SplashActivity ref = (SplashActivity) target;
          SplashActivity.initialize(ref);
          break;
        }
    }
  }

  /**
   * Runs on the UI thread after doInBackground, through onPostExecute. The result is always null
   * for these modes.
   */
  public final void finishTask(final Void result) {
    switch (mode) {
      case 1:
        {
          AppVersionCheckerActivity ref = (AppVersionCheckerActivity) target;
          // Reverses the loading state that onPreExecute set for mode 1.
          ref.bodyLayout.setVisibility(View.VISIBLE);
          ref.loadingLayout.setVisibility(View.GONE);
          RippleBackground rippleBackground = ref.rippleBackground;
          // start the ripple animation if it is not running yet
          if (!rippleBackground.animationRunning) {
            for (RippleCircle circle : rippleBackground.rippleViewList) {
              circle.setVisibility(View.VISIBLE);
            }
            rippleBackground.animatorSet.start();
            rippleBackground.animationRunning = true;
          }
          // With 40 apps this shows "1/40" and the progress maximum is 40. The views are set here,
          // on the UI thread, not in runTask.
          ref.percentageView.setText(String.valueOf("1/" + ref.pendingApps.size()));
          ref.progressBar.setMax(ref.pendingApps.size());
          ref.iconView1.startAnimation(AnimationUtils.loadAnimation(ref, android.R.anim.fade_in));
          // The online checks block on the network, so they run on their own thread.
          new Thread(new ScreenRunnable(15, ref)).start();
          break;
        }
      case 2:
        {
          // Mode 2 passes the Void result to AsyncTask's own handler before acting.
          super.onPostExecute(result);
          StartScanActivity ref = (StartScanActivity) target;
          if (!ref.scanFinished) {
            // Set before the activity switch so that a scan loop still running treats itself as
            // finished and skips the remaining packages.
            ref.scanFinished = true;

            Intent intent = new Intent(ref, PendingActivity.class);
            // The collected results travel as an intent extra, so they must be of a type the extra
            // accepts.
            intent.putExtra("arrayList", ref.results);
            ref.startActivity(intent);
            ref.finish();
          }
          break;
        }
      case 3:
        {
          ActivityShareAmultipleAppsLink ref = (ActivityShareAmultipleAppsLink) target;
          if (ref.loadingDialog.isShowing()) {
            ref.loadingDialog.dismiss();
          }
          // The adapter is rebuilt on every run from appItems, which runTask filled in the
          // background.
          ref.adapter = new AppListAdapter(1, ref, ref.appItems);
          ref.listView.setAdapter(ref.adapter);
          break;
        }
      default:
        {
          try {
            SplashActivity ref = (SplashActivity) target;
            if (ref.loadingDialog.isShowing()) {
              ref.loadingDialog.dismiss();
            }

            // Any failure here, including a ClassCastException for the wrong target type, is
            // swallowed, so the screen change is skipped silently.
            Intent i = new Intent(ref, MainActivityExtractor.class);
            ref.startActivity(i);
          } catch (final Exception ignored) {
          }
          break;
        }
    }
  }

  /**
   * Runs on the worker thread. Mode 0 returns a usage list, the default branch returns the ad
   * request string, and every other mode returns null after calling runTask.
   */
  @Override
  public final Object doInBackground(final Object[] params) {
    switch (mode) {
      case 0:
        {
          final Integer[] params2 = (Integer[]) params;
          Context context = AppController.instance.getApplicationContext();
          // Expects an Integer array whose first element selects the time period, for example from
          // execute(sortType). A missing element throws ArrayIndexOutOfBoundsException.
          int sortType = params2[0];
          ArrayList<AppUsageEntry> entries = new ArrayList<>();
          ArrayList<AppUsageEntry> usageList = new ArrayList<>();
          UsageStatsManager usageStatsManager =
              (UsageStatsManager) context.getSystemService("usagestats");
          if (usageStatsManager != null) {
            HashMap<String, Long> startTimes = new HashMap<>();
            HashMap<String, UsageEventWrapper> endEvents = new HashMap<>();
            UsageSortEnum sortEnum = UsageSortEnum.getSortEnum(sortType);
            long[] range = TimeRangeUtils.getTimeRange(sortEnum);
            long start;
            long end;
            // For MONTH, the start comes from the constant 2L instead of range[0]. Only the end of
            // the range is taken from TimeRangeUtils.
            if (sortEnum.name().equalsIgnoreCase("MONTH")) {
              start = 2L;
              end = range[1];
            } else {
              start = range[0];
              end = range[1];
            }
            // Events come in timestamp order, which the pairing below relies on to match each
            // start with its end.
            UsageEvents events = usageStatsManager.queryEvents(start, end);
            // One Event object is refilled by getNextEvent on each pass instead of allocating a
            // new one.
            UsageEvents.Event event = new UsageEvents.Event();
            String previousPackage = "";
            // pair each app's foreground event with its background event to sum its usage time
            while (events.hasNextEvent()) {
              events.getNextEvent(event);
              int eventType = event.getEventType();
              long timeStamp = event.getTimeStamp();
              String packageName = event.getPackageName();
              // Event types 1 and 2 are the platform constants for moving to the foreground and
              // moving to the background.
              if (eventType == 1) {
                AppUsageEntry existing = null;
                for (AppUsageEntry entry : entries) {
                  if (entry.packageName.equals(packageName)) {
                    existing = entry;
                    break;
                  }
                }
                if (existing == null) {
                  AppUsageEntry entry = new AppUsageEntry();
                  entry.packageName = packageName;
                  entries.add(entry);
                }
                // Only the first foreground time is kept until the pair is closed. Repeated
                // foreground events before a switch do not reset the start.
                if (!startTimes.containsKey(packageName)) {
                  startTimes.put(packageName, timeStamp);
                }
              }
              // A later background event for the same package replaces the earlier one, so the
              // last end time before a switch is the one used.
              if (eventType == 2 && startTimes.size() > 0 && startTimes.containsKey(packageName)) {
                endEvents.put(packageName, new UsageEventWrapper(event));
              }
              // Starts the tracking with the first event's package, so the first event never
              // counts as a package switch.
              if (TextUtils.isEmpty(previousPackage)) {
                previousPackage = packageName;
              }
              // A finished session is settled only when a different package appears. For example,
              // A in the foreground at 10000, A in the background at 18000, then any event for B
              // adds 8000 to A's usageTime.
              if (!previousPackage.equals(packageName)) {
                if (startTimes.containsKey(previousPackage) && endEvents.containsKey(previousPackage)) {
                  UsageEventWrapper endEvent = endEvents.get(previousPackage);
                  AppUsageEntry previousEntry = null;
                  for (AppUsageEntry entry : entries) {
                    if (entry.packageName.equals(previousPackage)) {
                      previousEntry = entry;
                      break;
                    }
                  }
                  if (previousEntry != null) {
                    // Also stores the end timestamp as lastUsed. A negative span from out-of-order
                    // times is clamped to zero below.
                    long duration =
                        (previousEntry.lastUsed = endEvent.timeStamp) - startTimes.get(previousPackage);
                    if (duration <= 0L) {
                      duration = 0L;
                    }
                    previousEntry.usageTime += duration;
                    // Only sessions longer than five seconds count as a launch. The 8000 ms
                    // session above counts, but a 3000 ms one adds time and no launch.
                    if (duration > 5000L) {
                      previousEntry.launchCount++;
                    }
                  }
                  // Clearing both maps lets the package's next foreground event begin a new
                  // session.
                  startTimes.remove(previousPackage);
                  endEvents.remove(previousPackage);
                }
                previousPackage = packageName;
              }
            }
          }
          // With no foreground events the list stays empty, and network stats are not queried.
          if (entries.size() > 0) {
            HashMap<String, Long> totalUsage = new HashMap<>();
            Map<String, Long> wifiUsage = new HashMap<>();
            int sdkInt = Build.VERSION.SDK_INT;
            Map<String, Long> mobileUsage;
            boolean perUid;
            // From API 23 the traffic comes per uid from NetworkStatsManager. Older versions use
            // only device-wide mobile totals.
            if (sdkInt >= 23) {
              NetworkStatsManager networkStatsManager =
                  (NetworkStatsManager) context.getSystemService("netstats");
              TelephonyManager telephonyManager =
                  (TelephonyManager) context.getSystemService("phone");
              HashMap<String, Long> mobileStats = new HashMap<>();
              // getSubscriberId needs the phone-state permission, so both queries run only when
              // it is granted. From API 29 it throws for ordinary apps, and null asks for
              // every subscriber instead.
              if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                long[] range = TimeRangeUtils.getTimeRange(UsageSortEnum.getSortEnum(sortType));
                if (sdkInt >= 23) {
                  try {
                    NetworkStats stats =
                        NetworkStatsHelper.queryMobileSummary(
                            networkStatsManager, sdkInt >= 29 ? null : telephonyManager.getSubscriberId(), range[0], range[1]);
                    if (stats != null) {
                      // sum sent and received bytes per uid
                      while (stats.hasNextBucket()) {
                        NetworkStatsHelper.checkBucketSupport();
                        NetworkStats.Bucket bucket = NetworkStatsHelper.newBucket();
                        NetworkStatsHelper.getNextBucket(stats, bucket);
                        // Buckets are keyed by uid with a "u" prefix, and the same form is rebuilt
                        // below from each app's uid.
                        String key = "u" + bucket.getUid();
                        long total;
                        long rxBytes;
                        if (mobileStats.containsKey(key)) {
                          // Adds sent and received bytes into the running total. For example, uid
                          // 10123 with buckets of 100 sent and 400 received, then 50 and 50, ends
                          // at 600.
                          total = mobileStats.get(key) + bucket.getTxBytes();
                          rxBytes = bucket.getRxBytes();
                        } else {
                          total = bucket.getTxBytes();
                          rxBytes = bucket.getRxBytes();
                        }
                        mobileStats.put(key, total + rxBytes);
                      }
                    }
                  } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(">>>>>", e.getMessage());
                  }
                }
              }
              HashMap<String, Long> wifiStats = new HashMap<>();
              if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                long[] range = TimeRangeUtils.getTimeRange(UsageSortEnum.getSortEnum(sortType));
                try {
                  if (Build.VERSION.SDK_INT >= 23) {
                    NetworkStats stats =
                        NetworkStatsHelper.queryWifiSummary(
                            networkStatsManager, sdkInt >= 29 ? null : telephonyManager.getSubscriberId(), range[0], range[1]);
                    if (stats != null) {
                      while (stats.hasNextBucket()) {
                        NetworkStatsHelper.checkBucketSupport();
                        NetworkStats.Bucket bucket = NetworkStatsHelper.newBucket();
                        NetworkStatsHelper.getNextBucket(stats, bucket);
                        String key = "u" + bucket.getUid();
                        long total;
                        long rxBytes;
                        if (wifiStats.containsKey(key)) {
                          total = wifiStats.get(key) + bucket.getTxBytes();
                          rxBytes = bucket.getRxBytes();
                        } else {
                          total = bucket.getTxBytes();
                          rxBytes = bucket.getRxBytes();
                        }
                        wifiStats.put(key, total + rxBytes);
                      }
                    }
                  }
                } catch (RemoteException e) {
                  e.printStackTrace();
                }
              }
              wifiUsage = wifiStats;
              mobileUsage = mobileStats;
              perUid = true;
            } else {
              // Device-wide counters since boot under a single "mobile" key. perUid is false, so
              // the per-app lookup below is skipped.
              long mobileRxBytes = TrafficStats.getMobileRxBytes();
              totalUsage.put("mobile", TrafficStats.getMobileTxBytes() + mobileRxBytes);
              perUid = false;
              mobileUsage = totalUsage;
            }
            // Entries whose package has no launch intent or no ApplicationInfo are left out of the
            // returned list.
            PackageManager packageManager = context.getPackageManager();
            for (AppUsageEntry entry : entries) {
              if (packageManager.getLaunchIntentForPackage(entry.packageName) == null) {
                continue;
              }
              ApplicationInfo applicationInfo;
              try {
                applicationInfo = packageManager.getApplicationInfo(entry.packageName, 0);
              } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                applicationInfo = null;
              }
              if (applicationInfo == null) {
                continue;
              }
              if (perUid) {
                StringBuilder builder = new StringBuilder("u");
                int uid;
                try {
                  uid = packageManager.getApplicationInfo(entry.packageName, 0).uid;
                } catch (PackageManager.NameNotFoundException e) {
                  e.printStackTrace();
                  uid = 0;
                }
                String key = builder.append(uid).toString();
                if (mobileUsage.size() > 0 && mobileUsage.containsKey(key)) {
                  mobileUsage.get(key).longValue();
                }
                if (wifiUsage.size() > 0 && wifiUsage.containsKey(key)) {
                  wifiUsage.get(key).longValue();
                }
              }
              String packageName = entry.packageName;
              // The package name is the fallback label when the lookup below fails.
              CharSequence label = packageName;
              ApplicationInfo info = null;
              try {
                // Flag 128 is PackageManager.GET_META_DATA.
                info = packageManager.getApplicationInfo(packageName, 128);
              } catch (PackageManager.NameNotFoundException ignored) {
              }
              if (info != null) {
                label = packageManager.getApplicationLabel(info);
              }
              entry.appName = (String) label;
              usageList.add(entry);
            }
            // The list is sorted here in the background, and onPostExecute sorts its own copy
            // again.
            Collections.sort(usageList, new SortComparator(1));
          }
          return usageList;
        }
      case 1:
        runTask();
        break;
      case 2:
        runTask();
        break;
      // Exceptions thrown by runTask in modes 3 and 4 are dropped. onPostExecute still runs
      // finishTask with a null result.
      case 3:
        try {
          runTask();
        } catch (Exception ignored) {
        }
        break;
      case 4:
        try {
          runTask();
        } catch (Exception ignored) {
        }
        break;
      default:
        {
          // Covers mode 5 and any other mode not listed above.
          AdRequestHolder holder = (AdRequestHolder) target;
          try {
            // Waits at most one second. On interruption, failure or timeout the error is logged,
            // and holder.signals keeps any earlier value, possibly null.
            holder.signals = (xb) holder.signalsFuture.get(1000L, TimeUnit.MILLISECONDS);
          } catch (final InterruptedException
              | ExecutionException
              | TimeoutException e) {
            Logger.log("", e);
          }
          final AdRequestHolder ref = (AdRequestHolder) target;
          final Uri.Builder uriBuilder = new Uri.Builder();
          // The path is appended already encoded, so it is not escaped again.
          uriBuilder.scheme("https://").appendEncodedPath((String) bj.d.m());
          x_2 adParams = ref.params;
          uriBuilder.appendQueryParameter("query", (String) adParams.n);
          uriBuilder.appendQueryParameter("pubId", (String) adParams.l);
          uriBuilder.appendQueryParameter("mappver", (String) adParams.p);
          Map<String, String> map = (Map<String, String>) adParams.m;
          // Every entry of this map becomes a query parameter after the three fixed ones. A key
          // repeated among them appears twice.
          for (String str : map.keySet()) {
            uriBuilder.appendQueryParameter(str, map.get(str));
          }
          Uri uri = uriBuilder.build();
          xb bVar = ref.signals;
          // When there are no signals, or xb.d throws yb, the URI built so far is used as it is.
          if (bVar != null) {
            try {
              uri = xb.d(uri, bVar.b.e(ref.context));
            } catch (yb e) {
              Logger.log("Unable to process ad data", e);
            }
          }
          // Only the encoded query part of the URI is joined with the ad unit id and "#". The
          // result goes to onPostExecute.
          return FileNameBuilder.build(ref.getAdUnitId(), "#", uri.getEncodedQuery());
        }
    }
    return null;
  }

  /**
   * Cancelling a mode-1 task also cancels the activity's scanTask, so its version checks stop with
   * it.
   */
  @Override
  public final void onCancelled() {
    switch (mode) {
      case 1:
        super.onCancelled();
        ((AppVersionCheckerActivity) target).scanTask.cancel(true);
        break;
      default:
        super.onCancelled();
        break;
    }
  }

  /**
   * Runs on the UI thread with the value from doInBackground. Modes 1 to 4 go to finishTask, mode
   * 0 publishes usage data, and other modes load the ad string.
   */
  @Override
  public final void onPostExecute(final Object result) {
    switch (mode) {
      case 1:
        finishTask((Void) result);
        break;
      case 2:
        finishTask((Void) result);
        break;
      case 3:
        finishTask((Void) result);
        break;
      case 4:
        finishTask((Void) result);
        break;
      case 0:
        {
          // Unchecked cast: mode 0 always returns an ArrayList of AppUsageEntry from
          // doInBackground.
          final List<AppUsageEntry> usageList = (List<AppUsageEntry>) result;
          super.onPostExecute(usageList);
          // Sums only positive usage times. For example, entries of 8000, 0 and 2000 ms give a
          // total of 10000.
          long totalDuration = 0L;
          for (final AppUsageEntry entry : usageList) {
            if (entry.usageTime > 0L) {
              totalDuration = entry.usageTime + totalDuration;
              AppController.instance
                  .getApplicationContext()
                  .getPackageManager()
                  .getLaunchIntentForPackage(entry.packageName);
            }
          }
          final zr0 ref = (zr0) target;
          // Double-checked creation of the shared holder. The second check inside the lock stops
          // two threads from each creating an instance.
          if (UsageHolder.instance == null) {
            synchronized (UsageHolder.class) {
              if (UsageHolder.instance == null) {
                UsageHolder.instance = new UsageHolder();
              }
            }
          }
          UsageHolder instance = UsageHolder.instance;
          instance.apps = usageList;
          instance.totalUsage = totalDuration;

          // The list is bound only if the callback activity's permissionLayout is non-null, so the
          // holder is updated even when nothing is shown.
          AppUsageActivity activity = (AppUsageActivity) ((UsageCallback) ref.m).callback;
          // Sorts a copy so the list stored in UsageHolder keeps its original order.
          if (activity.permissionLayout != null) {
            ArrayList<AppUsageEntry> sortedList = new ArrayList<>(usageList);
            Collections.sort(sortedList, new AppComparator(1, activity));
            Context applicationContext = activity.getApplicationContext();
            ArrayList<AppUsageEntry> items = new ArrayList<>(sortedList);
            RecyclerAdapter adapter = new AppUsageAdapter(applicationContext, items);
            LinearLayoutManager manager = new LinearLayoutManager(activity.getApplicationContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            activity.usedAppsList.setLayoutManager(manager);
            activity.usedAppsList.setAdapter(adapter);
            adapter.observable.notifyChanged();
          }
          break;
        }
      default:
        {
          AdRequestHolder holder = (AdRequestHolder) target;
          String url = (String) result;
          WebView webView = holder.webView;
          if (webView != null && url != null) {
            webView.loadUrl(url);
          }
          break;
        }
    }
  }

  /**
   * Runs on the UI thread before doInBackground. Modes 3 and 4 skip AsyncTask's own handler.
   */
  @Override
  public final void onPreExecute() {
    switch (mode) {
      case 1:
        {
          // Shows the loading layout until finishTask restores the body for mode 1.
          AppVersionCheckerActivity ref = (AppVersionCheckerActivity) target;
          ref.bodyLayout.setVisibility(View.GONE);
          ref.loadingLayout.setVisibility(View.VISIBLE);
          super.onPreExecute();
          break;
        }
      case 0:
        super.onPreExecute();
        break;
      case 3:
        break;
      case 4:
        break;
      default:
        super.onPreExecute();
        break;
    }
  }
}
