// Stand-in for the mobile-vision TextRecognizer (Google Play services vision): operational; turns each frame's text blocks into detections.
package b.e.a.c.l.e;

import android.util.SparseArray;

import b.e.a.c.h.g.n;

public class c extends b.e.a.c.l.b_2<b_2> {

    public final n handle;

    public c(n handle, Object unused) {
        this.handle = handle;
    }

    /** Whether the recognizer is operational. */
    public boolean a() {
        return handle != null && handle.a();
    }

    @Override
    protected SparseArray<b_2> detect(String[] blocks) {
        SparseArray<b_2> items = new SparseArray<b_2>();
        if (blocks == null) {
            return items;
        }
        for (int k = 0; k < blocks.length; k++) {
            String[] texts = blocks[k] == null ? new String[0] : blocks[k].split("\n", -1);
            d[] lines = new d[texts.length];
            for (int x = 0; x < texts.length; x++) {
                lines[x] = new d(texts[x]);
            }
            items.put(k, new b_2(lines));
        }
        return items;
    }
}
