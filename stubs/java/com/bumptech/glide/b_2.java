// Stand-in for Glide's entry point: a working stand-in that hands the model to n_2, which sets it on Android's own ImageView.
package com.bumptech.glide;

import android.content.Context;

public class b_2 {
    // One object stands for the loader, its retriever and its request manager, since nothing
    // here differs per context.
    public final b_2 o = this;

    public static b_2 a(Context context) {
        return new b_2();
    }

    public b_2 b(Context context) {
        return this;
    }

    public n_2 k(Object model) {
        return new n_2(model);
    }
}
