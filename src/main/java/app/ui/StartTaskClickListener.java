/*
 * Dialog button handler that starts a new BackgroundActivity.SaveImageTask with no arguments, then
 * dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;

public class StartTaskClickListener implements DialogInterface.OnClickListener {
    public final BackgroundActivity activity;

    public StartTaskClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new task instance is created on each click because an AsyncTask can be executed only
        // once.
        activity.new SaveImageTask().execute(new Void[0]);
        dialog.dismiss();
    }
}
