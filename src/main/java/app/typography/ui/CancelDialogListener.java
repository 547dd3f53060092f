/*
 * Dialog button listener with an empty onClick, so pressing the button only closes the dialog
 * through its default handling.
 */
package app.typography.ui;

import android.content.DialogInterface;

import com.ObdeLia.photoediting.art.typography.MyCreationActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final MyCreationActivity activity;

    public CancelDialogListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
