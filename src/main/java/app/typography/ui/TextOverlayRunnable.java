/*
 * Fills the edit canvas with 3000 randomly sized, randomly fonted text labels taken from
 * AppState.texts, placed left to right in wrapping rows. The label building is posted to the UI
 * thread. The worker thread then waits 800 ms and dismisses the activity's wait dialog. Placement
 * state lives on the activity (margins, row height and layout params) and carries over between
 * labels.
 */
package app.typography.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.editor.filter.AppState;

import com.ObdeLia.photoediting.art.typography.EditActivity;

import java.util.ArrayList;

public class TextOverlayRunnable implements Runnable {
    public final EditActivity activity;

    public TextOverlayRunnable(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Views must be created and added on the UI thread. This thread only waits and then
            // closes the dialog.
            this.activity.runOnUiThread(new TextAddRunnable());
            Thread.sleep(800);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also runs when the post or the sleep throws.
        this.activity.waitDialog.dismiss();
    }

    public class TextAddRunnable implements Runnable {
        public TextAddRunnable() {
        }

        @Override
        public void run() {
            EditActivity edit = TextOverlayRunnable.this.activity;
            ArrayList<String> sampleTexts = AppState.texts;
            int textColor = edit.blackColor;
            // Picks randomValue label indices between 1 and 1999 that get the larger font size.
            // Duplicates collapse if usedIndexes is a set.
            for (int i = 0; i < edit.randomValue; i++) {
                edit.usedIndexes.add(edit.randomInRange(1, 1999));
            }
            // fill the canvas with randomly sized labels, wrapping rows at the screen width
            for (int index = 0; index < 3000; index++) {
                int min = 5;
                int max = 10;
                if (edit.usedIndexes.contains(index)) {
                    min = 20;
                    max = 46;
                }
                // AppState.fontList and AppState.texts must not be empty, or the range upper bound
                // goes below its lower bound.
                int fontIndex = edit.randomInRange(0, AppState.fontList.size() - 1);
                edit.sampleLabel = new TextView(edit);
                edit.sampleLabel.setSingleLine(true);
                // Labels at picked indices get a size from 20 to 46, and all others from 5 to 10.
                edit.sampleLabel.setTextSize(edit.randomInRange(min, max));
                edit.sampleLabel.setText(sampleTexts.get(edit.randomInRange(0, AppState.texts.size() - 1)));
                // Uses the params built at the end of the previous pass, so each label takes the
                // position computed after the label before it.
                edit.sampleLabel.setLayoutParams(edit.textParams);
                edit.sampleLabel.setTextColor(textColor);

                edit.sampleLabel.setTypeface(Typeface.createFromAsset(edit.getAssets(), AppState.fontList.get(fontIndex)));
                // Measuring with unspecified limits gives the label's natural single-line size,
                // which is needed before it is laid out.
                edit.sampleLabel.measure(0, 0);
                edit.textViews.add(edit.sampleLabel);
                edit.canvasLayout.addView(edit.sampleLabel);
                edit.marginLeft = edit.sampleLabel.getMeasuredWidth();
                edit.marginTop = edit.sampleLabel.getMeasuredHeight();
                // rowHeight keeps the smallest height seen and is the row step, so taller labels
                // overlap the next row.
                if (edit.sampleLabel.getMeasuredHeight() < edit.rowHeight) {
                    edit.rowHeight = edit.sampleLabel.getMeasuredHeight();
                }
                // Example: with screenWidth 1080, a running left of 1050 plus a 60-wide label
                // gives 1110, which wraps. Left resets to -10 and top moves down by rowHeight.
                edit.initialMarginLeft += edit.marginLeft;
                if (edit.initialMarginLeft > edit.screenWidth) {
                    edit.initialMarginLeft = -10;
                    edit.initialMarginTop += edit.rowHeight;
                }
                // Fresh params are needed each pass because the previous object is now owned by
                // the label just added.
                edit.textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                edit.textParams.setMargins(edit.initialMarginLeft, edit.initialMarginTop, 0, 0);
            }
            // The edit layout is shown only after all labels are in place.
            TextOverlayRunnable.this.activity.mainEditLayout.setVisibility(View.VISIBLE);
        }
    }
}
