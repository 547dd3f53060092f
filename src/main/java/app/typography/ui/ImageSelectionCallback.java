package app.typography.ui;

import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;

/**
 * Holds the selection activity for a callback; declares no methods of its own.
 */
public class ImageSelectionCallback implements c.d.a.i_2.a_2.a_3 {
    public final ImageSelectionActivity activity;

    public ImageSelectionCallback(ImageSelectionActivity activity) {
        this.activity = activity;
    }
}
