// Stand-in for androidx DividerItemDecoration (obfuscated name): the theme's list divider, which
// the stand-in RecyclerView draws between its rows (along the rows' own orientation).
package b.t.d;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class l_2 {
    public final Drawable a;

    public l_2(Context context, int orientation) {
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.a = attrs.getDrawable(0);
        attrs.recycle();
    }
}
