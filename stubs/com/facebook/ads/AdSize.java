// Stand-in for the Facebook Audience Network AdSize: only the banner size that the callers name.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
