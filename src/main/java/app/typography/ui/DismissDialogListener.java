/*
 * Dialog button listener whose onClick does nothing, so the button just closes the dialog through
 * the dialog's default behaviour.
 */
package app.typography.ui;

import android.content.DialogInterface;

import com.ObdeLia.photoediting.art.typography.ImagePreviewActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final ImagePreviewActivity activity;

    public DismissDialogListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
