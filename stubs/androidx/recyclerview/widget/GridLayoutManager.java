// Stand-in for androidx GridLayoutManager: rows of spanCount equal-width cells, top to bottom.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class GridLayoutManager extends LinearLayoutManager {
    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    public void add(LinearLayout list, View cell, int position) {
        // Nests cells in one LinearLayout row per spanCount items; androidx's GridLayoutManager
        // places views itself without nested layouts.
        if (position % spanCount == 0) {
            LinearLayout row = new LinearLayout(list.getContext());
            row.setWeightSum(spanCount);
            list.addView(row, -1, -2);
        }
        LinearLayout.LayoutParams params = cell.getLayoutParams() instanceof ViewGroup.MarginLayoutParams margins
                ? new LinearLayout.LayoutParams(margins) : new LinearLayout.LayoutParams(0, -2);
        params.width = 0;
        params.weight = 1;
        ((LinearLayout) list.getChildAt(list.getChildCount() - 1)).addView(cell, params);
    }
}
