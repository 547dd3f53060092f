// Stand-ins for the per-type photo filters that a.a.b.b.a_2.v makes on GPUImage: one small class per
// FilterType, each a distinct colour matrix (saturation, then red, green and blue scales).
package g.a.a.a.a;

public class ColorMatrixFilters {
    public static class I1977 extends u { public I1977() { super(1.2f, 1.1f, 0.95f, 1.05f); } }
    public static class Amaro extends u { public Amaro() { super(1.1f, 1.1f, 1.05f, 0.95f); } }
    public static class Brannan extends u { public Brannan() { super(0.7f, 1.1f, 1.0f, 0.85f); } }
    public static class Earlybird extends u { public Earlybird() { super(0.8f, 1.15f, 1.0f, 0.8f); } }
    public static class Hefe extends u { public Hefe() { super(1.3f, 1.05f, 1.0f, 0.9f); } }
    public static class Hudson extends u { public Hudson() { super(0.9f, 0.9f, 1.0f, 1.15f); } }
    public static class Inkwell extends u { public Inkwell() { super(0f, 1f, 1f, 1f); } }
    public static class Lomo extends u { public Lomo() { super(1.5f, 1f, 1.05f, 0.9f); } }
    public static class LordKelvin extends u { public LordKelvin() { super(1.0f, 1.2f, 1.0f, 0.75f); } }
    public static class Nashville extends u { public Nashville() { super(0.9f, 1.1f, 0.95f, 1.0f); } }
    public static class Rise extends u { public Rise() { super(0.95f, 1.1f, 1.05f, 1.0f); } }
    public static class Sierra extends u { public Sierra() { super(0.75f, 1.05f, 1.0f, 0.95f); } }
    public static class Sutro extends u { public Sutro() { super(0.6f, 0.95f, 0.9f, 0.9f); } }
    public static class Toaster extends u { public Toaster() { super(1.1f, 1.2f, 0.9f, 0.8f); } }
    public static class Valencia extends u { public Valencia() { super(1.0f, 1.1f, 1.0f, 0.9f); } }
    public static class Walden extends u { public Walden() { super(0.85f, 1.05f, 1.05f, 0.85f); } }
    public static class XproII extends u { public XproII() { super(1.4f, 1.0f, 1.0f, 0.8f); } }
}
