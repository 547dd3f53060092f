/*
 * Dialog button handler that opens the image selection screen, finishes the edit activity and then
 * cancels the dialog.
 */
package app.typography.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ObdeLia.photoediting.art.typography.EditActivity;
import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;

public class EditReturnToSelectionListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;

    public EditReturnToSelectionListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        Intent intent = new Intent(this.activity, ImageSelectionActivity.class);
        this.activity.startActivity(intent);
        // Finishing removes the edit activity from the back stack, so Back from image selection
        // does not return to it.
        this.activity.finish();
        dialog.cancel();
    }
}
