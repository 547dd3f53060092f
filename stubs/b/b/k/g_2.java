// Stand-in for androidx AlertDialog under its obfuscated name; its builder a_2 is the Builder with
// a() create, b() negative button, c() positive button, d() view.
package b.b.k;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class g_2 extends AlertDialog {
    public g_2(Context context) {
        super(context);
    }

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }

        public g_2 a() {
            g_2 dialog = new g_2(a.a);
            a.apply(dialog);
            return dialog;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public a_2 d(View view) {
            setView(view);
            return this;
        }
    }
}
