/*
 * Dialog button handler that only cancels the dialog it was clicked in.
 */
package app.typography.ui;

import android.content.DialogInterface;

import com.ObdeLia.photoediting.art.typography.EditActivity;

public class EditCancelListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;

    public EditCancelListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
