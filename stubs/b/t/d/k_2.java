// Stand-in for androidx DefaultItemAnimator (obfuscated name): the stand-in RecyclerView rebuilds
// its rows without animation, so this only marks that an animator was asked for.
package b.t.d;

public class k_2 {
}
