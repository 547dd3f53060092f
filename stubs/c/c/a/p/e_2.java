// Stand-in for Glide's RequestOptions: u(strategy) is diskCacheStrategyOf(strategy); nothing is cached.
package c.c.a.p;

import c.c.a.l.t.k_2;

public class e_2 {
    public static e_2 u(k_2 strategy) {
        return new e_2();
    }
}
