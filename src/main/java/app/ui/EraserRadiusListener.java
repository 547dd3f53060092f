/*
 * Seek bar listener that sets the eraser's radius to progress plus 2 and redraws; it ignores
 * changes made before eraserView exists.
 */
package app.ui;

import android.widget.SeekBar;

import app.editor.filter.EraserView;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;

public class EraserRadiusListener implements SeekBar.OnSeekBarChangeListener {
    public final NewEraserActivity activity;

    public EraserRadiusListener(NewEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EraserView padview = this.activity.eraserView;
        if (padview != null) {
            // The +2 makes the radius 2 when the bar is at 0; for example, progress 18 gives a
            // radius of 20.
            padview.setRadius(progress + 2);
            this.activity.eraserView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
