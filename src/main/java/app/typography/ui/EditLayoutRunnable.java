/*
 * After the edit activity has been laid out, sizes its canvas, bottom image and save layouts to
 * the mask bitmap and picks which bitmaps to show. The choice depends on AppState.showTypography.
 * When that is set, it builds a cut-out mask by clearing the mask wherever the original image has
 * any non-transparent pixel. Last, it starts TextOverlayRunnable on a new thread to fill the
 * canvas with text labels.
 */
package app.typography.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.editor.filter.AppState;

import com.ObdeLia.photoediting.art.typography.EditActivity;

public class EditLayoutRunnable implements Runnable {
    public final EditActivity activity;

    public EditLayoutRunnable(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EditActivity edit = this.activity;
        // Uses the measured size, so this must run after effectView has been measured. Until then
        // both values are 0.
        int viewWidth = edit.effectView.getMeasuredWidth();
        int viewHeight = edit.effectView.getMeasuredHeight();

        Bitmap source = AppState.originalBitmap;
        int originalWidth = source.getWidth();
        int originalHeight = source.getHeight();

        // fit the image's aspect ratio into the measured view size
        if (originalWidth >= originalHeight) {
            // Landscape or square case. For example, a 2000x1000 image in a 1000x800 view gives
            // scaledHeight 500, which fits, so viewHeight becomes 500. In a 1000x400 view, 500 is
            // too tall, so the width is cut to 1000*400/500 = 800 instead.
            int scaledHeight = (originalHeight * viewWidth) / originalWidth;
            if (scaledHeight > viewHeight) {
                scaledHeight = (viewWidth * viewHeight) / scaledHeight;
                viewWidth = scaledHeight;
            } else {
                viewHeight = scaledHeight;
            }
        } else {
            // Portrait case, mirrored. A 1000x2000 image in an 800x1000 view gives scaledWidth
            // 500, which fits, so viewWidth becomes 500.
            int scaledWidth = (originalWidth * viewHeight) / originalHeight;
            if (scaledWidth > viewWidth) {
                scaledWidth = (viewHeight * viewWidth) / scaledWidth;
                viewHeight = scaledWidth;
            } else {
                viewWidth = scaledWidth;
            }
        }

        Bitmap.createScaledBitmap(AppState.originalBitmap, viewWidth, viewHeight, true);
        // All three containers take the mask bitmap's pixel size, not the fitted view size
        // computed above.
        activity.canvasLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        AppState.maskBitmap.getWidth(),
                        AppState.maskBitmap.getHeight()));

        activity.bottomImage.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        AppState.maskBitmap.getWidth(),
                        AppState.maskBitmap.getHeight()));

        activity.saveLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        AppState.maskBitmap.getWidth(),
                        AppState.maskBitmap.getHeight()));

        // Without showTypography, the original goes to bottomImage and the mask to effectView.
        // Otherwise a cut-out mask is built and the roles swap.
        if (!AppState.showTypography) {
            activity.bottomImage.setImageBitmap(AppState.originalBitmap);
            activity.effectView.setBitmap(AppState.maskBitmap);
        } else {
            Bitmap original = AppState.originalBitmap;
            int resizeWidth = original.getWidth();
            int resizeHeight = original.getHeight();
            // The mask is scaled to the original's size so that the same array index refers to the
            // same pixel in both arrays.
            Bitmap resizeMask = Bitmap.createScaledBitmap(AppState.maskBitmap, resizeWidth, resizeHeight, true);

            int[] intResizeMask = new int[resizeWidth * resizeHeight];
            int[] intResizeOriginal = new int[resizeWidth * resizeHeight];

            // A stride equal to the width packs the rows back to back, so index i is row i /
            // width, column i % width.
            original.getPixels(intResizeOriginal, 0, resizeWidth, 0, 0, resizeWidth, resizeHeight);
            resizeMask.getPixels(intResizeMask, 0, resizeWidth, 0, 0, resizeWidth, resizeHeight);
            int size = resizeWidth * resizeHeight;
            // keep the mask only where the original image is transparent
            for (int i = 0; i < size; i++) {
                // Only pixels exactly equal to fully transparent (0) in the original keep their
                // mask colour. Every other pixel is cleared.
                if (intResizeOriginal[i] != Color.TRANSPARENT) {
                    intResizeMask[i] = Color.TRANSPARENT;
                }
            }

            // Uses the scaled mask's pixel config so setPixels writes into a matching format.
            activity.editedBitmap = Bitmap.createBitmap(resizeWidth, resizeHeight, resizeMask.getConfig());
            activity.editedBitmap.setPixels(intResizeMask, 0, resizeWidth, 0, 0, resizeWidth, resizeHeight);

            // Roles swap here: effectView gets the original, and bottomImage gets the cut-out
            // mask.
            activity.effectView.setBitmap(original);
            activity.bottomImage.setImageBitmap(activity.editedBitmap);
            activity.backImage.setImageBitmap(resizeMask);
        }

        // Runs on a new thread. TextOverlayRunnable hands the label building back to the UI thread
        // and later dismisses the activity's wait dialog.
        new Thread(new TextOverlayRunnable(this.activity)).start();
    }
}
