package app.typography.ui;

import android.graphics.Bitmap;

import app.editor.filter.AppState;
import app.editor.filter.FilterItem;

import com.ObdeLia.photoediting.art.typography.EffectsFilterActivity;

import g.a.a.a.a.s0;
import g.a.a.a.a.t0;

import java.util.ArrayList;

/**
 * Builds one preview per filter name. Index 0 is the unfiltered original; every other index
 * renders through a fresh renderer.
 */
public class EffectsLoadRunnable implements Runnable {
    public final EffectsFilterActivity activity;

    public EffectsLoadRunnable(EffectsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EffectsFilterActivity.initFilters(activity);
            activity.filterItems = new ArrayList<FilterItem>();
            // filterList.filters needs at least filterNames.length entries.
            for (int i = 0; i < activity.filterNames.length; i++) {
                Bitmap bm = AppState.originalBitmap;
                if (i == 0) {
                    activity.filterItems.add(new FilterItem(bm));
                } else {
                    activity.previewFilter = a.a.b.b.a_2.v(activity, activity.filterList.filters.get(i));
                    activity.previewRenderer = new g.a.a.a.a.a_2(activity);
                    g.a.a.a.a.a_2 renderer = activity.previewRenderer;
                    g.a.a.a.a.u filter = renderer.c = activity.previewFilter;
                    s0 queue = renderer.a;
                    queue.d(new t0(queue, filter));
                    renderer.b();
                    Bitmap resultBitmap = activity.previewRenderer.a(bm);
                    activity.filterItems.add(new FilterItem(resultBitmap));
                }
            }
            // A null original still ends with loading set.
            if (AppState.originalBitmap == null)
                activity.loading = true;
            Thread.sleep(1000);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            activity.loading = true;
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            activity.loading = true;
            activity.progressDialog.dismiss();
        }
        // Dismisses on every path; after an error it runs a second time.
        activity.progressDialog.dismiss();
    }
}
