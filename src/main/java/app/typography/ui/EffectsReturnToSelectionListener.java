/*
 * Dialog button handler for the filter screen that opens image selection, finishes the filter
 * activity and cancels the dialog.
 */
package app.typography.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ObdeLia.photoediting.art.typography.EffectsFilterActivity;
import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;

public class EffectsReturnToSelectionListener implements DialogInterface.OnClickListener {
    public final EffectsFilterActivity activity;

    public EffectsReturnToSelectionListener(EffectsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        Intent intent = new Intent(activity, ImageSelectionActivity.class);
        activity.startActivity(intent);
        // Finishing the filter screen means Back from image selection does not return to it.
        activity.finish();
        dialog.cancel();
    }
}
