// Stand-in for the mobile-vision TextRecognizer (Google Play services vision): operational; turns each frame's text blocks into detections.
package com.google.android.gms.vision.text;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class TextRecognizer extends Detector<TextBlock> {

    public final NativeTextRecognizer handle;

    public TextRecognizer(NativeTextRecognizer handle, Object unused) {
        this.handle = handle;
    }

    /** Whether the recognizer is operational. */
    public boolean isOperational() {
        return handle != null && handle.isOperational();
    }

    @Override
    protected SparseArray<TextBlock> detect(String[] blocks) {
        SparseArray<TextBlock> items = new SparseArray<TextBlock>();
        if (blocks == null) {
            return items;
        }
        for (int k = 0; k < blocks.length; k++) {
            // Unlike Google's recognizer, which reads camera images, each string here becomes one
            // block split at '\n'.
            String[] texts = blocks[k] == null ? new String[0] : blocks[k].split("\n", -1);
            Line[] lines = new Line[texts.length];
            for (int x = 0; x < texts.length; x++) {
                lines[x] = new Line(texts[x]);
            }
            items.put(k, new TextBlock(lines));
        }
        return items;
    }
}
