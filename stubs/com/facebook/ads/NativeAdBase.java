// Stand-in for the Facebook Audience Network NativeAdBase: loadAd() reports onError (no fill) on the
// main looper.
package com.facebook.ads;

public class NativeAdBase implements Ad {
    public NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.reportNoFill(this, listener);
    }

    public void unregisterView() {
    }
}
