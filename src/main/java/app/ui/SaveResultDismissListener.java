package app.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.ObdeLia.photoediting.art.typography.MyCreationActivity;
import com.ObdeLia.photoediting.art.typography.R;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;

/**
 * When the save dialog closes, opens the creations screen on success or shows an error alert
 * otherwise.
 */
public class SaveResultDismissListener implements DialogInterface.OnDismissListener {
    public final FeatherActivity activity;

    public SaveResultDismissListener(FeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.saved) {
            Toast.makeText(this.activity.getApplicationContext(), "Saved Succesfully", Toast.LENGTH_SHORT).show();
            // The saved path and the transparency flag travel as the extras "path" and "showTbg".
            // Finishing this activity keeps it off the back stack.
            Intent intent = new Intent(this.activity, MyCreationActivity.class);
            intent.putExtra("path", this.activity.savedPath);
            intent.putExtra("showTbg", this.activity.saveAsPng);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        b.b.k.g_2.a_2 builder = new b.b.k.g_2.a_2(this.activity);
        AlertController.b_2 params = builder.a;
        params.f = "error";
        params.h = "error msg";
        params.m = false;
        OkClickListener okListener = new OkClickListener();
        AlertController.b_2 buttonParams = builder.a;
        buttonParams.i = "ok";
        buttonParams.j = okListener;
        // The alert must be shown before its window's views can be looked up.
        Dialog alert = builder.a();
        alert.show();
        TextView title = (TextView) alert.getWindow().findViewById(R.id.alertTitle);
        TextView message = (TextView) alert.getWindow().findViewById(android.R.id.message);
        Button btn = (Button) alert.getWindow().findViewById(android.R.id.button1);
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
