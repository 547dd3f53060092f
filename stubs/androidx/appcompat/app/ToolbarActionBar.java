// Stand-in for androidx ToolbarActionBar: a Toolbar acting as the action bar. It shows the title
// and the up icon, fills the toolbar's menu through the window callback mWindowCallback
// (onCreatePanelMenu and onPreparePanel, so the activity's onCreateOptionsMenu/onPrepareOptionsMenu
// run) and hands item clicks to its onMenuItemSelected, which reaches onOptionsItemSelected.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class ToolbarActionBar extends ActionBar {
    public final Toolbar mDecorToolbar;
    public final Window.Callback mWindowCallback;
    public Drawable homeAsUpIndicator;
    public boolean showHomeAsUp;

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, Window.Callback callback) {
        this.mDecorToolbar = toolbar;
        this.mWindowCallback = callback;
        toolbar.setTitle(title);
        toolbar.setOnMenuItemClickListener(item -> mWindowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
    }

    @Override
    public void setHomeAsUpIndicator(Drawable indicator) {
        homeAsUpIndicator = indicator;
        if (showHomeAsUp) {
            mDecorToolbar.setNavigationIcon(indicator);
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        this.showHomeAsUp = showHomeAsUp;
        mDecorToolbar.setNavigationIcon(showHomeAsUp ? homeAsUpIndicator : null);
    }

    // A toolbar shows no separate home logo, so there is nothing to switch.
    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
    }

    @Override
    public boolean invalidateOptionsMenu() {
        Menu menu = mDecorToolbar.getMenu();
        menu.clear();
        if (!mWindowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !mWindowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            menu.clear();
        }
        return true;
    }
}
