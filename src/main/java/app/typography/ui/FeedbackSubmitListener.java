/*
 * Listener for the rating dialog's form; on submit it passes the activity it was built with and
 * the typed text to the static sendFeedback.
 */
package app.typography.ui;

import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;
import com.codemybrainsout.ratingdialog.RatingDialog;

/**
 * Hands the rating dialog's feedback text to ImageSelectionActivity.sendFeedback.
 */
public class FeedbackSubmitListener implements RatingDialog.Builder.RatingDialogFormListener {
    public final ImageSelectionActivity activity;

    public FeedbackSubmitListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFormSubmitted(String feedback) {
        ImageSelectionActivity.sendFeedback(activity, feedback);
    }
}
