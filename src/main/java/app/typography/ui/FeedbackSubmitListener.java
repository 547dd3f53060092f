package app.typography.ui;

import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;

/**
 * Hands the rating dialog's feedback text to ImageSelectionActivity.sendFeedback.
 */
public class FeedbackSubmitListener implements c.d.a.i_2.a_2.b_3 {
    public final ImageSelectionActivity activity;

    public FeedbackSubmitListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String feedback) {
        ImageSelectionActivity.sendFeedback(activity, feedback);
    }
}
