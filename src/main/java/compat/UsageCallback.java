/*
 * Holds an immutable pair of a mode number and a callback object, handed from the usage screen to
 * its loading task.
 */
package compat;

/**
 * Carries the usage screen to the task that loads the usage list, which fills the screen's list
 * when it is done.
 */
public final class UsageCallback {
    public final int mode;
    public final Object callback;

    public UsageCallback(int mode, Object callback) {
        this.mode = mode;
        this.callback = callback;
    }
}
