// Stand-in for androidx ViewPager: shows the adapter's current page full size, pages with
// setCurrentItem or a horizontal swipe, and tells the listeners in mOnPageChangeListeners
// (onPageSelected(position) when the page changes). Like the real pager it installs app.viewpager.ViewPagerInsetsListener on itself.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewCompat;

import app.viewpager.ViewPagerInsetsListener;

public class ViewPager extends ViewGroup {
    public List<OnPageChangeListener> mOnPageChangeListeners;
    public PagerAdapter adapter;
    public int current;
    public int shownPosition;
    public Object shownPage;
    public float downX;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new ViewPagerInsetsListener(this));
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            clearPage();
            adapter.pager = null;
        }
        adapter = newAdapter;
        current = 0;
        if (newAdapter != null) {
            newAdapter.pager = this;
        }
        populate();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    // The page changes at once; smooth is accepted but nothing scrolls.
    public void setCurrentItem(int item, boolean smooth) {
        if (adapter == null) {
            return;
        }
        int previous = current;
        current = Math.max(0, Math.min(item, adapter.getCount() - 1));
        populate();
        // Only onPageSelected is sent; onPageScrolled and onPageScrollStateChanged, which
        // ViewPager reports during drags and scrolls, are never called here.
        if (current != previous && mOnPageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                listener.onPageSelected(current);
            }
        }
    }

    public void clearPage() {
        if (shownPage != null) {
            adapter.destroyItem(this, shownPosition, shownPage);
            shownPage = null;
        }
        removeAllViews();
    }

    public void populate() {
        if (adapter == null) {
            return;
        }
        clearPage();
        // Only the current page is instantiated, while ViewPager also keeps the neighbouring pages
        // created (offscreen page limit 1 by default).
        if (current < adapter.getCount()) {
            shownPosition = current;
            shownPage = adapter.instantiateItem(this, current);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        // A swipe counts only if the finger has moved more than a quarter of the width by
        // ACTION_UP, and the page never follows the finger, unlike ViewPager, which drags pages
        // along and also turns them on a fast fling.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 4f) {
            setCurrentItem(current + (event.getX() < downX ? 1 : -1), true);
            return true;
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
