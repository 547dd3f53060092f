/*
 * Shared static storage settings plus a recursive delete helper; other classes set and read
 * needsRefresh and the path fields directly.
 */
package app.editor.filter;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class StorageUtils {
    static public boolean needsRefresh = false;
    static public ArrayList<String> recentPaths = new ArrayList<>();
    static public String appFolderName = "Typography - Photo Editor Art";
    static public String appUrl="https://play.google.com/store/apps/details?id=com.example.typography";
    /**
     * imagePath and savePath hold the same folder under the external Pictures directory and end in
     * a slash, so a file name can be appended directly.
     */
    static public String imagePath=Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_PICTURES+"/"+appFolderName+"/";
    static public String savePath=Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_PICTURES+"/"+appFolderName+"/";

    /**
     * Deletes children depth-first and ignores their results, then returns only whether the top
     * file or directory went. Null or missing input gives false, and a directory left non-empty by
     * a failed child fails too.
     */
    public static boolean deleteRecursively( File fileToDelete) {
        if (fileToDelete == null) {
            return false;
        }
        boolean success = false;
        if (fileToDelete.exists()) {
            if (fileToDelete.isDirectory()) {
                File[] children = fileToDelete.listFiles();
                if (children != null) {
                    for ( File child : children) {
                        deleteRecursively(child);
                    }
                }
                success = fileToDelete.delete();
            } else {
                success = fileToDelete.delete();
            }
        }
        return success;
    }

}
