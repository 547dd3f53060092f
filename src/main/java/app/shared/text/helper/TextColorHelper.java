package app.shared.text.helper;

import android.content.Context;
import android.widget.TextView;

/**
 * setTextColor colours a TextView from a colour resource; stringBuilder and concat start or join
 * strings.
 */
public class TextColorHelper {

    public static void setTextColor(Context context, int colorRes, TextView textView) {
        app.util.TextColorHelper.setTextColor(context, colorRes, textView);
    }

    public static StringBuilder stringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
