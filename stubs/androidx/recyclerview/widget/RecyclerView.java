// Stand-in for androidx RecyclerView: a view that creates and binds one row per adapter item and
// lays the rows out in a scrolling line or grid set by its LinearLayoutManager/GridLayoutManager.
// Every notify (mObservable.notifyChanged(), notifyDataSetChanged, notifyItemRangeRemoved) rebinds
// all rows; rows are not recycled.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {
    public Adapter adapter;
    public LinearLayoutManager layoutManager;
    public LinearLayout list;
    public DividerItemDecoration divider;
    public DefaultItemAnimator itemAnimator;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
        removeAllViews();
        // A GridLayoutManager is shown as one vertical column whatever its orientation, unlike the
        // real grid, which lays out spanCount items across each row.
        boolean horizontal = manager.mOrientation == LinearLayout.HORIZONTAL && !(manager instanceof GridLayoutManager);
        list = new LinearLayout(getContext());
        list.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(list, horizontal ? new LayoutParams(-2, -1) : new LayoutParams(-1, -2));
        addView(scroller, new LayoutParams(-1, -1));
        rebind();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.mObservable.view = null;
        }
        adapter = newAdapter;
        // A null adapter throws here, unlike RecyclerView, which accepts null and clears its rows.
        newAdapter.mObservable.view = this;
        rebind();
    }

    // Rows appear at once; there is no move or change to animate, so the animator is only kept.
    public void setItemAnimator(DefaultItemAnimator animator) {
        itemAnimator = animator;
    }

    public void addItemDecoration(DividerItemDecoration decoration) {
        // A second decoration replaces the first, while RecyclerView keeps and draws every
        // decoration that was added.
        divider = decoration;
        rebind();
    }

    public void rebind() {
        if (adapter == null || list == null) {
            return;
        }
        list.removeAllViews();
        if (divider != null) {
            list.setDividerDrawable(divider.mDivider);
            list.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            layoutManager.add(list, holder.itemView, position);
        }
    }

    public static abstract class Adapter {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            mObservable.notifyChanged();
        }
    }

    // The adapter's link to the view showing it; notifyChanged() rebinds that view.
    public static class AdapterDataObservable {
        public RecyclerView view;

        public void notifyChanged() {
            if (view != null) {
                view.rebind();
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
