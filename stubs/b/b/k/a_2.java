// Stand-in for androidx ActionBar under its obfuscated name: n/o/m are the named setters, h() the
// teardown called when another action bar replaces this one.
package b.b.k;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;

public abstract class a_2 extends ActionBar {
    public void n(Drawable indicator) {
        setHomeAsUpIndicator(indicator);
    }

    public void o(boolean showHomeAsUp) {
        setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void m(boolean showHome) {
        setDisplayShowHomeEnabled(showHome);
    }

    public void h() {
    }
}
