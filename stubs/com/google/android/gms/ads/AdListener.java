// Stand-in for Google Mobile Ads' AdListener: onAdClosed(), onAdFailedToLoad(int), onAdLoaded();
// all no-ops.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
