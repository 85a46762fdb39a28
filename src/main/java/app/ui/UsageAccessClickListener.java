/*
 * Opens the system usage access settings on any click; the new-task flag is set because the start
 * comes from the controller instance, not from the clicked view's activity.
 */
package app.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lantator.appupdate.AppController;

public final class UsageAccessClickListener implements View.OnClickListener {
    public static final UsageAccessClickListener INSTANCE = new UsageAccessClickListener();

    @Override
    public final void onClick(final View view) {
        AppController.instance.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
