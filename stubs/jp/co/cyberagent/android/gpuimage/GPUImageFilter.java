// Stand-in for GPUImage's base filter: the no-arg filter changes nothing; the filters that
// FilterTools.createFilterForType makes (ColorMatrixFilters) set a colour matrix that
// GPUImage.getBitmapWithFilterApplied(Bitmap) applies.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {
    public ColorMatrix matrix;

    public GPUImageFilter() {
    }

    public GPUImageFilter(float saturation, float red, float green, float blue) {
        matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{red, 0, 0, 0, 0, 0, green, 0, 0, 0, 0, 0, blue, 0, 0, 0, 0, 0, 1, 0}));
    }
}
