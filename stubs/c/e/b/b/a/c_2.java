// Stand-in for Google Mobile Ads' AdListener: a() closed, b(int) failed to load, f() loaded; all no-ops.
package c.e.b.b.a;

public abstract class c_2 {
    public void a() {
    }

    public void b(int errorCode) {
    }

    public void f() {
    }
}
