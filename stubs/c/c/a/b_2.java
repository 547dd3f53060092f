// Stand-in for Glide's Glide: d(context) is Glide.with(context), the request manager.
package c.c.a;

import android.content.Context;

public class b_2 {
    public static h_2 d(Context context) {
        return new h_2();
    }
}
