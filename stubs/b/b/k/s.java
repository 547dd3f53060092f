// Stand-in for androidx ToolbarActionBar: a Toolbar acting as the action bar. It shows the title
// and the up icon, fills the toolbar's menu through the window callback c (onCreatePanelMenu and
// onPreparePanel, so the activity's onCreateOptionsMenu/onPrepareOptionsMenu run) and hands item
// clicks to c.onMenuItemSelected, which reaches onOptionsItemSelected.
package b.b.k;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class s extends a_2 {
    public final Toolbar a;
    public final Window.Callback c;
    public Drawable d;
    public boolean b;

    public s(Toolbar toolbar, CharSequence title, Window.Callback callback) {
        this.a = toolbar;
        this.c = callback;
        toolbar.setTitle(title);
        toolbar.setOnMenuItemClickListener(item -> c.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
    }

    @Override
    public void setHomeAsUpIndicator(Drawable indicator) {
        d = indicator;
        if (b) {
            a.setNavigationIcon(indicator);
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        b = showHomeAsUp;
        a.setNavigationIcon(showHomeAsUp ? d : null);
    }

    // A toolbar shows no separate home logo, so there is nothing to switch.
    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
    }

    @Override
    public boolean invalidateOptionsMenu() {
        Menu menu = a.getMenu();
        menu.clear();
        if (!c.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !c.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            menu.clear();
        }
        return true;
    }
}
