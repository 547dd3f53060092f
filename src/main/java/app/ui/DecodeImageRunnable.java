/*
 * Background-thread step of the eraser import. It decodes AppState.imageUri, scaled by the larger
 * canvas side, into activity.tempBitmap, rescales it to fit the canvas when needed, and sets
 * loadFailed on a null result or on a caught error. It ends by dismissing progressDialog, which
 * fires the listener that builds the eraser views.
 */
package app.ui;

import app.editor.filter.AppState;
import app.editor.filter.BitmapUtils;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;

public class DecodeImageRunnable implements Runnable {
    public final NewEraserActivity activity;

    public DecodeImageRunnable(NewEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The decode target is the longer canvas side; for example, a 720x1280 canvas gives a
            // size of 1280.
            int size = this.activity.canvasWidth > this.activity.canvasHeight ? this.activity.canvasWidth : this.activity.canvasHeight;
            this.activity.tempBitmap = BitmapUtils.decodeScaledFromUri(AppState.imageUri, this.activity, size);
            // The bitmap is rescaled when either side overflows the canvas or when both sides are
            // smaller. On a 720x1280 canvas, a 600x1280 bitmap is kept as it is, while a 600x1000
            // one is scaled.
            if (this.activity.tempBitmap.getWidth() > this.activity.canvasWidth || this.activity.tempBitmap.getHeight() > this.activity.canvasHeight || this.activity.tempBitmap.getWidth() < this.activity.canvasWidth && this.activity.tempBitmap.getHeight() < this.activity.canvasHeight) {
                this.activity.tempBitmap = BitmapUtils.scaleToFit(this.activity.tempBitmap, this.activity.canvasWidth, this.activity.canvasHeight);
            }
            if (this.activity.tempBitmap == null) {
                this.activity.loadFailed = true;
            }
            // Keeps the spinner on screen for one second before it is dismissed.
            Thread.sleep(1000);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            this.activity.loadFailed = true;
            this.activity.progressDialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
            this.activity.loadFailed = true;
            this.activity.progressDialog.dismiss();
        }
        this.activity.progressDialog.dismiss();
    }
}
