// Stand-in for the mobile-vision native text-recognizer handle (Google Play services vision): always available here.
package com.google.android.gms.vision.text;

import android.content.Context;

public class NativeTextRecognizer {

    public final Context context;
    public final TextRecognizerOptions options;

    public NativeTextRecognizer(Context context, TextRecognizerOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The recognizer's dependencies are present. */
    public boolean isOperational() {
        return true;
    }
}
