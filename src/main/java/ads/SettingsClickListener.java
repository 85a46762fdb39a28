/*
 * Handles taps on the settings screen's rows, one listener per row, with the id fixed at
 * construction selecting the action. Every action builds on the app's own package name: sharing
 * sends its store link as plain text through a chooser, rating opens the store listing, and both
 * policy rows defer to the activity's openWebsite.
 */
package ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lantator.appupdate.settings;

/**
 * The settings screen's rows: 0 share this app, 1 rate it, 2 privacy policy, 3 terms.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final settings activity;
    public final int id;

    public SettingsClickListener(settings activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        // Read once per tap; every store link below is built from it.
        String packageName = activity.getPackageName();
        switch (id) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                // The chooser lets the user pick the sharing app each time, instead of going to a
                // saved default.
                activity.startActivity(Intent.createChooser(intent, "Share via"));
                break;
            }
            case 1:
                // The market scheme needs a store app; without one the store's web page opens.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            case 2:
            case 3:
                activity.openWebsite();
                break;
        }
    }
}
