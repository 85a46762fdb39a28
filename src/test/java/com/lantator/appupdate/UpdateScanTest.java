package com.lantator.appupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AppListType;
import app.ui.AppModel;
import com.appworld.updateallapps.R;
import com.lantator.appupdate.activities.*;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateScanTest {
    /**
     * Started fresh in setUp for every test; tearDown stops it so its port is freed.
     */
    private StoreServer store;

    // Against the store stand-in: notes has another version, camera the same, maps "Varies with
    // device", gone is not listed.
    @Before
    public void setUp() throws Exception {
        store = TestApps.store();
        TestApps.install("com.example.notes", "Notes", "1.0", 0, 10);
        TestApps.install("com.example.camera", "Camera", "1.5.3", 0, 10);
        TestApps.install("com.example.maps", "Maps", "3.1", 0, 10);
        TestApps.install("com.example.gone", "Gone", "1.0", 0, 10);
    }

    @After
    public void tearDown() {
        store.stop();
    }

    @Test
    public void checkerRecordsOnlyOtherListedVersionsThenOpensTheList() throws Exception {
        // Reaching the checker through the menu button also checks which screen that button opens.
        Intent open = TestApps.fromMenu("Check all apps");
        AppVersionCheckerActivity a = Robolectric.buildActivity(AppVersionCheckerActivity.class, open).setup().get();
        // 5/5 rather than 4/4: the count also includes this app itself, as the expected list below
        // shows.
        until(() -> "5/5".equals(a.percentageView.getText().toString()));
        // The results stay up for 5 s, and the UI thread is not held meanwhile.
        assertFalse(a.isFinishing());
        // idleFor advances the paused main looper clock by 5 s, so the delayed opening of the list
        // runs without the test waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(AppUpdateListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The ripple animation must have stopped by the time the screen finishes.
        assertFalse(a.rippleBackground.animationRunning);
        assertEquals("5/5", a.percentageView.getText().toString());
        assertEquals("Updates found: 2", a.updatedCountView.getText().toString());
        // The app itself is 1.0 against the store's 9.9; "Varies with device" and unlisted are not updates.
        List<String> updated = List.of("com.appworld.updateallapps", "com.example.notes");
        // The list kept by AppController and the APPLIST rows must both hold exactly these
        // packages in this order: this app first, then notes.
        assertEquals(updated, AppController.getStringList());
        Cursor c = a.databaseHelper.getReadableDatabase().rawQuery("SELECT AppPackageName FROM APPLIST", null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) rows.add(c.getString(0));
        c.close();
        assertEquals(updated, rows);
        // The checker marks the update list as the selected list type before opening it.
        assertEquals(AppListType.UpdateAppList.getValue(), AppController.getSelectedActivity());
        // Only the most recent broadcast is checked, so earlier broadcasts do not affect this
        // assertion.
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", lastBroadcast());
    }

    @Test
    public void checkerBackKeyDialogCancelsOrStopsTheScan() throws Exception {
        // Every request to this socket waits until it is closed, which keeps the scan on its first
        // app.
        ServerSocket hung = TestApps.hungStore();
        AppVersionCheckerActivity a = Robolectric.buildActivity(AppVersionCheckerActivity.class).setup().get();
        until(() -> a.loadingLayout.getVisibility() == View.GONE);
        // The first app's check hangs, so this is the screen before any result.
        assertTrue(a.rippleBackground.animationRunning);
        assertEquals("1/5", a.percentageView.getText().toString());
        // 4 is KeyEvent.KEYCODE_BACK and action 0 is ACTION_DOWN; returning true means the key was
        // consumed to show the dialog.
        assertTrue(a.onKeyDown(4, new KeyEvent(0, 4)));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle(0) drains the main looper without sleeping, so the dismissal posted by the click
        // takes effect before the checks.
        TestApps.idle(0);
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onKeyDown(4, new KeyEvent(0, 4));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApps.idle(0);
        assertTrue(a.isFinishing());
        // Closing the socket ends the pending request, so a scan that had not really stopped would
        // go on and open the list within the next 30 tries, about 6 s.
        hung.close();
        // A stopped scan must not open the list later on.
        assertNull(next(a, 30));
    }

    @Test
    public void updateListShowsTheStoredPackagesOrTheEmptyView() throws Exception {
        // An empty JSON array gives the empty view at once, with no loading layout left up.
        AppController.editor.putString("ArrayListModel", "[]").commit();
        AppUpdateListActivity empty = Robolectric.buildActivity(AppUpdateListActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rlEmptyList).getVisibility());
        assertEquals(View.GONE, empty.loadingLayout.getVisibility());

        // Both settings are committed before the second screen is built, so it starts as the
        // update list with the two packages.
        AppController.setSelectedActivity(AppListType.UpdateAppList.getValue());
        AppController.editor.putString("ArrayListModel", "[\"com.example.notes\",\"com.example.camera\"]").commit();
        AppUpdateListActivity a = Robolectric.buildActivity(AppUpdateListActivity.class).setup().get();
        until(() -> a.loadingLayout.getVisibility() == View.GONE);
        // Hidden only once every row is in.
        assertEquals(2, a.adapter.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.rlEmptyList).getVisibility());
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", lastBroadcast());
        // Child 0 is the first laid-out row, which is Notes, the first package in the stored
        // array.
        View row = a.appList.getChildAt(0);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.tvRowTitle)).getText().toString());
        row.findViewById(R.id.rowBtn).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the package name as a string extra named AppModel, not an
        // AppModel object.
        assertEquals("com.example.notes", detail.getStringExtra("AppModel"));
    }

    @Test
    public void scanOpensPendingWhoseRowsOpenTheStore() throws Exception {
        // Robolectric knows no icon of an installed package until it is given one.
        shadowOf(TestApps.context().getPackageManager()).setApplicationIcon("com.example.notes", new ColorDrawable());
        StartScanActivity s = Robolectric.buildActivity(StartScanActivity.class).setup().get();
        // Up to 100 tries, about 20 s, for the scan to finish and open the pending list.
        Intent pending = next(s, 100);
        assertEquals(PendingActivity.class.getName(), pending.getComponent().getClassName());
        assertTrue(s.isFinishing());
        // The results come as a serializable list extra; the unchecked cast assumes its elements
        // are AppModel.
        List<AppModel> results = (List<AppModel>) pending.getSerializableExtra("arrayList");
        List<String> labels = new ArrayList<>();
        for (AppModel m : results) labels.add(m.label);
        assertTrue(labels.contains("Notes") && !labels.contains("Camera") && !labels.contains("Gone"));
        // "Varies with device" is no newer version.
        assertFalse(labels.contains("Maps"));
        assertEquals(String.valueOf(results.size()), s.updateText.getText().toString());
        assertEquals("5/5", s.scanText.getText().toString());
        // The name left on screen after the scan is Gone, the last package it checked.
        assertEquals("Gone", s.appNameText.getText().toString());

        PendingActivity p = Robolectric.buildActivity(PendingActivity.class, pending).setup().get();
        // The RecyclerView's first child holds the rows, so the Notes row is picked by its place
        // in the results list.
        ViewGroup row = (ViewGroup) ((ViewGroup) p.recyclerView.getChildAt(0)).getChildAt(labels.indexOf("Notes"));
        assertEquals("Notes", text(row, R.id.appName));
        // appSize shows the installed version and appVersion the store's, each with its own
        // prefix.
        assertEquals("Ver.1.0", text(row, R.id.appSize));
        assertEquals("New Ver.2.0", text(row, R.id.appVersion));
        assertNotNull(((ImageView) row.findViewById(R.id.imagePreview)).getDrawable());
        row.performClick();
        // The row click looks the package up in the store before opening the page, so the intent
        // comes from background work.
        Intent page = next(p, 50);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page opened is the public Play Store URL, not the test server's details prefix.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", page.getDataString());
        store.stop();
        row.performClick();
        // With the store stopped the lookup fails; 500 ms lets it fail before the looper shows the
        // toast.
        TestApps.idle(500);
        assertEquals(p.getString(R.string.sorry_no_app_in_play_store), ShadowToast.getTextOfLatestToast());
        // Back from the pending list goes to the main menu and closes this screen.
        p.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    @Test
    public void scanGoesOnPastAPageWithoutAVersion() throws Exception {
        // Every request gets status 200 and, since length -1 means no body, an empty page with no
        // version on it.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", e -> { e.sendResponseHeaders(200, -1); e.close(); });
        bare.start();
        // Overrides the URL set in setUp; the server started there keeps running until tearDown.
        AppController.editor.putString("StoreUrl", "http://127.0.0.1:" + bare.getAddress().getPort() + "/?id=").commit();
        StartScanActivity s = Robolectric.buildActivity(StartScanActivity.class).setup().get();
        assertNotNull(next(s, 100));
        bare.stop(0);
        assertEquals("5/5", s.scanText.getText().toString());
        // All five packages are still scanned, and the empty page counts as no update.
        assertEquals("0", s.updateText.getText().toString());
    }

    @Test
    public void scanDialogCancelsOrStopsAndTheResultsOpenOnce() throws Exception {
        ServerSocket hung = TestApps.hungStore();
        StartScanActivity s = Robolectric.buildActivity(StartScanActivity.class).setup().get();
        // onBackPressed shows a custom Dialog with cancel and stop buttons, not an AlertDialog.
        s.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_cancel).performClick();
        assertFalse(d.isShowing());
        assertFalse(s.isFinishing());
        // The scan button is found as the sixth child of the scan text's parent, so a change in
        // that layout breaks this lookup.
        View scanButton = ((ViewGroup) s.scanText.getParent()).getChildAt(5);
        // Tapping the scan button while the scan runs brings up the dialog whose stop button is
        // used next.
        scanButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_stop).performClick();
        assertTrue(s.isFinishing());
        // Stopping opens the pending list at once, without waiting for the hung request.
        assertEquals(PendingActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        hung.close();
        // After the hung request is released, no second pending list may open within 15 tries,
        // about 3 s.
        assertNull(next(s, 15));
    }

    /** Idles until done, 10 s at most. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 100 ms sleep plus an idle; on timeout it returns silently and
        // leaves the next assertion to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) TestApps.idle(100);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Idles until the screen opens another, or gives up after about tries * 0.2 s. */
    private static Intent next(Activity a, int tries) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < tries && started == null; i++) {
            TestApps.idle(200);
            started = shadowOf(a).getNextStartedActivity();
        }
        // Null when nothing started within tries rounds.
        return started;
    }

    private static String lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Throws IndexOutOfBoundsException if nothing was broadcast, since the index is then -1.
        return sent.get(sent.size() - 1).getAction();
    }
}
