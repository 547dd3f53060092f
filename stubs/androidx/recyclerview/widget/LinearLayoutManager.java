// Stand-in for androidx LinearLayoutManager: rows in one line, mOrientation the orientation
// (0 horizontal, 1 vertical), setOrientation sets it; reverse puts the last row first.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    public int mOrientation;
    public boolean reverse;

    public LinearLayoutManager(Context context) {
        this(LinearLayout.VERTICAL, false);
    }

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.mOrientation = orientation;
        this.reverse = reverseLayout;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void add(LinearLayout list, View row, int position) {
        list.addView(row, reverse ? 0 : position);
    }
}
