// Stand-in for androidx AppCompatActivity: a platform Activity whose support action bar wraps the
// window's own ActionBar (or the Toolbar that a screen installs through the delegate b.b.k.k_2).
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuInflater;

import b.b.k.k_2;

public class AppCompatActivity extends Activity {
    public k_2 delegate;

    public k_2 getDelegate() {
        if (delegate == null) {
            delegate = new k_2(this);
        }
        return delegate;
    }

    public ActionBar getSupportActionBar() {
        k_2 d = getDelegate();
        d.F();
        return d.j;
    }

    @Override
    public MenuInflater getMenuInflater() {
        k_2 d = getDelegate();
        if (d.k == null) {
            d.k = new MenuInflater(this);
        }
        return d.k;
    }
}
