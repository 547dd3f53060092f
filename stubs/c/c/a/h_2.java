// Stand-in for Glide's RequestManager: i() is asBitmap(), l(String) is load(String).
package c.c.a;

public class h_2 {
    public g_2 i() {
        return new g_2();
    }

    public g_2 l(String model) {
        g_2 builder = new g_2();
        builder.H = model;
        builder.L = true;
        return builder;
    }
}
