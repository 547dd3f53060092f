/*
 * Confirm handler that deletes the image shown in the preview pager and updates the screen. It
 * removes the file and its list entry, asks the media scanner to rescan the path, and sets
 * StorageUtils.needsRefresh for other screens to read.
 */
package app.typography.ui;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.editor.filter.StorageUtils;

import com.ObdeLia.photoediting.art.typography.ImagePreviewActivity;

import java.io.File;

public class DeleteImageDialogListener implements DialogInterface.OnClickListener {

    public final ImagePreviewActivity activity;

    public DeleteImageDialogListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File fdelete = new File(activity.images.get(activity.position).path);
        fdelete.delete();

        activity.images.remove(activity.position);
        MediaScannerConnection.scanFile(activity, new String[]{fdelete.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });
        StorageUtils.needsRefresh = true;

        // With no images left the preview closes. Otherwise the adapter is reset and the pager
        // moves back one item, from 3 to 2; 0 first becomes 1, so it stays at 0.
        if (activity.images.size() < 1)
            activity.finish();
        else {
            activity.viewPager.setAdapter(activity.pagerAdapter);
            if (activity.position == 0)
                activity.position = 1;

            --activity.position;
            activity.viewPager.setCurrentItem(activity.position);
        }
    }
}
