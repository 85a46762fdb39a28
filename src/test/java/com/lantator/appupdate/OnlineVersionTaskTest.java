/*
 * Checks the online version lookup three ways: a package the store lists gives its store version,
 * an unlisted one gives the NotFoundApp status text, and a store address where nothing answers
 * gives an empty string.
 */
package com.lantator.appupdate;

import static org.junit.Assert.assertEquals;

import app.model.AppStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.StoreServer;
import version.OnlineVersionTask;

@RunWith(RobolectricTestRunner.class)
public class OnlineVersionTaskTest {

    private static String check(String pkg) throws Exception {
        // get() blocks the test thread until the task's background work has returned its result,
        // so no looper idling is needed here.
        return new OnlineVersionTask().execute(pkg).get();
    }

    @Test
    public void listedUnlistedAndUnreachable() throws Exception {
        StoreServer store = TestApps.store();
        try {
            assertEquals("2.0", check("com.example.notes"));
            assertEquals(AppStatus.NotFoundApp.toString(), check("com.example.unlisted"));
        } finally {
            // Stopped in finally so a failed assertion still frees the server's port before the
            // unreachable case runs.
            store.stop();
        }
        TestApps.noStore();
        assertEquals("", check("com.example.notes"));
    }
}
