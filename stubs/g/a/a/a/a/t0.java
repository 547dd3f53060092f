// Stand-in for GPUImage's set-filter task: a Runnable that gives the renderer its filter.
package g.a.a.a.a;

public class t0 implements Runnable {
    public final s0 renderer;
    public final u filter;

    public t0(s0 renderer, u filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}
