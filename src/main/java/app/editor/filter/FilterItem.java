package app.editor.filter;

import android.graphics.Bitmap;

/**
 * One row of the effects list: the image shown through its filter.
 */
public class FilterItem {
    public Bitmap thumb;

    public FilterItem(Bitmap thumb) {
        this.thumb = thumb;
    }
}
