// Stand-in for the mobile-vision CameraSource (Google Play services vision): no camera here; frames come from deliver().
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    /** The camera source currently started, or null. */
    private static volatile CameraSource started;

    public Context context;
    public int facing;
    public float requestedFps;
    public int requestedPreviewWidth;
    public int requestedPreviewHeight;
    public boolean autoFocusEnabled;
    public FrameProcessor frameProcessor;
    public SurfaceHolder holder;

    public CameraSource(Object unused) {
    }

    /** Passes the camera's frames to a detector. */
    public class FrameProcessor {
        public final Detector<?> detector;

        public FrameProcessor(Detector<?> detector) {
            this.detector = detector;
        }
    }

    /** Starts the camera, previewing on the holder. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        this.holder = holder;
        started = this;
        return this;
    }

    /** Stops the camera. */
    public void stop() {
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
        CameraSource camera = started;
        if (camera == null || camera.frameProcessor == null || camera.frameProcessor.detector == null) {
            return;
        }
        camera.frameProcessor.detector.receiveFrame(blocks);
    }
}
