/*
 * Listener for the creations screen's native ad. Most callbacks only log under the activity's
 * logTag, with the media download logged at error level. On load it places an ad options view into
 * the ad choices container.
 */
package app.typography.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ObdeLia.photoediting.art.typography.MyCreationActivity;
import com.ObdeLia.photoediting.art.typography.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

public class NativeAdCallback implements NativeAdListener {
    public final MyCreationActivity activity;

    public NativeAdCallback(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e(activity.logTag, "Native ad finished downloading all assets.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(activity.logTag, "Native ad is loaded and ready to be displayed!");
        NativeAdBase nativeAd = activity.nativeAd;
        // Callbacks for any ad other than the activity's current nativeAd, or for when none is
        // set, are ignored.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Drops any earlier view registration before the container is rebuilt.
        nativeAd.unregisterView();
        LayoutInflater.from(activity);
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, null);
        // Clearing first keeps repeated loads from stacking options views; index 0 puts the new
        // one first.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d(activity.logTag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(activity.logTag, "Native ad impression logged!");
    }

    /**
     * A failed load is only logged with the error's message; nothing is retried.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        // Native ad failed to load
        Log.e(activity.logTag, "Native ad failed to load: " + error.getErrorMessage());
    }
}
