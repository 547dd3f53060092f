/*
 * Resizes the filter screen's main layout to the largest box that fits inside its current size and
 * keeps the original image's aspect ratio. It does this by making a scaled copy of the original
 * and taking that copy's dimensions.
 */
package app.typography.ui;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import app.editor.filter.AppState;

import com.ObdeLia.photoediting.art.typography.EffectsFilterActivity;

public class EffectsPreviewRunnable implements Runnable {
    public final EffectsFilterActivity activity;

    public EffectsPreviewRunnable(EffectsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EffectsFilterActivity activity = this.activity;
        // getWidth and getHeight are 0 until the layout has been laid out, so this must run after
        // layout.
        int viewWidth = activity.layoutMain.getWidth();
        int viewHeight = activity.layoutMain.getHeight();

        Bitmap original = AppState.originalBitmap;
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        // fit the image's aspect ratio into the view size
        if (originalWidth >= originalHeight) {
            // Example: a 1200x800 image in a 900x900 layout gives scaledHeight 600, which fits, so
            // the box is 900x600.
            int scaledHeight = (originalHeight * viewWidth) / originalWidth;
            if (scaledHeight > viewHeight) {
                scaledHeight = (viewWidth * viewHeight) / scaledHeight;
                viewWidth = scaledHeight;
            } else {
                viewHeight = scaledHeight;
            }
        } else {
            int scaledWidth = (originalWidth * viewHeight) / originalHeight;
            if (scaledWidth > viewWidth) {
                // Example: a 600x1200 image in a 400x1000 layout gives scaledWidth 500, which is
                // too wide, so the height becomes 1000*400/500 = 800 and the box is 400x800.
                int scaledHeight = (viewHeight * viewWidth) / scaledWidth;
                viewHeight = scaledHeight;
            } else {
                viewWidth = scaledWidth;
            }
        }
        // The scaled bitmap is used only for its width and height.
        Bitmap resized = Bitmap.createScaledBitmap(original, viewWidth, viewHeight, true);
        activity.layoutMain.setLayoutParams(
                new RelativeLayout.LayoutParams(resized.getWidth(), resized.getHeight()));
    }
}
