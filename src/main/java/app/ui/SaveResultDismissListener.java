/*
 * Decides what follows when the save dialog closes. When activity.saved is true, it shows a toast,
 * opens MyCreationActivity with the saved path and the PNG flag as extras, and finishes the
 * editor. Otherwise it shows an error alert that cannot be cancelled, whose OK button calls
 * FeatherActivity.restartResolutionDialog.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ObdeLia.photoediting.art.typography.MyCreationActivity;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;

public class SaveResultDismissListener implements DialogInterface.OnDismissListener {
    public final FeatherActivity activity;

    public SaveResultDismissListener(FeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.saved) {
            Toast.makeText(this.activity.getApplicationContext(), "Saved Succesfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this.activity, MyCreationActivity.class);
            // SaveImageRunnable builds savedPath from StorageUtils.imagePath and the timestamped
            // file name.
            intent.putExtra("path", this.activity.savedPath);
            // showTbg is true only for PNG saves.
            intent.putExtra("showTbg", this.activity.saveAsPng);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.P.mTitle = "error";
        builder.P.mMessage = "error msg";
        // Because the alert cannot be cancelled, OK is the only way out, and it leads to the
        // resolution dialog.
        builder.P.mCancelable = false;
        OkClickListener okListener = new OkClickListener();
        builder.P.mPositiveButtonText = "ok";
        builder.P.mPositiveButtonListener = okListener;
        Dialog alert = builder.create();
        alert.show();
    }

    /**
     * OK on the error alert hands control to FeatherActivity.restartResolutionDialog.
     */
    public class OkClickListener implements DialogInterface.OnClickListener {
        public OkClickListener() {
        }

        @Override
        @TargetApi(23)
        public void onClick(DialogInterface dialog, int which) {
            FeatherActivity.restartResolutionDialog(SaveResultDismissListener.this.activity);
        }
    }
}
