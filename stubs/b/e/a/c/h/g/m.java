// Stand-in for the mobile-vision text recognizer's options (Google Play services vision): only held.
package b.e.a.c.h.g;

public class m {

    public final Object options;

    public m(Object options) {
        this.options = options;
    }
}
