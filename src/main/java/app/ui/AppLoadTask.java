/*
 * Runs one of two background jobs, picked by mode. Built from an AppListActivity (mode 0), it
 * lists installed apps that have a launcher intent, keeps system apps only when the selected
 * activity is SystemAppUpdate and user apps otherwise, sorts them, and on the main thread shows
 * them in a new AppListAdapter. Built from an AppPreviewAdapter with a package name (mode 1), it
 * requests the store URL for that package and on HTTP 200 opens the store details page, else shows
 * a toast. onPreExecute shows the loading layout or a progress dialog, which onPostExecute hides
 * again.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.AppController;
import com.lantator.appupdate.activities.AppListActivity;

import app.model.AppInfoItem;
import app.model.AppListType;
import app.ui2.AppListAdapter;
import app.ui2.AppPreviewAdapter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppLoadTask extends AsyncTask {
    /**
     * Only the two constructors set this, to 0 or 1, and every switch treats 1 as its default
     * branch.
     */
    public final int mode;
    public final Object target;
    /**
     * In mode 1 this holds the package name used for both the request and the view intent; in mode
     * 0 it starts null and is overwritten with each app's icon during the scan.
     */
    public Object payload;

    public AppLoadTask(final AppPreviewAdapter appPreviewAdapter, final String s) {
        super();
        this.mode = 1;
        this.target = appPreviewAdapter;
        this.payload = s;
    }

    public AppLoadTask(final AppListActivity appListActivity) {
        super();
        this.mode = 0;
        this.target = appListActivity;
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        switch (this.mode) {
            case 0: {
                final AppListActivity appListActivity = (AppListActivity)this.target;
                final ArrayList<AppInfoItem> list = new ArrayList<AppInfoItem>();
                final ArrayList<ApplicationInfo> launchableApps = new ArrayList<ApplicationInfo>();
                new Intent("android.intent.action.MAIN", (Uri)null).addCategory("android.intent.category.LAUNCHER");
                // Apps are listed first and then filtered, so only packages whose
                // getLaunchIntentForPackage returns non-null reach the second loop.
                final List<ApplicationInfo> installedApplications = appListActivity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                for (int i = 0; i < installedApplications.size(); ++i) {
                    if (appListActivity.packageManager.getLaunchIntentForPackage(installedApplications.get(i).packageName) != null) {
                        launchableApps.add(installedApplications.get(i));
                    }
                }
                for (final ApplicationInfo info : launchableApps) {
                    try {
                        // A package removed after listing throws NameNotFoundException here; the
                        // catch below prints it and skips that app without stopping the scan.
                        final PackageInfo packageInfo = ((AppListActivity)this.target).packageManager.getPackageInfo(info.packageName, 0);
                        final String label = info.loadLabel(((AppListActivity)this.target).packageManager).toString();
                        this.payload = info.loadIcon(((AppListActivity)this.target).packageManager);
                        AppInfoItem e = null;
                        final String packageName = info.packageName;
                        final String publicSourceDir = info.publicSourceDir;
                        final String versionName = packageInfo.versionName;
                        final long firstInstallTime = packageInfo.firstInstallTime;
                        final long lastUpdateTime = packageInfo.lastUpdateTime;
                        // Nonzero when either the system bit or the updated-system bit is set; a
                        // user-installed app has neither, so the mask gives 0 and the else branch
                        // runs.
                        if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0) {
                            // System apps are kept only while the selected activity is
                            // SystemAppUpdate, and user apps only while it is anything else, so
                            // each run yields one group.
                            if (AppController.getSelectedActivity() != AppListType.SystemAppUpdate.getValue()) {
                                continue;
                            }
                            e = new AppInfoItem(label, (Drawable)this.payload, packageName, publicSourceDir, versionName, firstInstallTime, lastUpdateTime);
                        }
                        else {
                            if (AppController.getSelectedActivity() == AppListType.SystemAppUpdate.getValue()) {
                                continue;
                            }
                            e = new AppInfoItem(label, (Drawable)this.payload, packageName, publicSourceDir, versionName, firstInstallTime, lastUpdateTime);
                        }
                        list.add(e);
                    }
                    catch (final PackageManager.NameNotFoundException ex2) {
                        ex2.printStackTrace();
                    }
                }
                // Order comes from AppInfoItem.COMPARATOR, and the returned list is what
                // onPostExecute receives.
                Collections.sort(list, AppInfoItem.COMPARATOR);
                return list;
            }
            default: {
                final String packageName = (String)this.payload;
                boolean targetRes = false;
                try {
                    // The package name is appended directly after getStoreUrl(), with no separator
                    // or encoding added here.
                    final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(AppController.getStoreUrl() + packageName).openConnection();
                    // Caching is turned off so each check reaches the server.
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.connect();
                    final int responseCode = httpURLConnection.getResponseCode();
                    httpURLConnection.disconnect();
                    // Only exactly 200 counts as found; a 404 or any other code leaves the result
                    // false.
                    if (responseCode == 200) {
                        targetRes = true;
                    }
                }
                catch (Exception ex) {
                    // Any failure, such as no network or a malformed URL, is logged and returns
                    // false, so the user sees the not-in-store toast.
                    Log.e("TAG", ex.toString());
                }
                return targetRes;
            }
        }
    }

    @Override
    public final void onCancelled() {
        switch (this.mode) {
            case 0: {
                super.onCancelled();
                return;
            }
            default: {
                super.onCancelled();
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        switch (this.mode) {
            case 0: {
                final List list = (List)o;
                final AppListActivity appListActivity = (AppListActivity)this.target;
                // Show the list and hide the spinner.
                appListActivity.bodyLayout.setVisibility(View.VISIBLE);
                appListActivity.loadingLayout.setVisibility(View.GONE);
                // A new adapter is built on each run and stored in the activity before the
                // listener is set, so the activity receives its callbacks.
                final AppListAdapter adapter = appListActivity.adapter = new AppListAdapter(appListActivity, list);
                appListActivity.appList.setAdapter(adapter);
                appListActivity.adapter.listener = appListActivity;
                super.onPostExecute(list);
                return;
            }
            default: {
                final Boolean b = (Boolean)o;
                super.onPostExecute(b);
                // The Boolean is not null here because this mode always returns targetRes.
                if (b) {
                    ((AppPreviewAdapter)this.target).context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + (String)this.payload)));
                }
                else {
                    final AppPreviewAdapter appPreviewAdapter = (AppPreviewAdapter)this.target;
                    final String message = appPreviewAdapter.context.getString(R.string.sorry_no_app_in_play_store);
                    Toast.makeText(appPreviewAdapter.context, message, Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after either branch, and only if it is still showing.
                final AppPreviewAdapter appPreviewAdapter2 = (AppPreviewAdapter)this.target;
                if (appPreviewAdapter2.progressDialog.isShowing()) {
                    appPreviewAdapter2.progressDialog.dismiss();
                }
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0: {
                final AppListActivity appListActivity = (AppListActivity)this.target;
                // Hides the body and shows the spinner before the work starts; onPostExecute swaps
                // them back.
                appListActivity.bodyLayout.setVisibility(View.GONE);
                appListActivity.loadingLayout.setVisibility(View.VISIBLE);
                super.onPreExecute();
                return;
            }
            default: {
                super.onPreExecute();
                final AppPreviewAdapter appPreviewAdapter = (AppPreviewAdapter)this.target;
                appPreviewAdapter.progressDialog.setMessage((CharSequence)"Loading..");
                final Dialog progressDialog = appPreviewAdapter.progressDialog;
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                return;
            }
        }
    }

    @Override
    public final void onProgressUpdate(final Object[] array) {
        switch (this.mode) {
            case 0: {
                super.onProgressUpdate((Void[])array);
                return;
            }
            default: {
                super.onProgressUpdate(array);
                return;
            }
        }
    }
}
