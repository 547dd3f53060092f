/*
 * Opens a new preview screen for each tapped gallery item, passing the item's adapter position as
 * the integer extra "position"; the row id is ignored.
 */
package app.typography.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ObdeLia.photoediting.art.typography.ImagePreviewActivity;
import com.ObdeLia.photoediting.art.typography.MyCreationActivity;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final MyCreationActivity activity;

    public GalleryItemClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        Intent in = new Intent(activity, ImagePreviewActivity.class);
        in.putExtra("position", position);
        activity.startActivity(in);

    }
}
