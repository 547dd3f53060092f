/*
 * Runs on a background thread started by OpacitySeekListener. It posts an alpha update to the UI
 * thread, waits 100 ms and then dismisses the progress dialog it was given.
 */
package app.typography.ui;

import android.app.ProgressDialog;
import android.widget.SeekBar;

public class OpacityApplyRunnable implements Runnable {
    public final SeekBar seekBar;
    public final OpacitySeekListener listener;
    public final ProgressDialog progressDialog;

    public OpacityApplyRunnable(OpacitySeekListener listener, SeekBar seekBar, ProgressDialog progressDialog) {
        this.listener = listener;
        this.seekBar = seekBar;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            // View changes must happen on the UI thread, so the update is posted rather than run
            // here.
            listener.activity.runOnUiThread(new OpacityUpdateRunnable());
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even if posting or sleeping throws.
        progressDialog.dismiss();
    }

    public class OpacityUpdateRunnable implements Runnable {
        public OpacityUpdateRunnable() {
        }

        @Override
        public void run() {
            // Alpha is progress divided by the bar's maximum. For example, 50 of 100 gives 0.5.
            // The float casts avoid integer division, which would make every value below the
            // maximum 0.
            float alpha = ((float) listener.activity.opacityProgress) / ((float) seekBar.getMax());
            listener.activity.canvasLayout.setAlpha(alpha);
            listener.activity.canvasLayout.invalidate();
        }
    }
}
