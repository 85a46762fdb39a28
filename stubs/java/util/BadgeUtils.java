// Stand-in for ShortcutBadger: a working stand-in that sends the launcher's badge-count broadcast with Android's own Intent.
package util;

import android.content.Context;
import android.content.Intent;

import badge.BadgeException;

public class BadgeUtils {

    public static void setBadgeCount(Context context, int count) throws BadgeException {
        String packageName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Launchers key the badge by the launcher activity, so there is nothing to badge without one.
        if (launchIntent == null || launchIntent.getComponent() == null) {
            throw new BadgeException("No launcher activity in " + packageName);
        }
        // Only the generic broadcast here; ShortcutBadger first picks a launcher-specific badger.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
