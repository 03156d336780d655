// Stand-in for the mobile-vision Detector (Google Play services vision): keeps its processor and hands it each frame's detections.
package b.e.a.c.l;

import android.util.SparseArray;

public abstract class b_2<T> {

    /** Receives the detections of each frame, and the release. */
    public interface b_3<T> {
        void a();

        void a(a_2<T> detections);
    }

    /** One frame's detections. */
    public static class a_2<T> {
        public final SparseArray<T> a;

        public a_2(SparseArray<T> items) {
            this.a = items;
        }
    }

    public b_3<T> processor;

    /** Sets the processor. */
    public void a(b_3<T> processor) {
        this.processor = processor;
    }

    /** Releases the detector: the processor is told and dropped. */
    public void b() {
        b_3<T> p = processor;
        processor = null;
        if (p != null) {
            p.a();
        }
    }

    /** The detections found in a frame of recognised text blocks. */
    protected abstract SparseArray<T> detect(String[] blocks);

    /** A frame from the camera: its detections go to the processor, if any. */
    public void receiveFrame(String[] blocks) {
        b_3<T> p = processor;
        if (p != null) {
            p.a(new a_2<T>(detect(blocks)));
        }
    }
}
