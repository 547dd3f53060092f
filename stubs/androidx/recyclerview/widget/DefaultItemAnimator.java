// Stand-in for androidx DefaultItemAnimator: the stand-in RecyclerView rebuilds its rows without
// animation, so this only marks that an animator was asked for.
package androidx.recyclerview.widget;

public class DefaultItemAnimator {
}
