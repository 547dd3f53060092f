/*
 * Pager adapter that builds one ImageView per ImageItem and loads its file path through Glide,
 * then adds the view to the container and removes it again when the pager lets go of that page.
 */
package app.typography.ui.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.editor.filter.ImageItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full page per image file of the list.
 */
public class PreviewAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<ImageItem> images;

    public PreviewAdapter(Context context, ArrayList<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        Glide.with(context).load(images.get(position).path).into(page);
        // The page fills the whole container, and returning it makes it the key that destroyItem
        // receives later.
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
