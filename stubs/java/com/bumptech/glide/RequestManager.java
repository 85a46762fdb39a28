// Stand-in for Glide's RequestManager: a working stand-in that starts a RequestBuilder for the model.
package com.bumptech.glide;

public class RequestManager {

    public RequestBuilder load(Object model) {
        return new RequestBuilder(model);
    }
}
