/*
 * Click handler bound to one adapter row: it records that row as the adapter's current position
 * and file name, then starts the adapter's download task on the row's path.
 */
package app.ui;

import android.view.View;

import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;

public class AdapterItemClickListener implements View.OnClickListener {
    public final int position;
    public final BackgroundActivity.BackgroundAdapter adapter;

    public AdapterItemClickListener(BackgroundActivity.BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position must be stored first, because the fileName lookup on the next line reads it
        // back through adapter.position.
        adapter.position = position;
        adapter.fileName = adapter.items.get(adapter.position).name;
        adapter.new BackgroundDownloadTask(null).execute(adapter.items.get(position).path);
    }
}
