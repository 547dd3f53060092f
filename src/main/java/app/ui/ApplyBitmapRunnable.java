/*
 * Refreshes the feather screen: it fills templateImage with a bitmap tiled from templateRes at
 * screen width by canvas height, then shows currentBitmap in mainImage.
 */
package app.ui;

import app.editor.filter.BitmapUtils;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;

public class ApplyBitmapRunnable implements Runnable {
    public final FeatherActivity activity;

    public ApplyBitmapRunnable(FeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.templateImage.setImageBitmap(BitmapUtils.createTiledBitmap(this.activity, this.activity.templateRes, this.activity.screenWidth, this.activity.canvasHeight));
        this.activity.mainImage.setImageBitmap(this.activity.currentBitmap);
    }
}
