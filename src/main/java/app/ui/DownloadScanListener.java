/*
 * Media-scan completion callback for the background download task; it keeps no reference to the
 * task and does nothing when a scan finishes.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;

public class DownloadScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public DownloadScanListener(BackgroundActivity.BackgroundAdapter.BackgroundDownloadTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
