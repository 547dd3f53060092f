package app.typography.ui;

import android.content.Intent;

import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;
import com.ObdeLia.photoediting.art.typography.SplashScreenActivity;
import com.google.android.gms.ads.AdListener;

/**
 * onAdClosed() opens image selection and finishes the splash so Back cannot return to it.
 * onAdFailedToLoad() and onAdLoaded() do nothing.
 */
public class SplashAdCallback extends AdListener {
    public final SplashScreenActivity activity;

    public SplashAdCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent i = new Intent(activity, ImageSelectionActivity.class);
        activity.startActivity(i);
        activity.finish();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
    }
}
