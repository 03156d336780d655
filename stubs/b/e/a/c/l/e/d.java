// Stand-in for the mobile-vision text Line (Google Play services vision): one recognised line of text.
package b.e.a.c.l.e;

public class d {

    public final String f;

    public d(String text) {
        this.f = text;
    }
}
