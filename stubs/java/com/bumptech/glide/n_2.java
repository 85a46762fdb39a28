// Stand-in for Glide's RequestBuilder: a working stand-in that sets a Drawable model on Android's own ImageView.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class n_2 {
    /**
     * A Drawable, or null for no image.
     */
    public final Object a;

    public n_2(Object model) {
        this.a = model;
    }

    public n_2 j() {
        return this;
    }

    public void w(ImageView view) {
        view.setImageDrawable((Drawable) a);
    }
}
