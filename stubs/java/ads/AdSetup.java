// Plain stand-in for the ad SDK's per-app setup object handed to its init listener.
package ads;

import android.content.Context;

public class AdSetup {

    public static AdSetup from(Context context) {
        return new AdSetup();
    }
}
