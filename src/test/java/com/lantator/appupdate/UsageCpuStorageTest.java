/*
 * Tests the usage, CPU and storage screens with fixed inputs. The activity manager shadow reports
 * 8 GB total and 3 GB available RAM, usage access is set through the app-ops shadow, usage events
 * are fed to the usage-stats shadow, and storage stats are registered for the data directory. The
 * locale is forced to US in setUp and restored in tearDown, because the expected texts depend on
 * number and time formatting.
 */
package com.lantator.appupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.activities.AppUsageActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UsageCpuStorageTest {
    /**
     * Captured when the test instance is created, which is before setUp changes the default.
     */
    private final Locale saved = Locale.getDefault();

    @Before
    public void setUp() {
        Locale.setDefault(Locale.US);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 8L << 30 is 8 GiB and 3L << 30 is 3 GiB, so used is 5 GiB and its share is 5/8 = 62.5%,
        // which the screens show as 62.
        info.totalMem = 8L << 30;
        info.availMem = 3L << 30;
        shadowOf((ActivityManager) TestApps.context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    private static void usageAccess(int mode) {
        // Sets the usage-stats op for this app's own uid and package, the pair an access check for
        // this app looks up.
        shadowOf((AppOpsManager) TestApps.context().getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), TestApps.context().getPackageName(), mode);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutUsageAccessThePromptOpensUsageAccessSettings() {
        usageAccess(AppOpsManager.MODE_IGNORED);
        AppUsageActivity activity = Robolectric.buildActivity(AppUsageActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.permissionLayout.getVisibility());
        assertEquals(View.GONE, activity.usedAppsList.getVisibility());
        activity.findViewById(R.id.allowUsagePermission_tv).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void withUsageAccessUsedAppsAreListedBySession() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        TestApps.install("com.example.notes", "Notes", "1.0", 0, 10);
        TestApps.install("com.example.camera", "Camera", "1.0", 0, 10);
        // The list covers today until now: keep the events (up to 82 s back) and the query on one
        // day.
        Calendar midnight = Calendar.getInstance();
        // day is milliseconds since local midnight. Within 90 s after midnight it sleeps until 90
        // s past, and after 86,340,000 (23:59:00) it sleeps until 90 s into the next day, since
        // 86,490,000 is one day plus 90,000.
        long now = midnight.getTimeInMillis();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long day = now - midnight.getTimeInMillis();
        if (day < 90_000 || day > 86_340_000) {
            Thread.sleep(day < 90_000 ? 90_000 - day : 86_490_000 - day);
        }
        // t is 82 s before now, so the last event at t + 80 s is 2 s in the past.
        long t = System.currentTimeMillis() - 82_000;
        UsageStatsManager usm = (UsageStatsManager) TestApps.context().getSystemService(Context.USAGE_STATS_SERVICE);
        // Notes: 65 s, closed when Camera comes up. Camera: 5 s, closed when Notes comes back, too
        // short to count as a launch. Notes' last session is still open at the end.
        shadowOf(usm).addEvent("com.example.notes", t, 1);
        // Event type 1 is UsageEvents.Event.MOVE_TO_FOREGROUND and 2 is MOVE_TO_BACKGROUND.
        shadowOf(usm).addEvent("com.example.notes", t + 65_000, 2);
        shadowOf(usm).addEvent("com.example.camera", t + 66_000, 1);
        shadowOf(usm).addEvent("com.example.camera", t + 71_000, 2);
        shadowOf(usm).addEvent("com.example.notes", t + 72_000, 1);
        shadowOf(usm).addEvent("com.example.notes", t + 80_000, 2);
        AppUsageActivity activity = Robolectric.buildActivity(AppUsageActivity.class).setup().get();
        assertEquals(View.GONE, activity.permissionLayout.getVisibility());
        // Rows arrive from background work, so this polls up to 200 rounds of 50 ms plus an idle
        // until any appear.
        for (int i = 0; i < 200 && activity.usedAppsList.rows.getChildCount() == 0; i++) {
            TestApps.idle(50);
        }
        assertEquals(2, activity.usedAppsList.rows.getChildCount());
        SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        // Most recently used first.
        View camera = activity.usedAppsList.rows.getChildAt(0);
        assertEquals("Camera", text(camera, R.id.usedAppName_tv));
        // The count has no space before Times, and Camera's 5 s shows as 0 m.
        assertEquals("0Times", text(camera, R.id.launchAmount_tv));
        assertEquals("0 m", text(camera, R.id.spentTime_tv));
        // Camera's time is that of its background event at t + 71 s, in the 12-hour hh:mm:ss a
        // format.
        assertEquals(time.format(new Date(t + 71_000)), text(camera, R.id.LastLaunchTime_tv));
        View notes = activity.usedAppsList.rows.getChildAt(1);
        assertEquals("Notes", text(notes, R.id.usedAppName_tv));
        assertEquals("1Times", text(notes, R.id.launchAmount_tv));
        assertEquals("1 m", text(notes, R.id.spentTime_tv));
        // Notes' time is the end of its 65 s session, not that of its later events.
        assertEquals(time.format(new Date(t + 65_000)), text(notes, R.id.LastLaunchTime_tv));
        assertNotNull(((ImageView) notes.findViewById(R.id.appUsage_iv)).getDrawable());
    }

    @Test
    public void cpuScreenListsCpuInfoAndRam() throws Exception {
        File cpuinfo = new File("/proc/cpuinfo");
        // The expected row count is the number of lines with ": " in the host's own /proc/cpuinfo,
        // or 0 where the file is absent, so the test follows the machine it runs on.
        long lines = cpuinfo.exists() ? Files.readAllLines(cpuinfo.toPath()).stream().filter(l -> l.contains(": ")).count() : 0;
        activity_cpu activity = Robolectric.buildActivity(activity_cpu.class).setup().get();
        assertEquals(lines, activity.cpuFeatureList.rows.getChildCount());
        // 5 GB is total minus available RAM.
        assertEquals("System and apps:  5 GB", activity.systemAppsMemoryText.getText().toString());
        assertEquals("Available RAM:  3 GB", activity.availableRamText.getText().toString());
        assertEquals("Total RAM:  8 GB", activity.totalRamText.getText().toString());
        // The progress is checked only after 600 ms of looper time have passed; 62 comes from 5 of
        // 8 GB used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(62, activity.ramProgress.getProgress());
    }

    @Test
    public void storageScreenShowsRamAndInternalStorage() {
        // The arguments are block count, free blocks and available blocks; with the shadow's
        // 4096-byte blocks that is 4 GiB total, 1 GiB free and 3 GiB used, or 75%.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        storage activity = Robolectric.buildActivity(storage.class).setup().get();
        assertEquals("Used\t5 GB", activity.usedRamText.getText().toString());
        assertEquals("Free\t3 GB", activity.freeRamText.getText().toString());
        assertEquals("Total\t8 GB", activity.totalRamText.getText().toString());
        assertEquals(62f, activity.ramDonutProgress.getProgress(), 0f);
        assertEquals("Used\t3 GB", activity.usedInternalText.getText().toString());
        assertEquals("Free\t1 GB", activity.freeInternalText.getText().toString());
        assertEquals("Total\t4 GB", activity.totalInternalText.getText().toString());
        assertEquals(75f, activity.internalDonutProgress.getProgress(), 0f);
        // No removable volume is mounted here, so the external section stays hidden.
        assertEquals(View.GONE, activity.externalStorageLayout.getVisibility());
    }

    @Test
    public void formatBytesScalesBy1024() {
        // Built without setup, so formatBytes must work on activities that were never created.
        activity_cpu cpu = Robolectric.buildActivity(activity_cpu.class).get();
        storage storage = Robolectric.buildActivity(storage.class).get();
        long[] bytes = {0, 1536, 1023};
        // 0 gives a bare 0 with no unit, 1536 becomes 1.5 KB, and 1023 stays in bytes, with a US
        // grouping comma.
        String[] texts = {"0", "1.5 KB", "1,023 B"};
        for (int i = 0; i < bytes.length; i++) {
            assertEquals(texts[i], cpu.formatBytes(bytes[i]));
            assertEquals(texts[i], storage.formatBytes(bytes[i]));
        }
    }
}
