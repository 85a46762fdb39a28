package usage;

/**
 * Marks the screen that shows the usage list.
 */
public interface UsageListener {
}
