/*
 * Dialog button handler that opens the activity's tips dialog through
 * BackgroundActivity.openTipsDialog, then cancels the dialog that was clicked.
 */
package app.ui;

import android.content.DialogInterface;

import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final BackgroundActivity activity;

    public CancelClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackgroundActivity.openTipsDialog(this.activity);
        dialog.cancel();
    }
}
