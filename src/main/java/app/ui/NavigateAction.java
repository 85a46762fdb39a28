/*
 * Runnable that NavigationGate's handler runs once an interstitial is dismissed, with the id
 * choosing the destination and target holding what it needs. Ids 0 to 3 and 7 start an activity
 * from the MainActivity target; 4 to 6 record a list type in AppController and then open
 * AppListActivity; 8 takes an ItemClickListener target, reads its adapter and position, and hands
 * that row's AppInfoItem to the adapter's listener.
 */
package app.ui;

import android.content.Intent;

import com.lantator.appupdate.AppController;
import com.lantator.appupdate.activities.AppListActivity;
import com.lantator.appupdate.activities.AppUsageActivity;
import com.lantator.appupdate.activities.MainActivity;
import com.lantator.appupdate.activities.StartScanActivity;
import com.lantator.appupdate.activity_cpu;
import com.lantator.appupdate.apkextractor.SplashActivity;
import com.lantator.appupdate.storage;

import app.model.AppInfoItem;
import app.model.AppListType;
import app.ui2.AppListAdapter;
import app.ui2.ItemClickListener;

/**
 * What a click does once the interstitial it showed is closed, chosen by id. 0 to 7 are the main
 * menu's targets and open the screen the same way the menu's direct path does; 8 delivers an app
 * list row's item.
 */
public final class NavigateAction implements Runnable {
    public final int id;
    public final Object target;

    public NavigateAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent(activity, AppUsageActivity.class));
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent(activity, SplashActivity.class));
                break;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                // This case and the storage case build the intent from the application context
                // while the others use the activity; either way the screen is started from the
                // activity.
                activity.startActivity(new Intent(activity.getApplicationContext(), activity_cpu.class));
                break;
            }
            case 3: {
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent(activity.getApplicationContext(), storage.class));
                break;
            }
            // AppListActivity reads the stored list type to know which apps to show.
            case 4:
                openAppList(AppListType.UserAppUpdate);
                break;
            case 5:
                openAppList(AppListType.SystemAppUpdate);
                break;
            case 6:
                openAppList(AppListType.UnInstallApp);
                break;
            case 7: {
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent(activity, StartScanActivity.class));
                break;
            }
            case 8: {
                ItemClickListener click = (ItemClickListener) target;
                AppListAdapter adapter = (AppListAdapter) click.target;
                // The position was fixed when the row was clicked, but the item is read only now,
                // after the ad, from the adapter's current list.
                AppInfoItem item = (AppInfoItem) adapter.items.get(click.position);
                // With no listener set, the click is dropped, as on the direct path.
                if (adapter.listener != null) {
                    adapter.listener.onItemSelected(item);
                }
                break;
            }
        }
    }

    /**
     * The value is stored before the activity starts, so the list screen finds it when it reads
     * the setting; e.g. UnInstallApp stores 3.
     */
    private void openAppList(AppListType type) {
        MainActivity activity = (MainActivity) target;
        AppController.setSelectedActivity(type.getValue());
        activity.startActivity(new Intent(activity.getApplicationContext(), AppListActivity.class));
    }
}
