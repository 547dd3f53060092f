/*
 * Click listener that finishes the held preview activity, closing that screen and returning to the
 * one below it.
 */
package app.typography.ui;

import android.view.View;

import com.ObdeLia.photoediting.art.typography.ImagePreviewActivity;

public class CloseActivityClickListener implements View.OnClickListener {

    public final ImagePreviewActivity activity;

    public CloseActivityClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
