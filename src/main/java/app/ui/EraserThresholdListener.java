/*
 * Seek bar listener that sets the eraser's fill threshold to progress plus 10. When a source
 * bitmap is loaded and no fill is running, it also starts a FillTask from EraserView.seedPoint.
 */
package app.ui;

import android.widget.SeekBar;

import app.editor.filter.EraserView;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;

public class EraserThresholdListener implements SeekBar.OnSeekBarChangeListener {
    public final NewEraserActivity activity;

    public EraserThresholdListener(NewEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EraserView padview = this.activity.eraserView;
        if (padview != null) {
            // For example, progress 20 gives a threshold of 30.
            padview.setThreshold(seekBar.getProgress() + 10);
            // Start a fill pass only when none is running yet
            if (!(padview.sourceBitmap == null || padview.fillRunning)) {
                // The flag is raised before execute, so progress events that arrive during the
                // pass do not launch a second task.
                padview.fillRunning = true;
                padview.new FillTask(EraserView.seedPoint).execute(new Void[0]);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
