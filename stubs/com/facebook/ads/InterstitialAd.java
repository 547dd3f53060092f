// Stand-in for the Facebook Audience Network InterstitialAd: loadAd() reports onError (no fill) on
// the main looper, so show() is never reached through onAdLoaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.reportNoFill(this, listener);
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
