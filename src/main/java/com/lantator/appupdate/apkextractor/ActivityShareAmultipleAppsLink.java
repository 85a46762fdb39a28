/*
 * Lists the launchable installed apps with checkboxes and builds a message of Play Store links for
 * the checked ones. The list comes from MainActivityExtractor.sortedApps in onCreate. onResume
 * restores the saved scroll state, wraps the list in an AppListAdapter in mode 1, or, if the list
 * is null, shows the loading dialog and starts LoadAppsTask. The share menu item reads the
 * adapter's selection flags by row index, renders a numbered HTML list in a two-button dialog and
 * gives each button a ShareActionClickListener. loadInstalledApps builds the list the same way as
 * the APK export screen and differs only in comparator mode.
 */
package com.lantator.appupdate.apkextractor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andremion.counterfab.CounterFab;
import com.appworld.updateallapps.R;

import app.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import text.HelpTextProvider;

import sorting.AppComparator;

import app.ads.AdManager;

import app.extractor.ui.AppItem;
import app.extractor.ui.AppListAdapter;
import app.extractor.ui.DismissDialogClickListener;
import app.extractor.ui.ShareActionClickListener;
import app.task.LoadAppsTask;

public class ActivityShareAmultipleAppsLink extends BaseActivity
		 {
	/**
	 * Raw list of AppItem rows that must stay index-aligned with the adapter's selections, since
	 * the share handler reads both by position.
	 */
	public List appItems;
	public List installedPackages;
	/**
	 * Static, so every new instance's onCreate replaces it and resets the count to 0.
	 */
	public static CounterFab counterFab;
	public ListView listView;
	public AppListAdapter adapter;
	public ProgressDialog loadingDialog;
	public ProgressDialog fetchingDialog;
	public Parcelable listState;

	// Collects launchable apps whose APK size rounds to at least 0.1 MB
	public static void loadInstalledApps(ActivityShareAmultipleAppsLink activity)
	{
		// Each call starts a fresh list and keeps only packages that have a launch intent.
		activity.appItems = new ArrayList<AppItem>();
		activity.installedPackages = activity.getPackageManager().getInstalledPackages(0);
		int count = activity.installedPackages.size();
		for (int i = 0; i < count; i++)
		{
			PackageInfo p = (PackageInfo) activity.installedPackages.get(i);
			if (activity.getPackageManager().getLaunchIntentForPackage(p.applicationInfo.packageName) != null)
			{
				String appName = p.applicationInfo.loadLabel(activity.getPackageManager()).toString();
				Drawable icon = p.applicationInfo.loadIcon(activity.getPackageManager());
				String packageName = p.applicationInfo.packageName;
				File file = new File(p.applicationInfo.publicSourceDir);
				String version = p.versionName;
				String size;
				long apkSizeByte = file.length();
				apkSizeByte = apkSizeByte / 1;
				// Whole megabytes come from two 10-bit shifts that truncate: 2,000,000 bytes is
				// 1953 KB and 1 MB.
				long apkSizeKb = apkSizeByte >> 10;
				long apkSizeMb = apkSizeKb / 1;
				apkSizeMb = apkSizeMb >> 10;
				// 1953 / 1024 is 1.907..., so its first decimal digit 9 gives a stored size of
				// 1.9. A result of "0.0" means under 0.1 MB, and that app is left out below.
				float sizeInForm = (apkSizeKb / (float) 1024);
				size = "" + sizeInForm;
				int index = size.indexOf(".");
				if (index > 0)
				{
					size = apkSizeMb + "." + size.charAt(index + 1);
				}

				// System means either the system flag or the updated-system flag is set; both are
				// single positive bits, so > 0 is a non-zero test.
				boolean isSystemApp = ((p.applicationInfo.flags & (android.content.pm.ApplicationInfo.FLAG_SYSTEM | android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0);
				if (!size.equals("0.0"))
					activity.appItems.add(new AppItem(appName, icon, packageName, Float.parseFloat(size), p, version, isSystemApp));
			}
		}
		// Mode 3 here, where the APK export screen uses mode 2.
		Collections.sort(activity.appItems, new AppComparator(3, activity));
	}

	@Override public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.appworld.updateallapps.R.layout.activity_listapps_with_checkbox);
		LinearLayout bannerLayout = (LinearLayout) findViewById(com.appworld.updateallapps.R.id.banner_ad);
		AdManager.getInstance(ActivityShareAmultipleAppsLink.this);
		AdManager.loadBanner(this, bannerLayout);

		listView = (ListView) findViewById(com.appworld.updateallapps.R.id.listViewAllAppsWithCheckBox);
		counterFab = (CounterFab) findViewById(com.appworld.updateallapps.R.id.counter_fab);
		counterFab.setCount(0);

		fetchingDialog = new ProgressDialog(ActivityShareAmultipleAppsLink.this);
		fetchingDialog.setMessage("Loading Apps....");
		fetchingDialog.setCancelable(false);
		loadingDialog = new ProgressDialog(ActivityShareAmultipleAppsLink.this);
		loadingDialog.setMessage("Loading Apps..");
		loadingDialog.setCancelable(false);

		// Refering Static Array of the main Activity
		appItems = MainActivityExtractor.sortedApps;
	}

	@Override public final boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(com.appworld.updateallapps.R.menu.menu_shareapplinks, menu);
		return true;
	}

	@Override public final boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == com.appworld.updateallapps.R.id.shareAppLinksMultiple)
		{
			// Iterates by position and needs adapter, which onResume creates only when appItems is
			// non-null.
			int size = appItems.size();
			String content = "";
			int count = 0;
			for (int i = 0; i < size; i++)
			{
				// "T" marks a checked row in the adapter
				if (((String) adapter.selections.get(i)).equals("T"))
				{
					// count advances only for checked rows, so entries are numbered 1, 2, 3
					// whatever their positions in the list.
					count = count + 1;
					// Each entry shows the app name in bold colored text, followed by the quoted
					// Play Store details address built from the package name.
					content = content + "<b><font color=#004d66>" + count + ". App Name : " + ((AppItem) appItems.get(i)).appName
							 + "<font></b>" + "<br>Play Store Link : " + "\"https://play.google" + ".com/store/apps/details?id=" + ((AppItem) appItems.get(i)).packageName + "\"<br><br>";
				}
			}
			// Every checked row appends text, so an empty string means nothing was checked.
			if (content.equals(""))
			{
				Toast.makeText(ActivityShareAmultipleAppsLink.this, "No Apps Selected.", Toast.LENGTH_LONG).show();
			}
			else
			{
				String message = "List of Selected apps with their Play Store Links<br><br>" + content;

				AlertDialog.Builder builder = new AlertDialog.Builder(ActivityShareAmultipleAppsLink.this);
				View dialogView = LayoutInflater.from(ActivityShareAmultipleAppsLink.this).inflate(R.layout.custom_dialog_two_button, (ViewGroup)ActivityShareAmultipleAppsLink.this.findViewById(android.R.id.content), false);
				builder.setView(dialogView);
				Dialog alertDialog= builder.create();
				TextView tv_message = (TextView) dialogView.findViewById(R.id.textViewDialogTwoButtonMessage);
				Button but_copy = (Button) dialogView.findViewById(R.id.buttonDialogTwoButtonCopy);
				Button but_share = (Button) dialogView.findViewById(R.id.buttonDialogTwoButtonShare);
				TextView tv_title = (TextView) dialogView.findViewById(R.id.textViewDialogTwoButtonTitle);
				tv_title.setText(" Share App's Link");
				// Android N and later go through HelpTextProvider.toSpanned; older versions fall
				// back to Html.fromHtml(String).
				tv_message.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? HelpTextProvider.toSpanned(message) : Html.fromHtml(message));
				alertDialog.show();

				// Both listeners receive the same message view and dialog and differ only in mode:
				// 0 on the copy button, 1 on the share button.
				ShareActionClickListener copyButtonClickListener = new ShareActionClickListener(ActivityShareAmultipleAppsLink.this, tv_message, alertDialog, 0);
				but_copy.setOnClickListener(copyButtonClickListener);

				ShareActionClickListener shareButtonClickListener = new ShareActionClickListener(ActivityShareAmultipleAppsLink.this, tv_message,alertDialog, 1);
				but_share.setOnClickListener(shareButtonClickListener);
			}
		}
		else if (id == com.appworld.updateallapps.R.id.infoShareAppLinks)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityShareAmultipleAppsLink.this);
			View dialogView = LayoutInflater.from(ActivityShareAmultipleAppsLink.this).inflate(R.layout.custom_dialog_single_button, (ViewGroup)ActivityShareAmultipleAppsLink.this.findViewById(android.R.id.content), false);
			builder.setView(dialogView);
			Dialog alertDialog = builder.create();

			TextView tv_title = (TextView) dialogView.findViewById(R.id.textViewDialogSingleButtonTitle);
			tv_title.setText("How Share Multiple App Link works ? ");

			TextView tv_message = (TextView) dialogView.findViewById(R.id.textViewDialogSingleButtonMessage);
			tv_message.setText("By Using this feature you can share Play Store Download links of Multiple Selected App."
					 + "\nThe feature is useful when you are migrating to a new device or if you want to share "
					 + "multiple apps link with someone."
					 + "\n1 : Select the apps you want to share the link." + "\n2 : Click on Share button on Top"
					 + ".\n3 : Share the links with other device." + "\n4 : In other device, click on Links, App " +
					 "will open in Play Store"
					 + "\nDownload the apps from Play Store."  + "\n\n");
			alertDialog.show();
			Button button_ok = (Button) dialogView.findViewById(R.id.buttonOKDialogSingleButton);
			// The help dialog closes through a DismissDialogClickListener in mode 3.
			button_ok.setOnClickListener(new DismissDialogClickListener(alertDialog, 3));
		}
		else
		{
			// Unhandled items go to the superclass; true is returned directly only for the two
			// handled ids.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}


	@Override public final void onPause()
	{
		// The list state is captured before super.onPause so the scroll position survives a return
		// to this instance.
		listState = listView.onSaveInstanceState();
		super.onPause();
	}

	@Override public final void onResume()
	{
		super.onResume();
		// A saved state means the adapter from an earlier resume is still attached, so only the
		// position is restored. Otherwise a non-null list gets a new adapter, and a null list
		// shows the loading dialog and starts LoadAppsTask with mode 3.
		if (listState != null)
			listView.onRestoreInstanceState(listState);
		else if (appItems != null)
		{
			adapter = new AppListAdapter(1, ActivityShareAmultipleAppsLink.this, appItems);
			listView.setAdapter(adapter);
		}
		else
		{
			loadingDialog.show();
			new LoadAppsTask(ActivityShareAmultipleAppsLink.this, 3).execute();
		}
	}

	@Override public final void onBackPressed()
	{
		super.onBackPressed();
	}

}
