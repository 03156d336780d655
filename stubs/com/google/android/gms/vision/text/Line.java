// Stand-in for the mobile-vision text Line (Google Play services vision): one recognised line of text.
package com.google.android.gms.vision.text;

public class Line {

    public final String value;

    public Line(String text) {
        this.value = text;
    }
}
