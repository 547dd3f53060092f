// Stand-in for the Facebook Audience Network AdOptionsView (the AdChoices mark): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase nativeAd, ViewGroup adLayout) {
        super(context);
    }
}
