// Stand-in for the mobile-vision native text-recognizer handle (Google Play services vision): always available here.
package b.e.a.c.h.g;

import android.content.Context;

public class n {

    public final Context context;
    public final m options;

    public n(Context context, m options) {
        this.context = context;
        this.options = options;
    }

    /** The recognizer's dependencies are present. */
    public boolean a() {
        return true;
    }
}
