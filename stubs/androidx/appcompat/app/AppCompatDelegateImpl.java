// Stand-in for androidx AppCompatDelegateImpl: holds the host, its window and the window's own
// callback, the support action bar, the menu inflater and the title. initWindowDecorActionBar() puts
// the window's action bar (WindowDecorActionBar) in mActionBar when the theme has one;
// invalidateOptionsMenu() refills the options menu.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.Window;

public class AppCompatDelegateImpl {
    public final Object mHost;
    public final Window mWindow;
    public final Window.Callback mAppCompatWindowCallback;
    public ActionBar mActionBar;
    public MenuInflater mMenuInflater;
    public CharSequence mTitle;

    public AppCompatDelegateImpl(Activity activity) {
        this.mHost = activity;
        this.mWindow = activity.getWindow();
        this.mAppCompatWindowCallback = mWindow.getCallback();
        this.mTitle = activity.getTitle();
    }

    public void initWindowDecorActionBar() {
        if (mActionBar == null && mHost instanceof Activity && ((Activity) mHost).getActionBar() != null) {
            mActionBar = new WindowDecorActionBar(((Activity) mHost).getActionBar());
        }
    }

    public void invalidateOptionsMenu() {
        if (mActionBar == null || !mActionBar.invalidateOptionsMenu()) {
            mWindow.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        }
    }
}
