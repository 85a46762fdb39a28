/*
 * Opens the multi-app link sharing screen from the main extractor activity. Both callbacks, n from
 * k3_2 and onShowAppsList from AppsListCallback, start the same activity.
 */
package app.extractor.ui;

import android.content.Intent;

import androidx.appcompat.widget.k3_2;

import com.lantator.appupdate.apkextractor.ActivityShareAmultipleAppsLink;
import com.lantator.appupdate.apkextractor.MainActivityExtractor;

import callback.AppsListCallback;

/**
 * Opens the apps list sharing screen
 */
public final class ExtractorAppsListCallback implements k3_2, AppsListCallback {
    public final MainActivityExtractor extractor;

    /**
     * Apps list callback
     *
     * @param extractor  main activity
     */
    public ExtractorAppsListCallback(MainActivityExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public final void n() {
        MainActivityExtractor context = this.extractor;
        // An explicit Intent names the target class, and the held activity serves as both the
        // context and the starter.
        context.startActivity(new Intent(context, ActivityShareAmultipleAppsLink.class));
    }

    @Override
    public final void onShowAppsList() {
        MainActivityExtractor ctx = this.extractor;
        ctx.startActivity(new Intent(ctx, ActivityShareAmultipleAppsLink.class));
    }
}
