// Plain stand-in for the consent SDK's registry: one per process, holding the consent provider.
package consent;

import android.content.Context;

public class ConsentRegistry {
    public static final ConsentRegistry INSTANCE = new ConsentRegistry();
    public final ConsentProvider provider = new ConsentProvider();

    public static ConsentRegistry from(Context context) {
        return INSTANCE;
    }
}
