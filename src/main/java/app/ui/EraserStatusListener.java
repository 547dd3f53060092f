/*
 * Eraser callback that copies the eraser's visibility code onto the activity's statusView on the
 * UI thread. A code of 0 hides the view with GONE, 1 shows it, and any other value leaves it as it
 * is. State changes post an empty runnable to the UI thread.
 */
package app.ui;

import android.view.View;

import app.editor.filter.EraserView;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;

public class EraserStatusListener implements EraserView.EraserListener {
    public final NewEraserActivity activity;

    public EraserStatusListener(NewEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(final int visible) {
        // Posting through runOnUiThread means statusView is changed only on the UI thread,
        // whichever thread raises the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible == 0) {
                    EraserStatusListener.this.activity.statusView.setVisibility(View.GONE);
                }
                if (visible == 1) {
                    EraserStatusListener.this.activity.statusView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStateChanged(int currentState) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
