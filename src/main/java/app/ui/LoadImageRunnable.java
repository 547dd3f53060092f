/*
 * Starts the eraser import. It tiles the tbg1 drawable behind the canvas, records the intent's
 * data URI in activity.uri and AppState.imageUri, shows a spinner that cannot be cancelled, and
 * starts DecodeImageRunnable on a new thread. The dismiss listener attached last builds the eraser
 * once decoding ends.
 */
package app.ui;

import android.app.ProgressDialog;

import app.editor.filter.AppState;
import app.editor.filter.BitmapUtils;
import com.ObdeLia.photoediting.art.typography.R;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;

public class LoadImageRunnable implements Runnable {
    public final NewEraserActivity activity;

    public LoadImageRunnable(NewEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.backgroundImage.setImageBitmap(BitmapUtils.createTiledBitmap(this.activity, R.drawable.tbg1, this.activity.canvasWidth, this.activity.canvasHeight));
        this.activity.uri = this.activity.getIntent().getData();
        AppState.imageUri = this.activity.uri;
        AppState.imageUri = this.activity.getIntent().getData();
        // loadFailed is cleared before the decode thread starts, so a failure left over from an
        // earlier import cannot end this one.
        this.activity.loadFailed = false;
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("Importing Image");
        this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.activity.progressDialog.setIndeterminate(true);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
        new Thread(new DecodeImageRunnable(this.activity)).start();
        this.activity.progressDialog.setOnDismissListener(new DecodeDismissListener(this.activity));
    }
}
