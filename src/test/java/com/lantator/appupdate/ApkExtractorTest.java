/*
 * Drives the APK extractor screens under Robolectric against four fake installed apps. It checks
 * the list and its size text, single extraction and sharing, the row menu's intents and system-app
 * warnings, the storage permission path, both share-many screens and the splash hand-off. Work
 * that finishes off the main thread is awaited with until, which sleeps and advances the main
 * looper in steps. setUp clears the static lists first, since they outlive each test. Row menus
 * are opened with real touch events, so the list's own gesture handling is exercised.
 */
package com.lantator.appupdate;

import static com.appworld.updateallapps.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.extractor.ui.AppItem;
import com.google.android.material.snackbar.SnackbarManager;
import com.lantator.appupdate.apkextractor.*;
import com.lantator.appupdate.apkextractor.SplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ApkExtractorTest {
    /**
     * W is the storage permission, and N, C and M are the three fake packages that get listed.
     * LINK is the store link prefix the share texts use.
     */
    static final String W = "android.permission.WRITE_EXTERNAL_STORAGE", N = "com.example.notes",
            C = "com.example.clock", M = "com.google.maps", LINK = "https://play.google.com/store/apps/details?id=";
    /**
     * The bytes of the Notes APK, kept to compare with the extracted copies.
     */
    byte[] notes;

    @Before
    public void setUp() throws Exception {
        // Static fields outlive a single test, so they are cleared before each one.
        MainActivityExtractor.apps = MainActivityExtractor.sortedApps = null;
        SnackbarManager.snackbarManager = null;
        // 2,700,000 bytes are 2.57 MB: the text keeps one truncated digit, "2.5".
        notes = Files.readAllBytes(new File(TestApps.install(N, "Notes", "2.0", 0, 2_700_000).applicationInfo.sourceDir).toPath());
        // Clock is an updated system app of 1,000,000 bytes, shown as "0.9".
        TestApps.install(C, "Clock", "1.0", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 1_000_000);
        // Maps is a system app of 110,000 bytes: 107 KB, 0.104 MB, so the text is "0.1".
        TestApps.install(M, "Maps", "3.1", ApplicationInfo.FLAG_SYSTEM, 110_000);
        // 100,000 bytes give "0.0", so the app is left out.
        TestApps.install("com.example.tiny", "Tiny", "1.0", 0, 100_000);
        // Granted by default; the permission test denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(W);
    }

    @Test
    public void mainScreenListsAppsWithSizeTextAndSystemFlag() throws Exception {
        MainActivityExtractor a = openMain();
        // Each row adds " MB" after the size text.
        assertEquals("2.5 MB", text(row(a, N), textView_app_size));
        assertEquals("0.9 MB", text(row(a, C), textView_app_size));
        assertEquals("0.1 MB", text(row(a, M), textView_app_size));
        assertEquals("Notes", text(row(a, N), textView_app_name));
        assertNotNull(((ImageView) row(a, N).findViewById(imageViewApp_icon)).getDrawable());
        assertNull(row(a, "com.example.tiny"));
        // Sorted by name ignoring case, so Clock comes before Maps and Notes.
        assertEquals("Clock", MainActivityExtractor.sortedApps.get(0).appName);
        // Every "com." package but Notes must be flagged as a system app: Clock through the
        // updated-system flag, Maps through the system flag.
        for (AppItem item : MainActivityExtractor.apps)
            if (item.packageName.startsWith("com.")) assertEquals(item.packageName, !item.packageName.equals(N), item.systemApp);
    }

    @Test
    public void extractApkCopiesItShowsSnackbarAndShares() throws Exception {
        MainActivityExtractor a = openMain();
        // The first extraction only reports where the file was stored.
        menu(a, N, extractAPK);
        until(() -> !a.extractionDialog.isShowing());
        File out = new File(Environment.getExternalStorageDirectory(), "APK Extracted/Notes_2.0.apk");
        // The copy must match the installed APK byte for byte.
        assertArrayEquals(notes, Files.readAllBytes(out.toPath()));
        String msg = "APK Extracted and stored in Internal Memory -> \"APK Extracted\" folder";
        View root = a.getWindow().getDecorView();
        assertTrue(hasText(root, msg));
        // After 4 s of looper time the snackbar has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(hasText(root, msg));

        // This time the task ends by offering the file through a chooser, with the file's URI as
        // the stream.
        menu(a, N, extractAndShare);
        until(() -> !a.extractionDialog.isShowing());
        assertEquals(Uri.fromFile(out), chosen(a).getParcelableExtra(Intent.EXTRA_STREAM));

        // An APK that can't be read is reported, and nothing is shared.
        new File(a.getPackageManager().getApplicationInfo(N, 0).publicSourceDir).delete();
        menu(a, N, extractAndShare);
        until(() -> !a.extractionDialog.isShowing());
        assertTrue(hasText(root, "APK could not be extracted"));
        // Nothing was started after the failure.
        assertNull(next(a));
    }

    @Test
    public void rowMenuLaunchInfoLinkAndStoreFollowTheSystemAppRule() throws Exception {
        MainActivityExtractor a = openMain();
        menu(a, N, launchApp);
        assertEquals(N, next(a).getComponent().getPackageName());
        menu(a, N, appInfo);
        Intent info = next(a);
        // App info opens the system settings details page for "package:" plus the name.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
        assertEquals("package:" + N, info.getDataString());
        menu(a, N, shareAppLink);
        assertEquals("Notes Download Link : " + LINK + N, chosen(a).getStringExtra(Intent.EXTRA_TEXT));
        menu(a, N, openInPlayStore);
        assertEquals("market://details?id=" + N, next(a).getDataString());
        // A system app whose package lacks "google" gets the warning first.
        menu(a, C, shareAppLink);
        // Nothing starts until the warning is confirmed.
        assertNull(next(a));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Selected app is a System App", shadowOf(d).getTitle());
        // Confirming the warning goes on to share.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(chosen(a).getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK + C));
        menu(a, C, openInPlayStore);
        assertNull(next(a));
        // Each system-app action builds its own warning dialog rather than reusing the previous
        // one.
        assertNotSame(d, ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + C, next(a).getDataString());
        // M goes straight to the store, with no warning.
        menu(a, M, openInPlayStore);
        assertEquals("market://details?id=" + M, next(a).getDataString());
        // An app gone since the list was made cannot be launched.
        shadowOf(a.getPackageManager()).deletePackage(N);
        menu(a, N, launchApp);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Can't launch this."));
    }

    @Test
    public void missingStoragePermissionIsAskedForAndOptionsMenuOpensShareScreens() throws Exception {
        // Denied before the screen opens, so extraction has to ask first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(W);
        MainActivityExtractor a = openMain();
        menu(a, N, extractAPK);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage Permission", shadowOf(d).getTitle());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // OK on the explanation dialog requests the storage permission.
        assertEquals(W, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PERMISSION_DENIED.
        a.onRequestPermissionsResult(1, new String[] {W}, new int[] {-1});
        assertEquals("You denied the required Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Both options items start their screens, checked by class name.
        a.onOptionsItemSelected(new RoboMenuItem(openShareAppLinks));
        assertEquals(ActivityShareAmultipleAppsLink.class.getName(), next(a).getComponent().getClassName());
        a.onOptionsItemSelected(new RoboMenuItem(openExportAPKs));
        assertEquals(ActivityShareAmultipleAppsAPK.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void exportScreenCopiesCheckedApksIntoDatedFolder() throws Exception {
        ActivityShareAmultipleAppsAPK a = Robolectric.buildActivity(ActivityShareAmultipleAppsAPK.class).setup().get();
        // The export screen loads its own list; its adapter appears when that is done.
        until(() -> a.adapter != null);
        // Exporting with nothing checked only shows a toast.
        a.onOptionsItemSelected(new RoboMenuItem(exportAndShareMultipleAPKs));
        assertEquals("No Apps Selected.", ShadowToast.getTextOfLatestToast());
        check(a.listView, N);
        check(a.listView, M);
        // Checking two rows sets the counter to 2 and marks two selections "T".
        assertEquals(2, ActivityShareAmultipleAppsAPK.counterFab.getCount());
        assertEquals(2, Collections.frequency(a.adapter.selections, "T"));
        a.onOptionsItemSelected(new RoboMenuItem(exportAndShareMultipleAPKs));
        // OK on the confirmation dialog starts the export.
        ShadowDialog.getLatestDialog().findViewById(buttonOKDialogSingleButton).performClick();
        until(() -> !a.exportDialog.isShowing());
        assertEquals("APK Export/Backup Completed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        File[] dirs = Environment.getExternalStorageDirectory().listFiles(f -> f.getName().startsWith("APK Backup "));
        // The folder name is "APK Backup ", the day, the month as a word, a four-digit year, then
        // hours:minutes.
        assertTrue(dirs[0].getName().matches("APK Backup \\d+ \\w+ \\d{4}, \\d+:\\d+"));
        assertArrayEquals(notes, Files.readAllBytes(new File(dirs[0], "Notes_2.0.apk").toPath()));
        assertTrue(new File(dirs[0], "Maps_3.1.apk").exists());
        // Only the two checked apps are in it.
        assertEquals(2, dirs[0].list().length);
        // An APK that can't be read is reported.
        new File(a.getPackageManager().getApplicationInfo(M, 0).publicSourceDir).delete();
        a.onOptionsItemSelected(new RoboMenuItem(exportAndShareMultipleAPKs));
        ShadowDialog.getLatestDialog().findViewById(buttonOKDialogSingleButton).performClick();
        until(() -> !a.exportDialog.isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Some APKs could not be exported"));

        // The info dialog closes on its OK button.
        a.onOptionsItemSelected(new RoboMenuItem(infoShareAppAPKs));
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(buttonOKDialogSingleButton).performClick();
        assertFalse(info.isShowing());
        // The export screen answers a denial the same way the main screen does.
        a.onRequestPermissionsResult(1, new String[] {W}, new int[] {-1});
        assertEquals("You denied the required Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void linkScreenCopiesAndSharesCheckedLinks() throws Exception {
        // Loaded directly here, since this screen is opened without the splash or main screen.
        MainActivityExtractor.loadInstalledApps(TestApps.context());
        ActivityShareAmultipleAppsLink a = Robolectric.buildActivity(ActivityShareAmultipleAppsLink.class).setup().get();
        idle();
        a.onOptionsItemSelected(new RoboMenuItem(shareAppLinksMultiple));
        assertEquals("No Apps Selected.", ShadowToast.getTextOfLatestToast());
        check(a.listView, N);
        assertEquals(1, ActivityShareAmultipleAppsLink.counterFab.getCount());
        a.onOptionsItemSelected(new RoboMenuItem(shareAppLinksMultiple));
        Dialog d = ShadowDialog.getLatestDialog();
        String text = text(d.getWindow().getDecorView(), textViewDialogTwoButtonMessage);
        // The text numbers each checked app with its name and link; Maps, left unchecked, is
        // absent.
        assertTrue(text, text.contains("1. App Name : Notes") && text.contains(LINK + N) && !text.contains("Maps"));
        // Copy puts exactly that text on the clipboard.
        d.findViewById(buttonDialogTwoButtonCopy).performClick();
        ClipboardManager cb = a.getSystemService(ClipboardManager.class);
        assertEquals(text, cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Apps List with link Copied", ShadowToast.getTextOfLatestToast());
        a.onOptionsItemSelected(new RoboMenuItem(shareAppLinksMultiple));
        // Share sends the same text through a chooser.
        ShadowDialog.getLatestDialog().findViewById(buttonDialogTwoButtonShare).performClick();
        Intent send = chosen(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        a.onOptionsItemSelected(new RoboMenuItem(infoShareAppLinks));
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(buttonOKDialogSingleButton).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void splashLoadsAppsThenOpensMainScreen() throws Exception {
        TestApps.noStore();
        Intent open = TestApps.fromMenu("APK extractor");
        // Not kept behind the extractor, so Back from there returns to the menu.
        assertNotEquals(0, TestApps.context().getPackageManager().getActivityInfo(open.getComponent(), 0).flags & ActivityInfo.FLAG_NO_HISTORY);
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        // The dialog closes once loading is done, and then the main screen is started.
        until(() -> !s.loadingDialog.isShowing());
        assertEquals(MainActivityExtractor.class.getName(), next(s).getComponent().getClassName());
        // The static lists are ready by the time the main screen opens.
        assertEquals("Clock", MainActivityExtractor.sortedApps.get(0).appName);
    }

    /**
     * Runs the main-looper work due in the next 100 ms of fake time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls up to 200 times, each with 50 ms of real sleep and 100 ms of looper time, so it gives
     * up after about 10 s of real time. It then asserts the condition and runs pending UI work
     * once more.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
        idle();
    }

    /**
     * Waits for the adapter, the sign that the load task has finished.
     */
    private static MainActivityExtractor openMain() throws InterruptedException {
        MainActivityExtractor a = Robolectric.buildActivity(MainActivityExtractor.class).setup().get();
        until(() -> a.adapter != null);
        return a;
    }

    /**
     * Null when nothing new was started, which the tests use to check that an action waited.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Unwraps a chooser to the intent offered in it, asserting that a chooser was used.
     */
    private static Intent chosen(Activity a) {
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Finds a row by the package name text it shows; null when there is none.
     */
    private static View row(MainActivityExtractor a, String pkg) {
        ViewGroup rows = a.recyclerView.rows;
        for (int i = 0; i < rows.getChildCount(); i++)
            if (text(rows.getChildAt(i), textView_app_package).equals(pkg)) return rows.getChildAt(i);
        return null;
    }

    // A finger's down and up on the row, through the list's own touch dispatch, then the popup's item.
    private static void menu(MainActivityExtractor a, String pkg, int item) {
        // A second earlier than this, so the detector does not take it for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = row(a, pkg);
        // Taps at x 20, halfway down the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        // Both events share the down time, and the up comes 50 ms later, so it is a short tap
        // rather than a long press.
        a.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        a.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // A new popup proves the tap opened a menu.
        assertNotSame(before, popup);
        popup.getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Clicks every visible row whose package text matches, then lets the UI settle.
     */
    private static void check(ListView list, String pkg) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i), checkboxRowPackage).equals(pkg)) list.getChildAt(i).performClick();
        idle();
    }

    private static boolean hasText(View v, String s) {
        // Matches only a view that is shown, so a snackbar that has gone no longer counts.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }
}
