// Stand-in for GPUImage's renderer: keeps the filter and bitmap it is given; there is no GL drawing,
// so work queued with d(Runnable) runs at once.
package g.a.a.a.a;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class s0 implements GLSurfaceView.Renderer {
    public u filter;
    public Bitmap bitmap;

    public s0(u filter) {
        this.filter = filter;
    }

    public void d(Runnable runnable) {
        runnable.run();
    }

    public void e(Bitmap bitmap, boolean recycle) {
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
}
