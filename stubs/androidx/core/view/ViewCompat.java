// Stand-in for androidx ViewCompat, insets part: onApplyWindowInsets, dispatchApplyWindowInsets, and
// setOnApplyWindowInsetsListener installs an OnApplyWindowInsetsListener on a view.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return new WindowInsetsCompat(view.onApplyWindowInsets(insets.insets));
    }

    public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return new WindowInsetsCompat(view.dispatchApplyWindowInsets(insets.insets));
    }

    /**
     * A null listener is still wrapped here, whereas androidx clears the view's listener.
     */
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).insets);
    }
}
