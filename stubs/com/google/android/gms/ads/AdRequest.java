// Stand-in for Google Mobile Ads' AdRequest and its Builder (c.e.b.b.a.e_2 is the obfuscated name).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
