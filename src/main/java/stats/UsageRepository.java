/*
 * Two static slots for a shared repository; only instance is volatile across threads.
 */
package stats;

/**
 * The usage screen keeps one shared instance and replaces latest on every load.
 */
public class UsageRepository {
    public static volatile UsageRepository instance;
    public static UsageRepository latest;

    public UsageRepository() {
    }
}
