// Stand-ins for the per-type photo filters that FilterTools.createFilterForType makes on GPUImage:
// one small class per FilterType, each a distinct colour matrix (saturation, then red, green and
// blue scales).
package jp.co.cyberagent.android.gpuimage;

/**
 * Each nested class only passes four fixed numbers to the GPUImageFilter constructor, which builds
 * a ColorMatrix from them; Inkwell, with saturation 0 and scales of 1, gives a grey picture.
 */
public class ColorMatrixFilters {
    public static class I1977 extends GPUImageFilter { public I1977() { super(1.2f, 1.1f, 0.95f, 1.05f); } }
    public static class Amaro extends GPUImageFilter { public Amaro() { super(1.1f, 1.1f, 1.05f, 0.95f); } }
    public static class Brannan extends GPUImageFilter { public Brannan() { super(0.7f, 1.1f, 1.0f, 0.85f); } }
    public static class Earlybird extends GPUImageFilter { public Earlybird() { super(0.8f, 1.15f, 1.0f, 0.8f); } }
    public static class Hefe extends GPUImageFilter { public Hefe() { super(1.3f, 1.05f, 1.0f, 0.9f); } }
    public static class Hudson extends GPUImageFilter { public Hudson() { super(0.9f, 0.9f, 1.0f, 1.15f); } }
    public static class Inkwell extends GPUImageFilter { public Inkwell() { super(0f, 1f, 1f, 1f); } }
    public static class Lomo extends GPUImageFilter { public Lomo() { super(1.5f, 1f, 1.05f, 0.9f); } }
    public static class LordKelvin extends GPUImageFilter { public LordKelvin() { super(1.0f, 1.2f, 1.0f, 0.75f); } }
    public static class Nashville extends GPUImageFilter { public Nashville() { super(0.9f, 1.1f, 0.95f, 1.0f); } }
    public static class Rise extends GPUImageFilter { public Rise() { super(0.95f, 1.1f, 1.05f, 1.0f); } }
    public static class Sierra extends GPUImageFilter { public Sierra() { super(0.75f, 1.05f, 1.0f, 0.95f); } }
    public static class Sutro extends GPUImageFilter { public Sutro() { super(0.6f, 0.95f, 0.9f, 0.9f); } }
    public static class Toaster extends GPUImageFilter { public Toaster() { super(1.1f, 1.2f, 0.9f, 0.8f); } }
    public static class Valencia extends GPUImageFilter { public Valencia() { super(1.0f, 1.1f, 1.0f, 0.9f); } }
    public static class Walden extends GPUImageFilter { public Walden() { super(0.85f, 1.05f, 1.05f, 0.85f); } }
    public static class XproII extends GPUImageFilter { public XproII() { super(1.4f, 1.0f, 1.0f, 0.8f); } }
}
