package app.ui;

import app.editor.filter.BitmapUtils;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;

/**
 * Fills the backdrop view with the tile resource at the view's size, then shows the feathered
 * bitmap in the result view.
 */
public class ApplyBitmapRunnable implements Runnable {
    public final FeatherActivity activity;

    public ApplyBitmapRunnable(FeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.backgroundView.setImageBitmap(BitmapUtils.createTiledBitmap(this.activity, this.activity.tileResId, this.activity.viewWidth, this.activity.viewHeight));
        this.activity.resultView.setImageBitmap(this.activity.featheredBitmap);
    }
}
