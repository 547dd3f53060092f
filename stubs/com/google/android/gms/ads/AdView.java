// Stand-in for Google Mobile Ads' banner AdView: an empty banner (a FrameLayout with no child, so it
// takes no room); loadAd(request) fills nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
