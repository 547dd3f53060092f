// Stand-in for androidx DividerItemDecoration: the theme's list divider, which the stand-in
// RecyclerView draws between its rows (along the rows' own orientation).
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class DividerItemDecoration {
    public final Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.mDivider = attrs.getDrawable(0);
        attrs.recycle();
    }
}
