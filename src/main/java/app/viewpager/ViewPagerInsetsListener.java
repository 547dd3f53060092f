package app.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import b.i.m.j_2;
import b.i.m.l_2;
import b.i.m.u;

/**
 * Gives every pager child the same insets and returns them with each side reduced to the smallest
 * value any child's result reports.
 */
public class ViewPagerInsetsListener implements j_2 {
    public final Rect insets;
    public final ViewPager pager;

    public ViewPagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.insets = new Rect();
    }

    @Override
    public u a(View view, u windowInsets) {
        windowInsets = l_2.M(view, windowInsets);
        // When g() is true, the insets come back unchanged and no child is visited.
        if (windowInsets.g()) {
            return windowInsets;
        }
        Rect rect = this.insets;
        rect.left = windowInsets.b();
        rect.top = windowInsets.d();
        rect.right = windowInsets.c();
        rect.bottom = windowInsets.a();
        int childCount = this.pager.getChildCount();
        // Each side keeps the minimum. For example, left 24 with children reporting 24 and 0 gives
        // 0.
        for (int i = 0; i < childCount; i++) {
            u u2 = l_2.e(this.pager.getChildAt(i), windowInsets);
            rect.left = Math.min(u2.b(), rect.left);
            rect.top = Math.min(u2.d(), rect.top);
            rect.right = Math.min(u2.c(), rect.right);
            rect.bottom = Math.min(u2.a(), rect.bottom);
        }
        return windowInsets.h(rect.left, rect.top, rect.right, rect.bottom);
    }
}
