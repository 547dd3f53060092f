// Stand-in for androidx ViewCompat (obfuscated name), insets part: M is onApplyWindowInsets, e is
// dispatchApplyWindowInsets, and setOnApplyWindowInsetsListener installs a j_2 on a view.
package b.i.m;

import android.view.View;

public class l_2 {
    public static u M(View view, u insets) {
        return new u(view.onApplyWindowInsets(insets.insets));
    }

    public static u e(View view, u insets) {
        return new u(view.dispatchApplyWindowInsets(insets.insets));
    }

    public static void setOnApplyWindowInsetsListener(View view, j_2 listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.a(v, new u(insets)).insets);
    }
}
