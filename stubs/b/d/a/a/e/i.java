// Stand-in for the MPAndroidChart LineDataSet: the entries, label and styling of one line.
package b.d.a.a.e;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class i implements b.d.a.a.h.b.e {

    public final List<g> entries;
    public final String label;

    /** Line colours; the first is the line's colour. */
    public List<Integer> a = new ArrayList<Integer>();
    /** Colours of the points. */
    public List<Integer> y = new ArrayList<Integer>();
    public int s;
    public int u;
    public Object t;
    public float A;
    public float i_3;
    public boolean G;
    public boolean w;
    public float width = 1f;

    public i(List<g> entries, String label) {
        this.entries = entries;
        this.label = label;
        a.add(Color.BLACK);
    }

    /** Sets the line width, in dp. */
    public void a(float width) {
        this.width = width;
    }

    @Override
    public List<g> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return (a == null || a.isEmpty()) ? Color.BLACK : a.get(0);
    }
}
