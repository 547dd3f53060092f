// Stand-in for androidx OnApplyWindowInsetsListener (obfuscated name), over b.i.m.u insets.
package b.i.m;

import android.view.View;

public interface j_2 {
    u a(View view, u insets);
}
