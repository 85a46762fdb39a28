/*
 * Container with one public field, item, which is set from outside.
 */
package app.model;

import android.app.Activity;

/**
 * Holds the menu item MainActivity is filling in.
 */
public final class MenuItemHolder {
    public MenuItem item;

    public MenuItemHolder(Activity activity) {
    }
}
