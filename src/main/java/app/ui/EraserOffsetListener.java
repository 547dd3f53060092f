/*
 * Seek bar listener that passes the bar's value to the eraser as an offset, shifted down by 150,
 * and redraws; it ignores changes made before eraserView exists.
 */
package app.ui;

import android.widget.SeekBar;

import app.editor.filter.EraserView;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;

public class EraserOffsetListener implements SeekBar.OnSeekBarChangeListener {
    public final NewEraserActivity activity;

    public EraserOffsetListener(NewEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EraserView padview = this.activity.eraserView;
        if (padview != null) {
            // For example, progress 225 gives an offset of 75, and progress 0 gives -150.
            padview.setOffset(progress - 150);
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
