// Stand-in for the mobile-vision Detector (Google Play services vision): keeps its processor and hands it each frame's detections.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    /** Receives the detections of each frame, and the release. */
    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    /** One frame's detections. */
    public static class Detections<T> {
        public final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> items) {
            this.detectedItems = items;
        }
    }

    public Processor<T> processor;

    /** Sets the processor. */
    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Releases the detector: the processor is told and dropped. */
    public void release() {
        Processor<T> p = processor;
        processor = null;
        if (p != null) {
            p.release();
        }
    }

    /** The detections found in a frame of recognised text blocks. */
    protected abstract SparseArray<T> detect(String[] blocks);

    /** A frame from the camera: its detections go to the processor, if any. */
    public void receiveFrame(String[] blocks) {
        Processor<T> p = processor;
        if (p != null) {
            p.receiveDetections(new Detections<T>(detect(blocks)));
        }
    }
}
