// Stand-in for Glide's RequestBuilder: a working stand-in that sets a Drawable model on Android's own ImageView.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RequestBuilder {
    /**
     * A Drawable, or null for no image.
     */
    public final Object model;

    public RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder j() {
        return this;
    }

    /**
     * Synchronous and only for a Drawable model, where Glide loads asynchronously from many kinds
     * of model.
     */
    public void into(ImageView view) {
        view.setImageDrawable((Drawable) model);
    }
}
