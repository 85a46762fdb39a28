// Stand-in for the app-usage library's holder: a working stand-in keeping the last usage list in memory.
package bot.box.appusage.utils;

import java.util.List;

public class UsageHolder {
    public static UsageHolder instance;

    public List apps;
    public long totalUsage;
}
