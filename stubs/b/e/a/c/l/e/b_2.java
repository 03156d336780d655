// Stand-in for the mobile-vision TextBlock (Google Play services vision): the lines of one recognised block.
package b.e.a.c.l.e;

public class b_2 {

    public final d[] a;

    public b_2(d[] lines) {
        this.a = lines;
    }
}
