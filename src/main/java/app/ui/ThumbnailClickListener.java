/*
 * Row click handler for the background list that works from a file already on disk. It decodes the
 * row's path, fits the image within the activity's maximum canvas size, and sizes canvasLayout to
 * the result with a transparent background. The bitmap is kept in both adapter.downloadedBitmap
 * and AppState.backgroundBitmap.
 */
package app.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import app.editor.filter.AppState;
import app.editor.filter.BitmapUtils;
import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;

/**
 * Decodes the item's file, fits it to the canvas bounds, and shows it as both the preview and the
 * background bitmap.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public final int position;
    public final BackgroundActivity.BackgroundAdapter adapter;

    public ThumbnailClickListener(BackgroundActivity.BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            adapter.downloadedBitmap = BitmapFactory.decodeFile(adapter.items.get(position).path, options);
            // Fitting runs before the null check, so a failed decode that reaches scaleToFit is
            // covered either by that check or by the NullPointerException catch.
            adapter.downloadedBitmap = BitmapUtils.scaleToFit(adapter.downloadedBitmap, adapter.activity.maxCanvasWidth, adapter.activity.maxCanvasHeight);
            // A null result leaves the preview, the shared state and the layout untouched.
            if (adapter.downloadedBitmap == null) {
                return;
            }
            adapter.activity.previewImage.setImageBitmap(adapter.downloadedBitmap);
            AppState.backgroundBitmap = adapter.downloadedBitmap;
            // canvasLayout takes the fitted bitmap's exact pixel size; for example, a 1000x800
            // result gives a 1000x800 layout.
            adapter.activity.canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(adapter.downloadedBitmap.getWidth(), adapter.downloadedBitmap.getHeight()));
            adapter.activity.canvasLayout.setBackgroundColor(Color.TRANSPARENT);
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }
}
