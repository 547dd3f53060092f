// Stand-in for Glide's DiskCacheStrategy: only the constant a that the callers name.
package c.c.a.l.t;

public class k_2 {
    public static final k_2 a = new k_2();
}
