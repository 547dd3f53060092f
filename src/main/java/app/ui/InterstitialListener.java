/*
 * Interstitial ad listener that shows the activity's interstitialAd as soon as it finishes loading
 * and logs the error message when loading fails. Display, dismissal, click and impression events
 * are ignored.
 */
package app.ui;

import android.util.Log;

import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialListener implements InterstitialAdListener {
    public final BackgroundActivity activity;

    public InterstitialListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("erooororrrrrrrrrr", "" + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Because the ad is shown from the load callback, it appears without any separate show
        // call after loading.
        this.activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
