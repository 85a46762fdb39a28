/*
 * Declares a single action that opens the app list screen; it takes nothing and returns nothing.
 */
package callback;

/**
 * Called to open the screen listing the apps to share.
 */
public interface AppsListCallback {
    void onShowAppsList();
}
