// Stand-in for androidx LinearLayoutManager: rows in one line, s the orientation (0 horizontal,
// 1 vertical), A1 sets it; reverse puts the last row first.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    public int s;
    public boolean reverse;

    public LinearLayoutManager(Context context) {
        this(LinearLayout.VERTICAL, false);
    }

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.s = orientation;
        this.reverse = reverseLayout;
    }

    public void A1(int orientation) {
        s = orientation;
    }

    public void add(LinearLayout list, View row, int position) {
        list.addView(row, reverse ? 0 : position);
    }
}
