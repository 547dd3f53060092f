// Stand-in for androidx PagerAdapter: the pages of a ViewPager. instantiateItem adds page position
// to the container and returns it, destroyItem takes it away; notifyDataSetChanged re-shows the
// pager's current page (the last one if the current is gone).
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public ViewPager pager;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.setCurrentItem(pager.current, false);
        }
    }
}
