package app.util;

import android.content.Context;
import android.widget.TextView;

public class TextColorHelper {

    /**
     * Gives the TextView the colour of the resource colorRes.
     */
    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getColor(colorRes));
    }
}
