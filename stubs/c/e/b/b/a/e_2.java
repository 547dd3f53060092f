// Stand-in for Google Mobile Ads' AdRequest under its obfuscated name: a thin subclass of
// com.google.android.gms.ads.AdRequest; new e_2.a_2().b() is new AdRequest.Builder().build().
package c.e.b.b.a;

import com.google.android.gms.ads.AdRequest;

public class e_2 extends AdRequest {
    public static class a_2 {
        public e_2 b() {
            return new e_2();
        }
    }
}
