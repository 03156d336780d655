// Stand-in for the mobile-vision TextBlock (Google Play services vision): the lines of one recognised block.
package com.google.android.gms.vision.text;

public class TextBlock {

    public final Line[] lines;

    public TextBlock(Line[] lines) {
        this.lines = lines;
    }
}
