/*
 * Dialog button handler for the filter screen that only cancels the dialog.
 */
package app.typography.ui;

import android.content.DialogInterface;

import com.ObdeLia.photoediting.art.typography.EffectsFilterActivity;

public class EffectsCancelListener implements DialogInterface.OnClickListener {
    public final EffectsFilterActivity activity;

    public EffectsCancelListener(EffectsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
