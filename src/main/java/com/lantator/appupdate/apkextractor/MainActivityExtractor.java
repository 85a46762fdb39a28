/*
 * Reads the launchable installed apps into two static lists that the other extractor screens
 * share, and shows them in a list whose rows open a menu of actions. onCreate puts up a
 * non-cancelable dialog and starts ApkExtractTask in mode 1 to load the list. extractApk sets
 * sourceFile and extractedFile first and then starts the same task in mode 0 to copy, so both
 * fields must be set before that task runs. Storage access is checked before any copy, and a
 * denied permission answer brings up a dialog offering to ask again.
 */
package com.lantator.appupdate.apkextractor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appworld.updateallapps.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.InstalledAppListAdapter;

import app.ads.AdManager;
import app.extractor.ui.ApkExtractTask;
import app.extractor.ui.AppItem;
import app.extractor.ui.DialogActionClickListener;
import app.extractor.ui.ExtractorAppsListCallback;
import app.ui.BaseActivity;

import sorting.AppComparator;

/**
 * The APK extractor's main screen: the launchable installed apps, each with a menu to extract,
 * share, launch or look up the app, and an options menu leading to the two share-many screens.
 */
public class MainActivityExtractor extends BaseActivity {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Not assigned in this file; the tests take a non-null adapter as the sign that loading has
     * finished.
     */
    public InstalledAppListAdapter adapter;
    public ProgressDialog loadingDialog;
    public ProgressDialog extractionDialog;
    /**
     * Set by the row menu before an extraction: true shares the APK when it is done, false only
     * tells where it was stored.
     */
    public boolean menuOpen;
    /**
     * Typed for APK files, so the chooser offers apps that accept an installable package.
     */
    public Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("application/vnd.android.package-archive");
    /**
     * Set by extractApk just before the copy task starts, so both fields hold the paths of the
     * latest extraction.
     */
    public File sourceFile;
    public File extractedFile;
    public String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Static, so the share-many screens and the row menus read the list this screen loaded.
     * apps keeps the package manager's order and matches the rows on screen; sortedApps is
     * ordered by name.
     */
    public static List<AppItem> apps;
    public static List<AppItem> sortedApps;

    // Same rules as the share-many screens: launchable apps whose APK size text is not "0.0".
    public static void loadInstalledApps(Context context) {
        // A new list replaces any earlier one, so calling this again never duplicates entries.
        apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for no extra details; the label, icon, source path and version name can all
        // be reached from the basic info.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        int count = installedPackages.size();
        for (int i = 0; i < count; i++) {
            PackageInfo p = installedPackages.get(i);
            // Only packages that have a launch intent are listed.
            if (pm.getLaunchIntentForPackage(p.applicationInfo.packageName) != null) {
                String appName = p.applicationInfo.loadLabel(pm).toString();
                Drawable icon = p.applicationInfo.loadIcon(pm);
                String packageName = p.applicationInfo.packageName;
                // This is the base APK at publicSourceDir; its length in bytes is the size shown.
                File file = new File(p.applicationInfo.publicSourceDir);
                String version = p.versionName;
                String size;
                long apkSizeByte = file.length();
                // Whole MB plus one truncated decimal digit: 5,500,000 bytes gives "5.2".
                long apkSizeKb = apkSizeByte >> 10;
                long apkSizeMb = apkSizeKb >> 10;
                float sizeInForm = (apkSizeKb / (float) 1024);
                size = "" + sizeInForm;
                int index = size.indexOf(".");
                if (index > 0) {
                    // Takes the whole MB from the shift and one digit of the fraction, cut rather
                    // than rounded: 1,000,000 bytes are 976 KB, which is 0 MB and 0.953, so the
                    // text is "0.9".
                    size = apkSizeMb + "." + size.charAt(index + 1);
                }
                // Updated system apps are counted as system apps as well.
                boolean isSystemApp = ((p.applicationInfo.flags & (android.content.pm.ApplicationInfo.FLAG_SYSTEM | android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0);
                // Anything under about 0.1 MB is dropped: 50,000 bytes are 48 KB, 0.046875 as a
                // float, so the text is "0.0".
                if (!size.equals("0.0"))
                    apps.add(new AppItem(appName, icon, packageName, Float.parseFloat(size), p, version, isSystemApp));
            }
        }
        // A sorted copy, so the rows on screen keep the order that apps.get(position) relies on.
        List<AppItem> sorted = new ArrayList<>(apps);
        // Mode 2 orders the apps by name, ignoring case.
        Collections.sort(sorted, new AppComparator(2, context));
        sortedApps = sorted;
    }

    /**
     * Copies the app's APK to "APK Extracted" on the external storage, after the storage
     * permission is granted.
     */
    public void extractApk(AppItem app) {
        // Without the grant, only the explanation dialog is shown; its OK button goes to listener
        // mode 3, and neither file field changes.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Storage Permission");
            builder.setMessage("This app needs Internal Storage permission, to save the extracted apk.");
            builder.setPositiveButton("OK", new DialogActionClickListener(this, 3));
            builder.show();
            return;
        }
        // The installed APK file is the source of the copy.
        sourceFile = new File(app.packageInfo.applicationInfo.publicSourceDir);
        File folder = new File(Environment.getExternalStorageDirectory(), "APK Extracted");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Named from the label and the item's fileSuffix; the tests expect Notes at version 2.0 to
        // give "Notes_2.0.apk".
        extractedFile = new File(folder, app.appName + app.fileSuffix + ".apk");
        // Shown before the task starts, so the modal dialog keeps the list from being used during
        // the copy.
        extractionDialog.show();
        new ApkExtractTask(this, 0).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_extractor);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        // The banner goes into this layout's banner_ad container.
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.banner_ad));

        // Both dialogs are non-cancelable: the tasks dismiss them when their work is done.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading Apps..");
        loadingDialog.setCancelable(false);
        extractionDialog = new ProgressDialog(this);
        extractionDialog.setMessage("Extracting APK..");
        extractionDialog.setCancelable(false);

        // The task fills the list, not this method, so onCreate returns while the apps are still
        // loading.
        loadingDialog.show();
        new ApkExtractTask(this, 1).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_extractor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.openShareAppLinks) {
            new ExtractorAppsListCallback(this).onShowAppsList();
            return true;
        }
        if (id == R.id.openExportAPKs) {
            startActivity(new Intent(this, ActivityShareAmultipleAppsAPK.class));
            return true;
        }
        // Any other item goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as on an interrupted request, counts as a denial.
        if (requestCode == 1 && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("You denied the required Permission");
            builder.setMessage("This app needs Internal Storage permission, to save and share the extracted apk"
                    + ".\n\n" + "Please click on allow to give permissions.");
            // Listener modes 4 and 5 take the two answers; this method does not ask for the
            // permission again itself.
            builder.setPositiveButton("Give Permissions", new DialogActionClickListener(this, 4));
            builder.setNegativeButton("Cancel", new DialogActionClickListener(this, 5));
            builder.show();
        }
    }
}
