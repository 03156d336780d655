// Stand-in for the MPAndroidChart value-selected listener: told when a tap selects a point or nothing.
package b.d.a.a.i;

import b.d.a.a.e.g;

public interface d {

    /** A point was selected. */
    void a(g e, int dataSetIndex, b.d.a.a.g.c h);

    /** Nothing was selected. */
    void M();
}
