/*
 * Runs one activity under Robolectric with native graphics, so the window can be drawn into a real
 * bitmap. The class is the launcher activity or one named on the command line. The store server is
 * started before the activity and the StoreUrl setting is pointed at it, so any screen that asks
 * the store during setup gets an answer. After setup, dump() walks the visible view tree depth
 * first and collects every non-empty text with its view class. Its output and the screenshot's
 * size and path are printed together at the end.
 */
package com.lantator.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import store.StoreServer;

/**
 * Starts the app for a person: builds the launcher activity named by the manifest (or
 * -Dactivity=fully.qualified.Name), prints the visible texts of its view tree and saves a
 * screenshot of its window (target/launch.png, or -Dscreenshot=path). The app store stand-in runs
 * beside it with stubs/store/store.txt, and the store setting points at it.
 * Not matched by surefire's default includes, so plain `mvn test` skips it.
 *
 *   mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        StoreServer store = StoreServer.start(0, Paths.get("stubs/store/store.txt"));
        AppController.editor.putString("StoreUrl", store.detailsPrefix()).commit();
        Intent intent;
        // An empty activity property means the manifest's launcher entry is used, and its class
        // name is then needed to load the class by reflection.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            // A name given explicitly is resolved inside the app's own package.
            intent = new Intent().setClassName(ctx, name);
        }
        // No runtime check happens at this cast.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // visible() attaches the window and lays it out, so the decor view has a real width and
        // height. Bitmap.createBitmap rejects a width or height of zero.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();

        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        out.append("== ").append(name).append(" (").append(ctx.getPackageName()).append(")\n");
        dump(root, 0, out);

        File png = new File(System.getProperty("screenshot", "target/launch.png"));
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the decor view's whole tree into the bitmap. PNG is lossless, so the quality value
        // 100 has no effect.
        root.draw(new Canvas(bmp));
        try (FileOutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.append("== screenshot ").append(root.getWidth()).append('x').append(root.getHeight())
           .append(": ").append(png.getAbsolutePath()).append('\n');
        System.out.print(out);
        store.stop();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        // A hidden view ends the walk for its whole subtree, so texts inside a GONE or INVISIBLE
        // parent are never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are skipped. A TextView that is also a ViewGroup still has its children
            // visited below.
            if (t != null && t.length() > 0) {
                // Indents two spaces per level, with the decor view at level 0.
                out.append("  ".repeat(depth)).append(v.getClass().getSimpleName())
                   .append(": ").append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
