/*
 * Runs when the filter loading dialog is dismissed. Depending on the loading flag set by
 * EffectsLoadRunnable, it either reports a failure and closes the screen or shows the horizontal
 * list of filter previews.
 */
package app.typography.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ObdeLia.photoediting.art.typography.EffectsFilterActivity;

public class EffectsDismissListener implements DialogInterface.OnDismissListener {
    public final EffectsFilterActivity activity;

    public EffectsDismissListener(EffectsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // loading is true here when loading threw or the original bitmap was missing.
        if (activity.loading) {
            Toast.makeText(activity, "Image is too large", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // FilterAdapter is an inner class of the activity, so it is created through an
            // activity instance.
            EffectsFilterActivity.FilterAdapter mAdapter = activity.new FilterAdapter(activity, activity.filterItems);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            // 0 is LinearLayoutManager.HORIZONTAL, so the previews scroll sideways.
            layoutManager.setOrientation(0);
            activity.filterRecycler.setLayoutManager(layoutManager);
            activity.filterRecycler.setAdapter(mAdapter);
            activity.filterRecycler.setVisibility(View.VISIBLE);
        }
    }
}
