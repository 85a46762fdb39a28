/*
 * Walks from the splash screen to the main menu: the continue button must start MainActivity and
 * finish the splash, and the menu built from that same intent must then show exactly the listed
 * button texts in layout order.
 */
package com.lantator.appupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashContinuesToTheMainMenu() {
        // The store setting points at an address with no listener, so nothing started from these
        // screens depends on a running store.
        TestApps.noStore();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        assertTrue(splash.findViewById(R.id.continue_btn).isShown());
        splash.findViewById(R.id.continue_btn).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing is true once finish() has been called, so the splash must close itself when
        // it hands over to the menu.
        assertTrue(splash.isFinishing());

        // The menu is built from the very intent the splash started, so it sees whatever extras
        // the splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        List<String> shown = new ArrayList<>();
        buttons(main.getWindow().getDecorView(), shown);
        assertEquals(Arrays.asList("User app updates", "System app updates", "Uninstall apps", "Phone update",
                "Scan for updates", "Check all apps", "App usage", "APK extractor", "CPU and RAM", "Storage", "Settings"), shown);
    }

    /**
     * Depth-first walk that appends each Button's text in child order; isShown is false when the
     * view or any parent is not visible, so hidden buttons are left out of the expected list.
     */
    private static void buttons(View view, List<String> shown) {
        if (view instanceof Button && view.isShown()) shown.add(((Button) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
