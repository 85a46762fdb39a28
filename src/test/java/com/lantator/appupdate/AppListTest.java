/*
 * Drives the app-list and app-detail screens under Robolectric against fake installed packages and
 * a local store server started for every test. setUp installs four launchable apps plus one
 * package with no launcher entry, and resets the navigation gate's click count. list() and
 * detail() build a screen and poll until its background work settles. The tests then read rows,
 * toolbar texts and buttons, and catch the intents that clicks start. The detail test needs the
 * StoreUrl setting pointed back at the store from setUp once its hung-store check is over.
 */
package com.lantator.appupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;
import app.ads.NavigationGate;
import com.appworld.updateallapps.R;
import com.lantator.appupdate.activities.AppDetailActivity;
import com.lantator.appupdate.activities.AppListActivity;
import db.TrackingHelper;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import store.StoreServer;

// Tall enough for every row of a list to be laid out.
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    /**
     * Started in setUp and stopped in tearDown, so every test talks to its own store server.
     */
    private StoreServer store;

    @Before
    public void setUp() throws Exception {
        // Zero makes the next gated click go straight on, which rowButtonOpensDetailOrUninstall
        // counts on for its first click.
        NavigationGate.clickCount = 0;
        // Labels sort in another order than the package names.
        TestApps.install("com.example.notes", "Notes", "1.0", 0, 1);
        TestApps.install("com.example.camera", "Photo", "1.5.3", 0, 1);
        // Maps and Typing carry the two system flags, so both belong in the system list and
        // neither in the user list.
        TestApps.install("com.example.maps", "Maps", "3", ApplicationInfo.FLAG_SYSTEM, 1);
        TestApps.install("com.example.keys", "Typing", "4", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 1);
        // Installed without a launcher entry.
        PackageInfo p = new PackageInfo();
        // Only a PackageInfo with an ApplicationInfo is registered and no activities, so the
        // package has no launch intent. It must be absent from every list, and its Launch button
        // starts nothing.
        p.packageName = "com.example.hidden";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        shadowOf(TestApps.context().getPackageManager()).installPackage(p);
        store = TestApps.store();
    }

    @After
    public void tearDown() {
        store.stop();
    }

    /**
     * Stores the list mode before building, since the screen built next shows the list for that
     * mode: 1 user, 2 system, 3 uninstall, as the tests expect.
     */
    private static AppListActivity list(int mode) throws Exception {
        AppController.setSelectedActivity(mode);
        AppListActivity a = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // Polls at most 200 times until the adapter is set. If it never is, the screen is still
        // returned and the row assertions fail. The extra idle afterwards lets work queued after
        // the adapter appears run before any rows are read.
        for (int i = 0; a.adapter == null && i < 200; i++) {
            TestApps.idle(50);
        }
        TestApps.idle(100);
        return a;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachModeListsItsLaunchableAppsByName() throws Exception {
        // The app itself is a launchable user app, so it is listed with the user apps.
        String[] user = {"App Update", "Notes", "Photo"};
        // names[m] belongs to mode m + 1. The uninstall list holds the same launchable user apps
        // as the user list, sorted by label, so Photo (com.example.camera) comes after Notes.
        String[][] names = {user, {"Maps", "Typing"}, user};
        String[] titles = {"User apps", "System apps", "Uninstall apps"};
        String[] buttons = {"Check update", "Check update", "Uninstall"};
        for (int m = 0; m < 3; m++) {
            AppListActivity a = list(m + 1);
            ListView list = a.findViewById(R.id.list);
            assertEquals(names[m].length, list.getChildCount());
            for (int i = 0; i < names[m].length; i++) {
                assertEquals(names[m][i], text(list.getChildAt(i), R.id.tvRowTitle));
                assertEquals(buttons[m], text(list.getChildAt(i), R.id.rowBtn));
            }
            Toolbar bar = a.findViewById(R.id.toolbar);
            assertEquals(titles[m], bar.getTitle());
            if (m == 0) {
                // Row 1 is Notes, installed as version 1.0. The expected dates are formatted in
                // this JVM's default time zone with the pattern the row is expected to use.
                View row = list.getChildAt(1);
                assertNotNull(((ImageView) row.findViewById(R.id.ivRowIcon)).getDrawable());
                assertEquals("1.0", text(row, R.id.tvRowVersion));
                assertEquals("com.example.notes", text(row, R.id.tvRowPackageName));
                SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
                assertEquals(f.format(1_600_000_000_000L), text(row, R.id.tvRowInstallDate));
                assertEquals(f.format(1_700_000_000_000L), text(row, R.id.tvRowUpdateDate));
                // Every ImageButton child of the toolbar is clicked, and one of them must finish
                // the list screen.
                for (int i = 0; i < bar.getChildCount(); i++) {
                    if (bar.getChildAt(i) instanceof ImageButton) {
                        bar.getChildAt(i).performClick();
                    }
                }
                assertTrue(a.isFinishing());
            }
        }
    }

    @Test
    public void rowButtonOpensDetailOrUninstall() throws Exception {
        // Row 1 of the user list is Notes, so each detail screen started must carry that package
        // name in the AppModel extra.
        AppListActivity a = list(1);
        View button = ((ListView) a.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.rowBtn);
        // The first click goes straight on; later ones pass the gate, which waits for a loaded
        // interstitial to close.
        for (int i = 0; i < 3; i++) {
            // i = 0: the click count is 0, so the click goes straight on. i = 1: an ad is loaded,
            // so nothing starts until queued work runs. i = 2: no ad is loaded, so the click
            // passes at once again.
            NavigationGate.getInstance(a).interstitialAd.loaded = i == 1;
            button.performClick();
            // Only for i == 1 must nothing have started before idling. In the other rounds the
            // detail has already started, and the read after idling picks it up.
            assertTrue(i != 1 || shadowOf(a).getNextStartedActivity() == null);
            TestApps.idle(0);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(AppDetailActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("com.example.notes", started.getStringExtra("AppModel"));
        }
        // In mode 3 the row button reads Uninstall and starts ACTION_DELETE for the row's package
        // instead of the detail screen.
        a = list(3);
        ((ListView) a.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.rowBtn).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.example.notes", started.getDataString());
    }

    /** Opens the detail screen and gives the store a second to answer. */
    private static AppDetailActivity detail(String pkg, boolean online) throws InterruptedException {
        // The shadow reports a connected Wi-Fi network, or none when online is false; the offline
        // case below expects the store not to be checked.
        ConnectivityManager cm = (ConnectivityManager) TestApps.context().getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        Intent in = new Intent(TestApps.context(), AppDetailActivity.class).putExtra("AppModel", pkg);
        AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class, in).setup().get();
        // The wait ends after at most 50 rounds even if the task is still running, which is what
        // lets the hung-store check observe RUNNING.
        for (int i = 0; i < 50 && a.versionTask.getStatus() == AsyncTask.Status.RUNNING; i++) TestApps.idle(20);
        return a;
    }

    private static Intent click(Activity a, String label) {
        // findViewsWithText matches text that contains the label, ignoring case, so "Update now"
        // also finds "Update now 2.0". The first match is clicked; with no match get(0) throws.
        // The method returns null when the click started nothing.
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static long tracked(String pkg) {
        // Counts the TRACKED rows whose PackageName equals pkg, using a new helper on each call.
        return DatabaseUtils.queryNumEntries(new TrackingHelper(TestApps.context(), 0).getReadableDatabase(),
                "TRACKED", "PackageName=?", new String[] {pkg});
    }

    @Test
    public void detailComparesWithStoreAndItsButtonsWork() throws Exception {
        // Each row lists the package, whether a network is reported, the expected status text and
        // the expected update button text. Notes offline shows the not-checked status even though
        // the store offers 2.0 for it.
        String[][] cases = {
            {"com.example.notes", "true", "New update available", "Update now 2.0"},
            {"com.example.camera", "true", "No update available", "No update available"},
            {"com.example.hidden", "true", "App is not in the store", "App is not in the store"},
            {"com.example.notes", "false", "Update status not checked yet", "Check update"},
        };
        // The screen is up while the store has not answered yet.
        ServerSocket hung = TestApps.hungStore();
        // With the store hung, versionTask is still running after detail() stops waiting.
        AppDetailActivity waiting = detail("com.example.notes", true);
        assertEquals(AsyncTask.Status.RUNNING, waiting.versionTask.getStatus());
        assertEquals("Update status not checked yet", text(waiting.getWindow().getDecorView(), R.id.tvCheckUpdate));
        // Closes the hung socket. The StoreUrl setting is then set to the store from setUp, so the
        // cases below are answered by it.
        hung.close();
        AppController.editor.putString("StoreUrl", store.detailsPrefix()).commit();
        for (String[] c : cases) {
            AppDetailActivity a = detail(c[0], Boolean.parseBoolean(c[1]));
            assertEquals(c[2], text(a.getWindow().getDecorView(), R.id.tvCheckUpdate));
            assertEquals(c[3], text(a.getWindow().getDecorView(), R.id.btnUpdateChecker));
        }
        // A package missing from the store leaves the update button unclickable. At least one
        // TRACKED row must exist for it once its detail screens have been opened.
        AppDetailActivity hidden = detail("com.example.hidden", true);
        assertFalse(hidden.findViewById(R.id.btnUpdateChecker).isClickable());
        assertTrue(tracked("com.example.hidden") > 0);
        // With no launcher entry, Launch starts nothing.
        assertNull(click(hidden, "Launch"));

        AppDetailActivity a = detail("com.example.notes", true);
        assertEquals("Notes", text(a.getWindow().getDecorView(), R.id.app_name));
        assertEquals("1.0", text(a.getWindow().getDecorView(), R.id.tvCurrentVersion));
        assertNotNull(((ImageView) a.findViewById(R.id.ivAppIcon)).getDrawable());
        // Notes has no TRACKED row before Update now is clicked, and exactly one after the first
        // click.
        assertEquals(0, tracked("com.example.notes"));
        assertEquals("market://details?id=com.example.notes", click(a, "Update now").getDataString());
        assertEquals(1, tracked("com.example.notes"));
        // Without an app for market: links, the store's web page opens.
        shadowOf(a.getApplication()).checkActivities(true);
        // checkActivities(true) above makes starting an intent that nothing resolves fail, so the
        // market: intent can't start and the screen must fall back. The browser registered here
        // handles only http and https VIEW intents.
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        // endsWith accepts either http or https before the "://".
        assertTrue(click(a, "Update now").getDataString().endsWith("://play.google.com/store/apps/details?id=com.example.notes"));
        // Turned off again so that Share, Uninstall and Launch need no resolving activity.
        shadowOf(a.getApplication()).checkActivities(false);
        Intent share = click(a, "Share");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/search?q=com.example.notes", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("package:com.example.notes", click(a, "Uninstall").getDataString());
        // Launch must start Notes's launcher activity, com.example.notes.Main.
        assertEquals("com.example.notes.Main", click(a, "Launch").getComponent().getClassName());
    }
}
