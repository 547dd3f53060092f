// Stand-in for androidx WindowInsetsCompat (obfuscated name) over android.view.WindowInsets:
// a bottom, b left, c right, d top (system window insets), g consumed, h replace.
package b.i.m;

import android.view.WindowInsets;

public class u {
    public final WindowInsets insets;

    public u(WindowInsets insets) {
        this.insets = insets;
    }

    public int a() {
        return insets.getSystemWindowInsetBottom();
    }

    public int b() {
        return insets.getSystemWindowInsetLeft();
    }

    public int c() {
        return insets.getSystemWindowInsetRight();
    }

    public int d() {
        return insets.getSystemWindowInsetTop();
    }

    public boolean g() {
        return insets.isConsumed();
    }

    public u h(int left, int top, int right, int bottom) {
        return new u(insets.replaceSystemWindowInsets(left, top, right, bottom));
    }
}
