/*
 * Click listener whose onClick does nothing.
 */
package app.typography.ui;

import android.view.View;

import com.ObdeLia.photoediting.art.typography.EditActivity;

public class NoOpClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public NoOpClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
