// Plain stand-in for the consent SDK's consent information: consent is never required here.
package consent;

import runner.TaskRunner;

public class ConsentInformation {
    public final Object lock = new Object();
    /**
     * True while a consent info update is pending; guarded by lock.
     */
    public boolean updateRequested;
    public final TaskRunner runner = new TaskRunner();

    /**
     * No consent form is ever needed, so the app may always start its (stand-in) ads.
     */
    public boolean canRequestAds() {
        return true;
    }
}
