/*
 * When clicked, shows a non-cancellable progress dialog. Half a second later it sets the text
 * colour of every TextView in the activity's textViews list and then dismisses the dialog.
 */
package app.typography.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import app.editor.filter.AppState;

import com.ObdeLia.photoediting.art.typography.EditActivity;

/**
 * Recolours every label in textViews to AppState.colorResources[colorIndex]. colorIndex must be a
 * valid index there.
 */
public class ColorChangeClickListener implements View.OnClickListener {

    public final EditActivity activity;
    /**
     * Index into AppState.colorResources, fixed when the listener is built.
     */
    public final int colorIndex;

    public ColorChangeClickListener(EditActivity activity, int colorIndex) {
        this.activity = activity;
        this.colorIndex = colorIndex;
    }

    @Override
    public void onClick(View v) {
        // The dialog is stored on the activity, and the delayed task later dismisses whatever
        // dialog that field holds at that moment.
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage("Wait for a while");
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
        // The no-argument Handler posts to the looper of the thread running onClick, so the
        // delayed recolouring runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < activity.textViews.size(); i++) {
                    activity.textViews.get(i).setTextColor(
                            activity.getResources().getColor(AppState.colorResources[colorIndex]));
                    // invalidate asks for a redraw so the new colour shows.
                    activity.textViews.get(i).invalidate();
                }
                activity.loadingDialog.dismiss();
            }
        }, 500);
    }
}
