package app.editor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ObdeLia.photoediting.art.typography.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * State shared between the screens: the images handed along, the word, font and colour lists of
 * the edit screen, and two calls over the default shared preferences.
 */
public class AppState {
    public static Bitmap bitmap;
    public static Bitmap originalBitmap;
    public static Bitmap maskBitmap;
    public static Bitmap backgroundBitmap;
    public static Bitmap capturedBitmap;
    public static Uri imageUri;
    public static Uri selectedImageUri;
    public static Uri sourceUri;
    public static boolean showTypography;
    // True until the home screen's first wait is over.
    public static boolean showWaitDialog = true;
    public static Bitmap editState;
    public static Bitmap editSource;
    public static Bitmap editLayers;
    public static Bitmap editResult;
    public static ArrayList<String> texts = new ArrayList<>();
    public static ArrayList<String> fontList = new ArrayList<>();
    // The last box of the palette is the "more" box.
    public static int[] colorResources = {R.color.black, R.color.red, R.color.orange, R.color.yellow,
            R.color.green, R.color.blue, R.color.purple, R.color.pink, R.color.brown, R.color.white};
    // Labels of the Text Style rows: the fonts the edit screen uses.
    public static String[] defaultTexts = {"Acme", "Righteous", "Luckiest Guy", "Crete Round"};

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
