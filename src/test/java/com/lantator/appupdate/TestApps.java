/*
 * Sets up what the screen tests run against. Packages are registered with Robolectric's shadow
 * package manager, each with a real temp APK file and a launcher activity. The store setting in
 * AppController's preferences is pointed at a live server, at an address where nothing answers, or
 * at a socket that never replies. The menu helpers build MainActivity, find a button by its text
 * and return the intent its click started, and idle lets background threads run by sleeping before
 * it drains the main looper.
 */
package com.lantator.appupdate;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantator.appupdate.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import store.StoreServer;

/** What the tests share: installed apps with launcher entries, the store stand-in, the looper. */
final class TestApps {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs a launchable package whose APK is a real file of the given size in the test's temp
     * folder. flags 0 makes a user app, ApplicationInfo.FLAG_SYSTEM a system app.
     */
    static PackageInfo install(String packageName, String label, String version, int flags, int apkBytes)
            throws IOException {
        // createTempFile adds a random part to the name, so installing one package twice gives two
        // files; deleteOnExit removes them only when the JVM ends.
        File apk = File.createTempFile(packageName, ".apk");
        apk.deleteOnExit();
        // The file is apkBytes zero bytes long, so anything reading the APK's size sees exactly
        // that number, 10 for every install in these tests.
        Files.write(apk.toPath(), new byte[apkBytes]);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        // Fixed install and update times keep any date shown for the package the same on every
        // run.
        info.firstInstallTime = 1_600_000_000_000L;
        info.lastUpdateTime = 1_700_000_000_000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context().getPackageManager()).installPackage(info);
        // The activity name is made up; with the MAIN/LAUNCHER filter added below, the package
        // shows up in launcher-intent queries, which the package record alone would not do.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
        return info;
    }

    /** Starts the store stand-in with stubs/store/store.txt and points the store setting at it. */
    static StoreServer store() throws IOException {
        // Port 0 lets the system pick a free port, so detailsPrefix has to supply the URL with the
        // port actually bound.
        StoreServer server = StoreServer.start(0, Paths.get("stubs/store/store.txt"));
        // commit writes synchronously, so the new URL is in place before the test builds any
        // screen.
        AppController.editor.putString("StoreUrl", server.detailsPrefix()).commit();
        return server;
    }

    /** Points the store setting at a port where nothing answers. */
    static void noStore() {
        // Port 9 on loopback normally has no listener, so connections are refused at once rather
        // than waiting for a timeout.
        AppController.editor.putString("StoreUrl", "http://127.0.0.1:9/store/apps/details?id=").commit();
    }

    /** A store that accepts and never answers holds each request until closed. */
    static ServerSocket hungStore() throws IOException {
        // The backlog of 50 lets connections queue although accept is never called, so a client
        // connects and then waits for a reply that never comes; the caller must close the socket.
        ServerSocket hung = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        AppController.editor.putString("StoreUrl", "http://127.0.0.1:" + hung.getLocalPort() + "/?id=").commit();
        return hung;
    }

    /** Opens the main menu and taps the button with that label; returns the intent it started. */
    static Intent fromMenu(String label) {
        // setup runs the menu through create, start and resume, so its buttons exist before the
        // search.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        button(menu.getWindow().getDecorView(), label).performClick();
        // Null if the click started no activity.
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Returns the first Button whose text equals label, searching depth-first, or null if none;
     * unlike StartTest's walk it does not check isShown, so a hidden button can match.
     */
    static View button(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs what the main looper has due, after giving background work the time it needs. */
    static void idle(long backgroundMillis) throws InterruptedException {
        // The sleep is real time for the background threads; idle then runs only what is due on
        // the main looper at its current clock time.
        Thread.sleep(backgroundMillis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
