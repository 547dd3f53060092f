// Stand-in for GPUImage's GPUImage: renderer a, surface b, filter c, bitmap d; a(Bitmap) returns a
// copy of the bitmap through filter c (its colour matrix drawn with Canvas/Paint), b() asks the
// surface for a render.
package g.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;

public class a_2 {
    public s0 a;
    public GLSurfaceView b;
    public u c;
    public Bitmap d;

    public a_2(Context context) {
        c = new u();
        a = new s0(c);
    }

    public Bitmap a(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        if (c != null && c.matrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(c.matrix));
        }
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    public void b() {
        if (b != null) {
            b.requestRender();
        }
    }
}
