/*
 * Seek bar listener that passes each new progress value straight to effectView as the brightness.
 * It ignores the start and stop of a drag.
 */
package app.typography.ui;

import android.widget.SeekBar;

import com.ObdeLia.photoediting.art.typography.EditActivity;

public class EffectStrengthListener implements SeekBar.OnSeekBarChangeListener {

    public final EditActivity activity;

    public EffectStrengthListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Contrast stays at 1.0. Brightness is the raw progress, with no scaling to a range.
        activity.effectView.setContrastAndBrightness(1.0F, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
