// Stand-in for Glide's RequestManager: asBitmap() and load(String) start a request.
package com.bumptech.glide;

public class RequestManager {
    public RequestBuilder asBitmap() {
        return new RequestBuilder();
    }

    public RequestBuilder load(String model) {
        RequestBuilder builder = new RequestBuilder();
        builder.model = model;
        builder.isModelSet = true;
        return builder;
    }
}
