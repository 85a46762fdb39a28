/*
 * Click listener keyed by id, with the target it acts on; for id 2 the target must be the
 * SplashActivity, which opens MainActivity. Other ids do nothing.
 */
package base;

import android.content.Intent;
import android.view.View;

import com.lantator.appupdate.SplashActivity;
import com.lantator.appupdate.activities.MainActivity;

/**
 * Click handlers chosen by id. 2 is the splash's continue button.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ClickHandler(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 2: {
                SplashActivity activity = (SplashActivity) target;
                // The menu is started before the splash finishes, so there is always a screen to
                // show.
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finished, so back from the menu leaves the app instead of returning here.
                activity.finish();
                break;
            }
        }
    }
}
