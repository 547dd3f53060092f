// Stand-in for androidx AppCompatActivity: a platform Activity whose support action bar wraps the
// window's own ActionBar (or the Toolbar that a screen installs through its AppCompatDelegateImpl).
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuInflater;

public class AppCompatActivity extends Activity {
    public AppCompatDelegateImpl delegate;

    public AppCompatDelegateImpl getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegateImpl(this);
        }
        return delegate;
    }

    public ActionBar getSupportActionBar() {
        AppCompatDelegateImpl d = getDelegate();
        d.initWindowDecorActionBar();
        return d.mActionBar;
    }

    @Override
    public MenuInflater getMenuInflater() {
        AppCompatDelegateImpl d = getDelegate();
        if (d.mMenuInflater == null) {
            d.mMenuInflater = new MenuInflater(this);
        }
        return d.mMenuInflater;
    }
}
