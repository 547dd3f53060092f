// Stand-in for GPUImage's base filter: the no-arg filter changes nothing; the filters that
// a.a.b.b.a_2.v makes (ColorMatrixFilters) set a colour matrix that a_2.a(Bitmap) applies.
package g.a.a.a.a;

import android.graphics.ColorMatrix;

public class u {
    public ColorMatrix matrix;

    public u() {
    }

    public u(float saturation, float red, float green, float blue) {
        matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{red, 0, 0, 0, 0, 0, green, 0, 0, 0, 0, 0, blue, 0, 0, 0, 0, 0, 1, 0}));
    }
}
