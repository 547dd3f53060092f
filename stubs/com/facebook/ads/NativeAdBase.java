// Stand-in for the Facebook Audience Network NativeAdBase: loadAd() reports onError (no fill) on the
// main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class NativeAdBase implements Ad {
    public NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    public void unregisterView() {
    }
}
