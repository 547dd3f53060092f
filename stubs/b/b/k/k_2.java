// Stand-in for androidx AppCompatDelegateImpl: holds the host e, its window g and the window's own
// callback h, the support action bar j, the menu inflater k and the title l. F() puts the window's
// action bar (b.b.k.v) in j when the theme has one; g() refills the options menu.
package b.b.k;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.Window;

public class k_2 {
    public final Object e;
    public final Window g;
    public final Window.Callback h;
    public a_2 j;
    public MenuInflater k;
    public CharSequence l;

    public k_2(Activity activity) {
        this.e = activity;
        this.g = activity.getWindow();
        this.h = g.getCallback();
        this.l = activity.getTitle();
    }

    public void F() {
        if (j == null && e instanceof Activity && ((Activity) e).getActionBar() != null) {
            j = new v(((Activity) e).getActionBar());
        }
    }

    public void g() {
        if (j == null || !j.invalidateOptionsMenu()) {
            g.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        }
    }
}
