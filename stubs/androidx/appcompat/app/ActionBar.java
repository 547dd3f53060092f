// Stand-in for androidx ActionBar: the support action bar, backed by the window's platform
// ActionBar (WindowDecorActionBar) or by a Toolbar (ToolbarActionBar).
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public abstract class ActionBar {
    public abstract void setHomeAsUpIndicator(Drawable indicator);

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setDisplayShowHomeEnabled(boolean showHome);

    // Refills the options menu itself when it owns one; false leaves it to the window.
    public boolean invalidateOptionsMenu() {
        return false;
    }

    // The teardown called when another action bar replaces this one.
    public void onDestroy() {
    }
}
