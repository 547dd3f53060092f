// Stand-in for GPUImage's renderer: keeps the filter and bitmap it is given; there is no GL drawing,
// so work queued with runOnDraw(Runnable) runs at once. SetFilterRunnable is the task that gives it
// a new filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImageRenderer implements GLSurfaceView.Renderer {
    public GPUImageFilter mFilter;
    public Bitmap bitmap;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.mFilter = filter;
    }

    public void runOnDraw(Runnable runnable) {
        runnable.run();
    }

    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public static class SetFilterRunnable implements Runnable {
        public final GPUImageRenderer renderer;
        public final GPUImageFilter filter;

        public SetFilterRunnable(GPUImageRenderer renderer, GPUImageFilter filter) {
            this.renderer = renderer;
            this.filter = filter;
        }

        @Override
        public void run() {
            renderer.mFilter = filter;
        }
    }
}
