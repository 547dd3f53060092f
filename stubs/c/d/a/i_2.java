// Stand-in for the rating dialog library's RatingDialog (c.d.a.i_2) and its Builder (a_2): the user
// picks stars; at or above threshold x the store url e opens with ACTION_VIEW; below it the feedback
// form (title f, hint i, submit g, cancel h) shows, and submit hands the text to r.a(text).
package c.d.a;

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

public class i_2 extends Dialog {
    public final a_2 builder;

    public i_2(Context context, a_2 builder) {
        super(context);
        this.builder = builder;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.v);
        layout.addView(icon);
        TextView title = new TextView(context);
        title.setText(builder.b);
        title.setTextColor(context.getColor(builder.l));
        layout.addView(title);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(button(builder.c_4, builder.j, v -> dismiss()));
        layout.addView(button(builder.d, builder.k, v -> dismiss()));
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating >= builder.x) {
                dismiss();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.e)));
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
        title.setText(builder.f);
        title.setTextColor(getContext().getColor(builder.l));
        form.addView(title);
        EditText feedback = new EditText(getContext());
        feedback.setHint(builder.i);
        form.addView(feedback);
        form.addView(button(builder.g, builder.m, v -> {
            dismiss();
            builder.r.a(feedback.getText().toString());
        }));
        form.addView(button(builder.h, builder.m, v -> dismiss()));
        setContentView(form);
    }

    public Button button(String text, int colorRes, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getColor(colorRes));
        button.setOnClickListener(listener);
        return button;
    }

    public static class a_2 {
        public Context a;
        public String b, c_4, d, e, f, g, h, i;
        public int j, k, l, m, o, w;
        public float x;
        public Drawable v;
        public b_3 r;
        public a_3 t;

        public a_2(Context context) {
            this.a = context;
        }

        public interface a_3 {
        }

        public interface b_3 {
            void a(String feedback);
        }
    }
}
