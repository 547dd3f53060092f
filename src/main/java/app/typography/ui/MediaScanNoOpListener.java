/*
 * Scan-completion callback whose constructor and callback both do nothing, so a finished media
 * scan triggers no further work.
 */
package app.typography.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ObdeLia.photoediting.art.typography.EffectsFilterActivity;

public class MediaScanNoOpListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanNoOpListener(EffectsFilterActivity.SaveImageTask saveImageTask) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
