// Stand-in for the rating dialog library's RatingDialog and its Builder: the user picks stars; at or
// above the threshold the playstoreUrl opens with ACTION_VIEW; below it the feedback form (formTitle,
// feedbackFormHint, submitText, cancelText) shows, and submit hands the text to
// ratingDialogFormListener.onFormSubmitted(text).
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends Dialog {
    public final Builder builder;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.drawable);
        layout.addView(icon);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextColor(context.getColor(builder.titleTextColor));
        layout.addView(title);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(button(builder.positiveText, builder.positiveTextColor, v -> dismiss()));
        // The negative button only dismisses here, while the library also records that the dialog
        // should never be shown again.
        layout.addView(button(builder.negativeText, builder.negativeTextColor, v -> dismiss()));
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating >= builder.threshold) {
                dismiss();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)));
            } else {
                showFeedbackForm();
            }
        });
        setContentView(layout);
    }

    public void showFeedbackForm() {
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(builder.formTitle);
        title.setTextColor(getContext().getColor(builder.titleTextColor));
        form.addView(title);
        EditText feedback = new EditText(getContext());
        feedback.setHint(builder.feedbackFormHint);
        form.addView(feedback);
        form.addView(button(builder.submitText, builder.ratingBarColor, v -> {
            dismiss();
            builder.ratingDialogFormListener.onFormSubmitted(feedback.getText().toString());
        }));
        form.addView(button(builder.cancelText, builder.ratingBarColor, v -> dismiss()));
        setContentView(form);
    }

    public Button button(String text, int colorRes, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getColor(colorRes));
        button.setOnClickListener(listener);
        return button;
    }

    public static class Builder {
        public Context context;
        public String title, positiveText, negativeText, playstoreUrl;
        public String formTitle, submitText, cancelText, feedbackFormHint;
        public int positiveTextColor, negativeTextColor, titleTextColor, ratingBarColor, feedBackTextColor;
        /**
         * Not read in this stub, so the dialog appears on every show(); the library counts
         * launches and shows it only when the count matches session.
         */
        public int session;
        public float threshold;
        public Drawable drawable;
        public RatingDialogFormListener ratingDialogFormListener;
        public RatingDialogListener ratingDialogListener;

        public Builder(Context context) {
            this.context = context;
        }

        public interface RatingDialogListener {
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }
    }
}
