// Stand-in for the mobile-vision text recognizer's options (Google Play services vision): only held.
package com.google.android.gms.vision.text;

public class TextRecognizerOptions {

    public final Object options;

    public TextRecognizerOptions(Object options) {
        this.options = options;
    }
}
