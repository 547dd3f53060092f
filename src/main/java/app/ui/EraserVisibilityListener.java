/*
 * Eraser callback that shows or hides the activity's statusView on the UI thread: visibility 0
 * sets it GONE, 1 sets it VISIBLE, and other values change nothing. State changes post an empty
 * runnable.
 */
package app.ui;

import android.view.View;

import app.editor.filter.EraserView;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;

public class EraserVisibilityListener implements EraserView.EraserListener {
    public final NewEraserActivity activity;

    public EraserVisibilityListener(NewEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(final int visibility) {
        // runOnUiThread keeps the statusView update on the UI thread whatever thread delivers the
        // callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visibility == 0) {
                    EraserVisibilityListener.this.activity.statusView.setVisibility(View.GONE);
                }
                if (visibility == 1) {
                    EraserVisibilityListener.this.activity.statusView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStateChanged(int state) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
