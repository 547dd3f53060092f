package com.ObdeLia.photoediting.art.typography;

import android.app.Activity;
import android.os.Bundle;

import app.typography.ui.SplashAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The start: loads and shows an interstitial; SplashAdCallback opens the home screen when it closes.
 */
public class SplashScreenActivity extends Activity {
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new SplashAdCallback(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.show();
    }
}
