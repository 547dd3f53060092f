package com.ObdeLia.photoediting.art.typography.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap through a contrast and brightness colour matrix.
 */
public class MyCustomView extends ImageView {

    public MyCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * Scales the colours by contrast around mid grey, then adds brightness to each channel.
     * Contrast 1 and brightness 0 leave the bitmap as it is.
     */
    public void setContrastAndBrightness(float contrast, int brightness) {
        float shift = (1 - contrast) * 128 + brightness;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0});
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
