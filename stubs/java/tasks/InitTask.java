// Plain stand-in for the consent SDK's tasks (merged kinds, picked by mode); mode 3 is the consent info update.
package tasks;

import android.app.Activity;

import consent.ConsentInformation;
import consent.ConsentRegistry;
import forms.ConsentFormLoader;
import params.RequestParameters;
import runner.TaskRunner;

public class InitTask implements Runnable {
    public final Activity activity;
    public final int mode;

    public InitTask(TaskRunner runner, Activity activity, RequestParameters parameters, ConsentFormLoader formLoader, ConsentCallback callback, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3: {
                // There is no consent server to ask, so the update ends at once with nothing
                // changed.
                ConsentInformation info = ConsentRegistry.from(activity).provider.getConsentInformation();
                synchronized (info.lock) {
                    info.updateRequested = false;
                }
                break;
            }
        }
    }
}
