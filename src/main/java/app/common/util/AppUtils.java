/*
 * Two static helpers: one creates an empty file together with any missing parent folders, and one
 * starts the Mobile Ads SDK.
 */
package app.common.util;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;

public class AppUtils {

    /**
     * Creates the parent folders and an empty file at path.
     */
    public static void createFile(String path) {
        File file = new File(path);
        // Parent folders have to exist before createNewFile, or it throws; an IOException is
        // printed and not rethrown.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void initMobileAds(Context context, String appId) {
        MobileAds.initialize(context, appId);
    }
}
