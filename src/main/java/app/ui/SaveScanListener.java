/*
 * Media-scan completion callback tied to BackgroundActivity's save task; it stores nothing and
 * ignores every finished scan.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;

public class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public SaveScanListener(BackgroundActivity.SaveImageTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
