/*
 * Handles the popup menu of one installed-app row on the main extractor screen. Each menu id maps
 * to one action on the row's AppItem: extract its APK with or without sharing, launch it, open its
 * system settings page, share its Play Store link, or open it in the Play Store. The two extract
 * items differ only in the activity's menuOpen flag, which ApkExtractTask reads after the copy to
 * choose between a snackbar and a share chooser. System apps whose package name lacks "google" get
 * a confirm dialog before either link action.
 */
package app.extractor.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.apkextractor.MainActivityExtractor;

/**
 * Handles the actions of the PopupMenu shown for an app item
 */
public final class AppMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivityExtractor activity;
    public final AppItem appInfo;

    public AppMenuItemClickListener(MainActivityExtractor activity, AppItem appInfo) {
        this.activity = activity;

        // AppItem
        this.appInfo = appInfo;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the click as handled; any id not listed falls through and returns
        // false.
        switch (item.getItemId()) {
            case R.id.extractAPK: {
                // The flag must be set before extractApk, because ApkExtractTask reads it when the
                // extraction finishes.
                this.activity.menuOpen = false;
                this.activity.extractApk(this.appInfo);
                return true;
            }
            case R.id.extractAndShare: {
                this.activity.menuOpen = true;
                this.activity.extractApk(this.appInfo);
                return true;
            }
            case R.id.launchApp: {
                PackageManager pm = this.activity.getPackageManager();
                boolean flag = false;
                // The intent is null when the package has no launcher activity or is not
                // installed. startActivity can also throw. Both cases leave flag false and end in
                // the toast.
                Intent intent = pm.getLaunchIntentForPackage(this.appInfo.packageName);
                if (intent != null) {
                    try {
                        this.activity.startActivity(intent);
                        flag = true;
                    } catch (Exception e) {
                        Log.i("ApkExtractor", "Exception in launchApp :" + e.getMessage());
                    }
                }
                if (!flag)
                    Toast.makeText(this.activity, " Can't launch this.\nThe app may have been Un Installed or Disabled.", Toast.LENGTH_SHORT).show();
                return true;
            }
            case R.id.appInfo: {
                try {
                    // This action string is Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
                    // package Uri picks which app's page opens.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + this.appInfo.packageName));
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this.activity, " Can't open App's Info.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case R.id.shareAppLink: {
                boolean systemApp = this.appInfo.systemApp;
                String packageName = this.appInfo.packageName;
                // For example, com.android.calculator2 as a system app gets the dialog.
                // com.google.android.gm skips it, because any "google" substring counts.
                if (systemApp && !packageName.contains("google")) {
                    // system apps are usually not on the Play Store, so ask first
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle("Selected app is a System App");
                    builder.setMessage("Shared link may not work.\nSystem apps are pre-installed apps in device and are already present in device.\nSystem apps are generally not present on Play Store.\n\nDo want to share app link ?");
                    // The activity is passed as host, which ShareAppLinkClickListener mode 0
                    // casts to MainActivityExtractor.
                    builder.setPositiveButton("YES", new ShareAppLinkClickListener(packageName, 0, this.activity));
                    builder.setNegativeButton("NO", new DialogActionClickListener(this.activity, 0));
                    builder.create().show();
                } else {
                    // The shared text is the app name followed by the store URL built from the
                    // package name.
                    String text = this.appInfo.appName + " Download Link : https://play.google.com/store/apps/details?id=" + packageName;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.setType("text/plain");
                    this.activity.startActivity(Intent.createChooser(intent, "Share App Link"));
                }
                return true;
            }
            case R.id.openInPlayStore: {
                boolean systemApp = this.appInfo.systemApp;
                String packageName = this.appInfo.packageName;
                if (systemApp && !packageName.contains("google")) {
                    // system apps are usually not on the Play Store, so ask first
                    AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
                    dialog.setTitle("Selected app is a System App");
                    dialog.setMessage("System apps are pre-installed apps in device and are already present in device.\nSystem apps are generally not present on Play Store, but sometimes updates and 3rd party apps are available.\n\nContinue with opening app in Play Store ?");
                    // Only the YES listener gets packageName, because mode 1 opens that store page
                    // and mode 2 just dismisses.
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogActionClickListener(this.activity, 1, packageName));
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogActionClickListener(this.activity, 2));
                    dialog.show();
                } else {
                    try {
                        // The market scheme needs an installed store app. Without one,
                        // startActivity throws ActivityNotFoundException and the web URL opens
                        // instead.
                        this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
                return true;
            }
        }
        return false;
    }
}
