/*
 * Tracks the opacity seek bar. Each change only records the progress on the activity. When the
 * drag ends, it shows a blocking spinner and starts OpacityApplyRunnable on a new thread, which
 * applies the recorded value and dismisses the spinner.
 */
package app.typography.ui;

import android.app.ProgressDialog;
import android.widget.SeekBar;

import com.ObdeLia.photoediting.art.typography.EditActivity;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public OpacitySeekListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Only stored. The alpha is not applied until the drag ends.
        activity.opacityProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ProgressDialog loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("wait for a while");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        // The dialog is handed to the worker, which dismisses it after applying the new alpha.
        new Thread(new OpacityApplyRunnable(this, seekBar, loadingDialog)).start();
    }
}
