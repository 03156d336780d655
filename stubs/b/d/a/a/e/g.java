// Stand-in for the MPAndroidChart Entry: one point, a value at an x index.
package b.d.a.a.e;

public class g {

    public final float y;
    public final int x;

    public g(float y, int x) {
        this.y = y;
        this.x = x;
    }
}
