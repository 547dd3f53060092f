// Stand-in for androidx WindowDecorActionBar: the support action bar over the window's platform
// ActionBar (the theme's action bar).
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class WindowDecorActionBar extends ActionBar {
    public final android.app.ActionBar platformBar;

    public WindowDecorActionBar(android.app.ActionBar platformBar) {
        this.platformBar = platformBar;
    }

    @Override
    public void setHomeAsUpIndicator(Drawable indicator) {
        platformBar.setHomeAsUpIndicator(indicator);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platformBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        platformBar.setDisplayShowHomeEnabled(showHome);
    }
}
