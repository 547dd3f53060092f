// Stand-in for Google Mobile Ads' InterstitialAd: loadAd marks it loaded and posts the listener's
// f() (loaded) on the main looper; show(), once loaded, posts a() (closed): the ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public c.e.b.b.a.c_2 listener;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(c.e.b.b.a.c_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.f());
        }
    }

    public void show() {
        if (loaded && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a());
        }
    }
}
