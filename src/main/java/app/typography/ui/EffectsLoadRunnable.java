/*
 * Builds one preview bitmap for each filter name in the background. Entry 0 is the unfiltered
 * original, and each later entry comes from running that index's GPUImage filter over the
 * original. Any failure sets the activity's loading flag. In every case the activity's progress
 * dialog is dismissed last, so whatever runs on dismiss can read loading and the filter items.
 */
package app.typography.ui;

import android.graphics.Bitmap;

import app.editor.filter.AppState;
import app.editor.filter.FilterItem;
import app.editor.filter.FilterTools;

import com.ObdeLia.photoediting.art.typography.EffectsFilterActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

import java.util.ArrayList;

public class EffectsLoadRunnable implements Runnable {
    public final EffectsFilterActivity activity;

    public EffectsLoadRunnable(EffectsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Filter definitions must be set up before filterList.filters is indexed below.
            EffectsFilterActivity.initFilters(activity);
            activity.filterItems = new ArrayList<FilterItem>();
            // filterList.filters needs at least filterNames.length entries.
            for (int i = 0; i < activity.filterNames.length; i++) {
                Bitmap bm = AppState.originalBitmap;
                if (i == 0) {
                    // The first entry holds the original bitmap itself, not a filtered copy.
                    activity.filterItems.add(new FilterItem(bm));
                } else {
                    activity.previewFilter = FilterTools.createFilterForType(activity, activity.filterList.filters.get(i));
                    // A new GPUImage is created for each filter and kept on the activity as the
                    // current preview renderer.
                    activity.previewRenderer = new GPUImage(activity);
                    GPUImage renderer = activity.previewRenderer;
                    GPUImageFilter filter = renderer.mFilter = activity.previewFilter;
                    GPUImageRenderer queue = renderer.mRenderer;
                    // The filter is also queued on the renderer so it is installed on the render
                    // thread before the bitmap is produced.
                    queue.runOnDraw(new GPUImageRenderer.SetFilterRunnable(queue, filter));
                    renderer.requestRender();
                    Bitmap resultBitmap = activity.previewRenderer.getBitmapWithFilterApplied(bm);
                    activity.filterItems.add(new FilterItem(resultBitmap));
                }
            }
            // A missing original also counts as a failure for the dismiss handler.
            if (AppState.originalBitmap == null)
                activity.loading = true;
            // Holds the progress dialog on screen for at least one more second after the previews
            // are built.
            Thread.sleep(1000);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // loading is set before the dialog is dismissed, so any code that runs on dismiss
            // already sees the failure.
            activity.loading = true;
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            activity.loading = true;
            activity.progressDialog.dismiss();
        }
        // Runs on every path, including after the dismiss calls in the catch blocks.
        activity.progressDialog.dismiss();
    }
}
