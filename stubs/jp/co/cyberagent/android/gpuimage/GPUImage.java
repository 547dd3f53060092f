// Stand-in for GPUImage's GPUImage: renderer mRenderer, surface mGlSurfaceView, filter mFilter,
// bitmap mCurrentBitmap; getBitmapWithFilterApplied(Bitmap) returns a copy of the bitmap through
// mFilter (its colour matrix drawn with Canvas/Paint), requestRender() asks the surface for a render.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;

public class GPUImage {
    public GPUImageRenderer mRenderer;
    public GLSurfaceView mGlSurfaceView;
    public GPUImageFilter mFilter;
    public Bitmap mCurrentBitmap;

    public GPUImage(Context context) {
        mFilter = new GPUImageFilter();
        mRenderer = new GPUImageRenderer(mFilter);
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        if (mFilter != null && mFilter.matrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(mFilter.matrix));
        }
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    public void requestRender() {
        if (mGlSurfaceView != null) {
            mGlSurfaceView.requestRender();
        }
    }
}
