/*
 * Runs a main-menu action by id, with target holding the activity that starts it. For id 13 it
 * tries the system update settings screen and falls back to device info when no activity handles
 * that intent; other ids do nothing. AdManager calls perform when an interstitial shown directly
 * is closed.
 */
package app.callback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.lantator.appupdate.activities.MainActivity;

/**
 * A main-menu action that may wait for an interstitial to close, chosen by id. 13 is Phone
 * Update.
 */
public final class ActionListener {
    public final int id;
    public final Object target;

    public ActionListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    public final void perform() {
        switch (id) {
            case 13: {
                MainActivity activity = (MainActivity) target;
                // Not every device has a system update screen; the device info screen is the
                // nearest one that all have.
                try {
                    activity.startActivity(new Intent("android.settings.SYSTEM_UPDATE_SETTINGS"));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
                }
                break;
            }
        }
    }
}
