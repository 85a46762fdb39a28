// Plain stand-in for the consent SDK's form loader: no consent form exists to load.
package forms;

import android.content.Context;

public class ConsentFormLoader {

    public ConsentFormLoader(Context context) {
    }
}
