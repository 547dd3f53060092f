// Stand-in for androidx RecyclerView: a view that creates and binds one row per adapter item
// (e_2: a() count, c() view type, e() create, d() bind) and lays the rows out in a scrolling line
// or grid set by its LinearLayoutManager/GridLayoutManager. Every notify (a.b(),
// notifyDataSetChanged, notifyItemRangeRemoved) rebinds all rows; rows are not recycled.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import b.t.d.k_2;
import b.t.d.l_2;

public class RecyclerView extends FrameLayout {
    public e_2 adapter;
    public LinearLayoutManager layoutManager;
    public LinearLayout list;
    public l_2 divider;
    public k_2 itemAnimator;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
        removeAllViews();
        boolean horizontal = manager.s == LinearLayout.HORIZONTAL && !(manager instanceof GridLayoutManager);
        list = new LinearLayout(getContext());
        list.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(list, horizontal ? new LayoutParams(-2, -1) : new LayoutParams(-1, -2));
        addView(scroller, new LayoutParams(-1, -1));
        rebind();
    }

    public void setAdapter(e_2 newAdapter) {
        if (adapter != null) {
            adapter.a.view = null;
        }
        adapter = newAdapter;
        newAdapter.a.view = this;
        rebind();
    }

    // Rows appear at once; there is no move or change to animate, so the animator is only kept.
    public void setItemAnimator(k_2 animator) {
        itemAnimator = animator;
    }

    public void g(l_2 decoration) {
        divider = decoration;
        rebind();
    }

    public void rebind() {
        if (adapter == null || list == null) {
            return;
        }
        list.removeAllViews();
        if (divider != null) {
            list.setDividerDrawable(divider.a);
            list.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        for (int position = 0; position < adapter.a(); position++) {
            a0 holder = adapter.e(this, adapter.c(position));
            adapter.d(holder, position);
            layoutManager.add(list, holder.itemView, position);
        }
    }

    public static abstract class e_2 {
        public final Observer a = new Observer();

        public abstract int a();

        public abstract void d(a0 holder, int position);

        public abstract a0 e(ViewGroup parent, int viewType);

        public long b(int position) {
            return -1;
        }

        public int c(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            a.b();
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            a.b();
        }
    }

    // The adapter's link to the view showing it; b() rebinds that view.
    public static class Observer {
        public RecyclerView view;

        public void b() {
            if (view != null) {
                view.rebind();
            }
        }
    }

    public static class a0 {
        public final View itemView;

        public a0(View itemView) {
            this.itemView = itemView;
        }
    }
}
