// Stand-in for Material's Snackbar: a working stand-in on Android's own FrameLayout, shown over the screen by the SnackbarManager stand-in.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

public class Snackbar {

    /**
     * The theme's button and text styles; the caller picks the newer layout when both are set.
     */
    public static final int[] SNACKBAR_CONTENT_STYLE_ATTRS = {android.R.attr.buttonStyle, android.R.attr.textViewStyle};

    public final ViewGroup targetParent;
    public final FrameLayout view;
    /**
     * -2 indefinite, -1 short, 0 long, above 0 a time in ms.
     */
    public int duration;
    public final AccessibilityManager accessibilityManager;
    public final SnackbarManager.Callback managerCallback;

    public Snackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.targetParent = parent;
        this.view = new FrameLayout(context);
        this.view.addView(content);
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.managerCallback = new SnackbarManager.Callback(this);
        // The manager holds the callback only weakly; the view on screen keeps it alive until
        // its timeout removes it.
        this.view.setTag(this.managerCallback);
    }
}
