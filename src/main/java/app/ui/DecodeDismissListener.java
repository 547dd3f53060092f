/*
 * Runs when the import progress dialog closes, and builds the eraser screen from the decoded
 * tempBitmap. On a failed load it shows a toast and finishes the activity. Otherwise it creates a
 * new EraserView and a tinted overlay ImageView, resets the three seek bars, swaps both views into
 * mainLayout at unit scale, hides the overlay and attaches an EraserStatusListener. It relies on
 * DecodeImageRunnable to set loadFailed or tempBitmap before dismissing the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.editor.filter.EraserView;
import com.ObdeLia.photoediting.art.typography.R;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;

public class DecodeDismissListener implements DialogInterface.OnDismissListener {
    public final NewEraserActivity activity;

    public DecodeDismissListener(NewEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // DecodeImageRunnable sets loadFailed on a null result or on any caught error; returning
        // here keeps the steps below from using a bitmap that was never decoded.
        if (this.activity.loadFailed) {
            Toast.makeText(this.activity, "error", Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        this.activity.eraserView = new EraserView(this.activity);
        this.activity.overlayView = new ImageView(this.activity);
        this.activity.eraserView.setImageBitmap(this.activity.tempBitmap);
        this.activity.overlayView.setImageBitmap(this.activity.tintBitmap(this.activity.tempBitmap));
        this.activity.eraserView.setTouchEnabled(false);
        this.activity.eraserView.setMODE(0);
        this.activity.eraserView.invalidate();
        this.activity.offsetSeekBar.setProgress(225);
        this.activity.radiusSeekBar.setProgress(18);
        this.activity.thresholdSeekBar.setProgress(20);
        RelativeLayout parent = this.activity.findViewById(R.id.main_rel_parent);
        RelativeLayout.LayoutParams pr = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        this.activity.mainLayout.removeAllViews();
        this.activity.mainLayout.setScaleX(1.0f);
        this.activity.mainLayout.setScaleY(1.0f);
        // The overlay is added first so that the eraser view, added after it, is drawn on top.
        this.activity.mainLayout.addView(this.activity.overlayView);
        this.activity.mainLayout.addView(this.activity.eraserView);
        // Setting the parent's own layout params back on it requests a fresh layout pass after the
        // children were replaced.
        parent.setLayoutParams(pr);
        this.activity.eraserView.invalidate();
        this.activity.overlayView.setVisibility(View.GONE);
        this.activity.tempBitmap.recycle();
        this.activity.eraserView.setActionListener(new EraserStatusListener(this.activity));
    }
}
