// Stand-in for Glide's entry point: a working stand-in whose request manager hands the model to RequestBuilder, which sets it on Android's own ImageView.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /**
     * A new manager on every call, where Glide reuses one per context.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
