/*
 * Deferred action keyed by id, run by AdManager either right away or after its interstitial
 * closes. For id 11 the target must be the MainActivity, which starts the settings screen; other
 * ids do nothing.
 */
package app.callback;

import android.content.Intent;

import com.lantator.appupdate.activities.MainActivity;
import com.lantator.appupdate.settings;

/**
 * What runs after AdManager.showWithCallback, chosen by id. 11 opens the settings screen.
 */
public final class DialogCallback {
    public final int id;
    public final Object target;

    public DialogCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    public final void perform() {
        switch (id) {
            case 11: {
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent(activity, settings.class));
                break;
            }
        }
    }
}
