/*
 * Lists the launchable installed apps with checkboxes and lets the user export the checked ones as
 * APKs. onCreate takes the app list from MainActivityExtractor.sortedApps. onResume then restores
 * the saved scroll state, wraps that list in an AppListAdapter, or, when the list is null, shows
 * the loading dialog and starts ApkExportTask. The export menu item reads the adapter's selection
 * flags by row index, builds a date-stamped folder name and leaves the work to a
 * ShareActionClickListener behind a confirmation dialog. When the storage permission is denied for
 * request code 1, a dialog wired to ExtractorDialogClickListener appears.
 */
package com.lantator.appupdate.apkextractor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import app.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import text.HelpTextProvider;

import sorting.AppComparator;

import app.ads.AdManager;

import app.extractor.ui.ApkExportTask;
import app.extractor.ui.AppItem;
import app.extractor.ui.AppListAdapter;
import app.extractor.ui.DismissDialogClickListener;
import app.extractor.ui.ExtractorDialogClickListener;
import app.extractor.ui.ShareActionClickListener;

public class ActivityShareAmultipleAppsAPK extends BaseActivity
		 {
	/**
	 * Raw list of AppItem rows. Entry i must line up with entry i of the adapter's selections,
	 * because the export handler reads both with the same index.
	 */
	public List appItems;
	public List installedPackages;
	/**
	 * Static, so each new instance's onCreate overwrites it and resets the count to 0, leaving it
	 * pointing at the most recently created screen's view.
	 */
	public static CounterFab counterFab;
	public ListView listView;
	public AppListAdapter adapter;
	public ProgressDialog loadingDialog;
	public ProgressDialog exportDialog;
	/**
	 * Saved in onPause. Once it is non-null, onResume only restores it instead of building a new
	 * adapter.
	 */
	public Parcelable listState;
	/**
	 * Rebuilt on every export tap with the checked AppItems, in list order.
	 */
	public ArrayList selectedItems;
	public String[] permissions;
	public File apkFile;

	// Collects launchable apps whose APK size rounds to at least 0.1 MB
	public static void loadInstalledApps(ActivityShareAmultipleAppsAPK activity)
	{
		// Each call starts a fresh list. Packages with no launch intent are skipped, so apps
		// without a launcher entry never appear.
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
				// Sizes are truncated, not rounded: 5,400,000 bytes >> 10 gives 5273 KB, and 5273
				// >> 10 gives 5 for the whole-megabyte part.
				long apkSizeKb = apkSizeByte >> 10;
				long apkSizeMb = apkSizeKb / 1;
				apkSizeMb = apkSizeMb >> 10;
				// 5273 / 1024 is 5.149..., and its first digit after the point becomes the
				// decimal, so the stored size is 5.1. A 50,000-byte APK gives 48 KB, 0 MB and
				// 0.046875, hence "0.0", which the check below drops.
				float sizeInForm = (apkSizeKb / (float) 1024);
				size = "" + sizeInForm;
				int index = size.indexOf(".");
				if (index > 0)
				{
					size = apkSizeMb + "." + size.charAt(index + 1);
				}

				// An app counts as system when either the system flag or the updated-system flag
				// is set. Both are positive single bits, so > 0 acts as a non-zero test.
				boolean isSystemApp = ((p.applicationInfo.flags & (android.content.pm.ApplicationInfo.FLAG_SYSTEM | android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0);
				if (!size.equals("0.0"))
					activity.appItems.add(new AppItem(appName, icon, packageName, Float.parseFloat(size), p, version, isSystemApp));
			}
		}
		// Sorted with AppComparator in mode 2; the link-sharing screen sorts the same kind of list
		// with mode 3.
		Collections.sort(activity.appItems, new AppComparator(2, activity));
	}

	@Override public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.appworld.updateallapps.R.layout.activity_listapps_with_checkbox);
		LinearLayout bannerLayout = (LinearLayout) findViewById(com.appworld.updateallapps.R.id.banner_ad);
		AdManager.getInstance(ActivityShareAmultipleAppsAPK.this);
		AdManager.loadBanner(this, bannerLayout);

		listView = (ListView) findViewById(com.appworld.updateallapps.R.id.listViewAllAppsWithCheckBox);
		counterFab = (CounterFab) findViewById(com.appworld.updateallapps.R.id.counter_fab);
		counterFab.setCount(0);

		exportDialog = new ProgressDialog(ActivityShareAmultipleAppsAPK.this);
		exportDialog.setMessage("Extracting APKs and creating backup ....");
		exportDialog.setCancelable(false);
		loadingDialog = new ProgressDialog(ActivityShareAmultipleAppsAPK.this);
		loadingDialog.setMessage("Loading Apps..");
		loadingDialog.setCancelable(false);
		permissions = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE };
		// Refering Static Array of the main Activity
		appItems = MainActivityExtractor.sortedApps;
	}

	@Override public final boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(com.appworld.updateallapps.R.menu.menu_shareappapks, menu);

		return true;
	}

	@Override public final boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == com.appworld.updateallapps.R.id.exportAndShareMultipleAPKs)
		{
			// Walks every row by position and needs adapter to be set, which onResume does when
			// appItems is non-null.
			int size = appItems.size();
			int apkCount = 0;
			float apkTotalSizeMb = 0;
			boolean shareNow = false;
			selectedItems = new ArrayList<AppItem>();
			for (int i = 0; i < size; i++)
			{
				// "T" marks a checked row in the adapter
				if (((String) adapter.selections.get(i)).equals("T"))
				{
					selectedItems.add(appItems.get(i));
					shareNow = true;
					apkCount = apkCount + 1;
					// Sums the truncated one-decimal sizes, so two 5.1 MB apps report 10.2 MB.
					apkTotalSizeMb = apkTotalSizeMb + ((AppItem) appItems.get(i)).sizeMb;
				}
			}

			// shareNow is true exactly when at least one row was checked; otherwise only a toast
			// is shown.
			if (shareNow == true)
			{
				AlertDialog.Builder b = new AlertDialog.Builder(ActivityShareAmultipleAppsAPK.this);
				LayoutInflater inflater = LayoutInflater.from(ActivityShareAmultipleAppsAPK.this);
				View dialogView = inflater.inflate(com.appworld.updateallapps.R.layout.custom_dialog_single_button, (ViewGroup) ActivityShareAmultipleAppsAPK.this.findViewById(android.R.id.content), false);
				b.setView(dialogView);
				Dialog alertDialog = b.create();
				TextView tv_message = (TextView) dialogView.findViewById(com.appworld.updateallapps.R.id.textViewDialogSingleButtonMessage);
				Button button_ok = (Button) dialogView.findViewById(com.appworld.updateallapps.R.id.buttonOKDialogSingleButton);
				button_ok.setText(" Start APK Export ");
				String date = "APK Backup ";
				Calendar rightNow = new GregorianCalendar();
				rightNow.setTimeInMillis(System.currentTimeMillis());

				date += rightNow.get(Calendar.DATE) + " ";
				// Calendar.MONTH is zero-based, hence the +1 before matching 1 to 12 to a month
				// abbreviation.
				switch (rightNow.get(Calendar.MONTH) + 1)
				{
					case 2:
						date += "Feb ";
						break;
					case 3:
						date += "Mar ";
						break;
					case 1:
						date += "Jan ";
						break;
					case 4:
						date += "April ";
						break;
					case 5:
						date += "May ";
						break;
					case 6:
						date += "June ";
						break;
					case 7:
						date += "July ";
						break;
					case 8:
						date += "Aug ";
						break;
					case 9:
						date += "Sep ";
						break;
					case 10:
						date += "Oct ";
						break;
					case 11:
						date += "Nov ";
						break;
					case 12:
						date += "Dec ";
						break;
				}
				// Produces a name of the form "APK Backup <day> <month> <year>, <hour>:<minute>".
				// The hour is 24-hour and neither hour nor minute is zero-padded, so five past
				// nine reads 9:5.
				date += rightNow.get(Calendar.YEAR) + ", " + rightNow.get(Calendar.HOUR_OF_DAY) + ":" + rightNow.get(Calendar.MINUTE);
				TextView tv_title = (TextView) dialogView.findViewById(com.appworld.updateallapps.R.id.textViewDialogSingleButtonTitle);
				tv_title.setText("  Backup or Export APK  ");
				String message = "<b>" + apkCount + " Apps has been selected.<br></b>";
				message += "Total Size = " + apkTotalSizeMb + " MB<br><br>It may take some time to export the APKs depending on size of APKs.<br>";
				message += "APKs will be saved in Following location<br>Internal Memory -> <font color=#004d66>" + date + "</font> folder.<br><br>";
				message += "<b><font color=#004d66>To access APKs</font></b><br>1 : Open Internal Storage or " + "Memory<br>2 : Open " + "<font color" + "=#004d66>" + date + "</font> Folder.<br>" + "You will see all extracted and exported apks.<br>";
				// The same string shown in the message is handed to the listener, so the folder
				// name the user reads matches the one passed on.
				String date_Final = date;
				// Android N and later render the markup through HelpTextProvider.toSpanned; older
				// versions use Html.fromHtml(String).
				tv_message.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? HelpTextProvider.toSpanned(message) : Html.fromHtml(message));
				alertDialog.show();
				// Nothing is exported in this method; the work is left to this listener, which
				// gets the dialog, the folder name and mode 2.
				ShareActionClickListener a = new ShareActionClickListener(
						 ActivityShareAmultipleAppsAPK.this,
						 alertDialog, date_Final, 2);
				button_ok.setOnClickListener(a);
			}
			else
			{
				Toast.makeText(ActivityShareAmultipleAppsAPK.this, "No Apps Selected.", Toast.LENGTH_LONG).show();
			}

		}

		else if (id == com.appworld.updateallapps.R.id.infoShareAppAPKs)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(ActivityShareAmultipleAppsAPK.this);
			LayoutInflater inflater = LayoutInflater.from(ActivityShareAmultipleAppsAPK.this);
			View dialogView = inflater.inflate(com.appworld.updateallapps.R.layout.custom_dialog_single_button, (ViewGroup) ActivityShareAmultipleAppsAPK.this.findViewById(android.R.id.content), false);
			b.setView(dialogView);
			Dialog alertDialog = b.create();
			TextView tv_title = (TextView) dialogView.findViewById(com.appworld.updateallapps.R.id.textViewDialogSingleButtonTitle);
			tv_title.setText("How Export/Backup Multiple App APK works ? ");
			TextView tv_message = (TextView) dialogView.findViewById(com.appworld.updateallapps.R.id.textViewDialogSingleButtonMessage);
			tv_message.setText("By Using this feature you can extract and save multiple APKs in Phone Memory."
					 + "\nThe feature is useful when you are migrating to a new device or if you want to share " + "multiple APK with someone."
					 + "\n1 : Select the apps you want to export the APK." + "\n2 : Click on Export button on Top.\n3 : APKs will be stored in Phone Memory in APK Exported Folder."
					 + "\n4 : You can share the APKs or move/copy them to the new device." + "\n\n");
			alertDialog.show();
			Button button_ok = (Button) dialogView.findViewById(com.appworld.updateallapps.R.id.buttonOKDialogSingleButton);

			button_ok.setOnClickListener(new DismissDialogClickListener(alertDialog, 2));
		}
		else
		{
			// Other items go to the superclass, so true is returned directly only for the two
			// handled ids.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override public final void onPause()
	{
		// Saved before super.onPause so that returning to this instance keeps its scroll position.
		listState = listView.onSaveInstanceState();
		super.onPause();
	}

	@Override public final void onResume()
	{
		super.onResume();
		// There are three cases. A saved state means the earlier adapter is still attached, so
		// only the position is restored. A list from MainActivityExtractor gets a new adapter in
		// mode 0. A null list shows the loading dialog and starts ApkExportTask with mode 1.
		if (listState != null)
			listView.onRestoreInstanceState(listState);
		else if (appItems != null)
		{
			adapter = new AppListAdapter(0, ActivityShareAmultipleAppsAPK.this, appItems);
			listView.setAdapter(adapter);
		}
		else
		{
			loadingDialog.show();
			new ApkExportTask(ActivityShareAmultipleAppsAPK.this, 1).execute();
		}
	}

	@Override public final void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode)
		{
			case 1:
			{

				// An empty result array, which Android returns when the request is interrupted, is
				// treated like a denial.
				if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivityShareAmultipleAppsAPK.this);
					builder.setTitle("You denied the required Permission");
					builder.setMessage("This app needs Internal Storage permission, to save and share the extracted apk"
							 + ".\n\n" + "Please click on allow to give permissions." );
					// Both buttons use ExtractorDialogClickListener and differ only by mode, 1 or
					// 2.
					builder.setPositiveButton("Give Permissions", new ExtractorDialogClickListener(ActivityShareAmultipleAppsAPK.this, 1));
					builder.setNegativeButton("Cancel", new ExtractorDialogClickListener(ActivityShareAmultipleAppsAPK.this, 2));
					builder.show();
				}
			}
		}
	}

}
