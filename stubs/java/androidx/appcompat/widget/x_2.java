// Plain stand-in for the ad SDK's request parameters (query, publisher, app version, extras) read by LoadAppsTask.
package androidx.appcompat.widget;

import java.util.HashMap;
import java.util.Map;

public class x_2 {
    public Object n;
    public Object l;
    public Object p;
    public Map<String, String> m = new HashMap<>();
}
