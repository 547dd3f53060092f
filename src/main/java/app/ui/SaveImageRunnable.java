/*
 * Writes the edited image on whatever thread runs it, after first making sure a DCIM folder named
 * Ultimate Background Eraser exists. It records activity.filePath, savedPath and the static
 * FeatherActivity.lastPath, then dismisses progressDialog; SaveResultDismissListener reacts to
 * that dismissal and reads savedPath.
 */
package app.ui;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.editor.filter.StorageUtils;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves the edited image under StorageUtils.imagePath with a timestamped name and closes the save
 * dialog. It uses savePng when saveAsPng is set and saveJpg otherwise.
 */
public class SaveImageRunnable implements Runnable {
    public final FeatherActivity activity;
    public final int index;

    public SaveImageRunnable(FeatherActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            String fileName;
            File file = new File(Environment.getExternalStoragePublicDirectory("DCIM"), "/Ultimate Background Eraser");
            // If the DCIM folder neither exists nor can be created, nothing is written and a toast
            // reports it.
            if (file.exists() || file.mkdirs()) {
                fileName = "Photo_" + System.currentTimeMillis();
                fileName = this.activity.saveAsPng ? fileName + ".png" : fileName + ".jpg";
                this.activity.filePath = file.getPath() + File.separator + fileName;
                file = new File(StorageUtils.imagePath);
                file.mkdirs();
                // filePath is replaced with the bare timestamp name, ending in .png or .jpeg
                // rather than the .jpg used for the DCIM name above; only this name is used from
                // here on.
                this.activity.filePath = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + (this.activity.saveAsPng ? ".png" : ".jpeg");
                file = new File(file, this.activity.filePath);
                file.renameTo(file);
                // savedPath is the full path that SaveResultDismissListener passes on to the next
                // screen.
                this.activity.savedPath = StorageUtils.imagePath + "/" + this.activity.filePath;
                FeatherActivity.lastPath = StorageUtils.imagePath + "/" + this.activity.filePath;
                if (this.activity.saveAsPng) {
                    this.activity.savePng(file, this.index);
                    this.activity.progressDialog.dismiss();
                } else {
                    this.activity.saveJpg(file, this.index);
                    this.activity.progressDialog.dismiss();
                }
                // A one-second pause comes before the final dismiss.
                Thread.sleep(1000);
                this.activity.progressDialog.dismiss();
            } else {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this.activity.getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
