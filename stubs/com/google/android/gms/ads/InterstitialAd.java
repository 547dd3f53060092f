// Stand-in for Google Mobile Ads' InterstitialAd: loadAd marks it loaded and posts the listener's
// onAdLoaded() on the main looper; show(), once loaded, posts onAdClosed(): the ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public AdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
        }
    }

    public void show() {
        if (loaded && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdClosed());
        }
    }
}
