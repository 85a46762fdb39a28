// Stand-in for Material's SnackbarContentLayout: a working stand-in on Android's own LinearLayout.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appworld.updateallapps.R;

/**
 * A LinearLayout whose message view is the child with id snackbar_text.
 */
public class SnackbarContentLayout extends LinearLayout {

    public SnackbarContentLayout(Context context) {
        super(context);
    }

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getMessageView() {
        return findViewById(R.id.snackbar_text);
    }
}
