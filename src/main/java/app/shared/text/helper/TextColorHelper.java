package app.shared.text.helper;

import android.content.Context;
import android.widget.TextView;

/**
 * u colours a TextView from a colour resource; o, h and i start or join strings.
 */
public class TextColorHelper {

    public static void u(Context context, int colorRes, TextView textView) {
        app.util.TextColorHelper.setTextColor(context, colorRes, textView);
    }

    public static StringBuilder o(String start) {
        return new StringBuilder(start);
    }

    public static String h(String first, String second) {
        return first + second;
    }

    public static String i(String first, String second, String third) {
        return first + second + third;
    }
}
