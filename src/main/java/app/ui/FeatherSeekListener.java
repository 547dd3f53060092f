/*
 * Feather seek bar listener that acts only when the user releases the thumb. It blurs
 * AppState.bitmap by the bar's progress through blurShadow, stores the result as currentBitmap and
 * shows it in mainImage.
 */
package app.ui;

import android.widget.SeekBar;

import app.editor.filter.AppState;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;

public class FeatherSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FeatherActivity activity;

    public FeatherSeekListener(FeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Zero shows the original bitmap and leaves currentBitmap as it was.
        if (seekBar.getProgress() == 0) {
            this.activity.mainImage.setImageBitmap(AppState.bitmap);
            return;
        }
        // Because the blur runs on release and not on each change, blurShadow runs once per drag.
        this.activity.mainImage.setImageBitmap(this.activity.currentBitmap = this.activity.blurShadow(AppState.bitmap, seekBar.getProgress()));
    }
}
