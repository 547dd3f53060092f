/*
 * Confirm-button handler that deletes every selected creation. It shows a progress dialog stored
 * on the activity, then on a worker thread deletes each selected path, whether a file or a whole
 * folder, and removes that item from the static creations list.
 */
package app.typography.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Message;

import app.editor.filter.StorageUtils;

import com.ObdeLia.photoediting.art.typography.MyCreationActivity;

import java.io.File;

public class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    public final MyCreationActivity activity;

    public DeleteAllConfirmListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle("Please Wait");
        activity.progressDialog.setMessage("Deleting...");
        activity.progressDialog.show();
        new Thread(new Runnable() {
            @Override

            public void run() {
                for (int i = 0; i < MyCreationActivity.selectedCreations.size(); i++) {
                    StorageUtils.deleteRecursively(new File(MyCreationActivity.selectedCreations.get(i).path));
                    MyCreationActivity.creations.remove(MyCreationActivity.selectedCreations.get(i));
                }
                // what=0 goes through the activity's handler, so the follow-up runs on that
                // handler's thread rather than on this worker.
                Message msg = new Message();
                msg.what = 0;
                activity.handler.sendMessage(msg);
            }
        }).start();
    }
}
