// Stand-in for androidx AppCompatActivity under its obfuscated name: r() is getSupportActionBar(),
// q() the delegate.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class h_2 extends AppCompatActivity {
    public a_2 r() {
        return (a_2) getSupportActionBar();
    }

    public k_2 q() {
        return getDelegate();
    }
}
