// Stand-in for the mobile-vision CameraSource (Google Play services vision): no camera here; frames come from deliver().
package b.e.a.c.l;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class a_2 {

    /** The camera source currently started, or null. */
    private static volatile a_2 started;

    public Context a;
    public int d;
    public float g;
    public int h;
    public int i;
    public boolean j;
    public a_3 m;
    public SurfaceHolder holder;

    public a_2(Object unused) {
    }

    /** Passes the camera's frames to a detector. */
    public class a_3 {
        public final b_2<?> detector;

        public a_3(b_2<?> detector) {
            this.detector = detector;
        }
    }

    /** Starts the camera, previewing on the holder. */
    public a_2 a(SurfaceHolder holder) throws IOException {
        this.holder = holder;
        started = this;
        return this;
    }

    /** Stops the camera. */
    public void a() {
        if (started == this) {
            started = null;
        }
        holder = null;
    }

    /** Whether this camera is started. */
    public boolean isStarted() {
        return started == this;
    }

    /**
     * Puts one frame on the started camera: each string is one recognised text block, its lines
     * separated by '\n'. The frame goes to the camera's detector and on to its processor. With no
     * camera started the frame is dropped.
     */
    public static void deliver(String... blocks) {
        a_2 camera = started;
        if (camera == null || camera.m == null || camera.m.detector == null) {
            return;
        }
        camera.m.detector.receiveFrame(blocks);
    }
}
