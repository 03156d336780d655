// Stand-in for the MPAndroidChart line data set interface: what the chart reads to draw a line.
package b.d.a.a.h.b;

import java.util.List;

import b.d.a.a.e.g;

public interface e {

    List<g> getEntries();

    String getLabel();

    /** The line's colour. */
    int getColor();
}
