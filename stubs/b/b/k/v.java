// Stand-in for androidx WindowDecorActionBar: the support action bar over the window's platform
// ActionBar (the theme's action bar).
package b.b.k;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class v extends a_2 {
    public final ActionBar a;

    public v(ActionBar platformBar) {
        this.a = platformBar;
    }

    @Override
    public void setHomeAsUpIndicator(Drawable indicator) {
        a.setHomeAsUpIndicator(indicator);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        a.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        a.setDisplayShowHomeEnabled(showHome);
    }
}
