/*
 * Rating dialog listener tied to the image selection activity; it overrides nothing, so every
 * callback keeps the interface's own behaviour.
 */
package app.typography.ui;

import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;
import com.codemybrainsout.ratingdialog.RatingDialog;

public class ImageSelectionCallback implements RatingDialog.Builder.RatingDialogListener {
    public final ImageSelectionActivity activity;

    public ImageSelectionCallback(ImageSelectionActivity activity) {
        this.activity = activity;
    }
}
