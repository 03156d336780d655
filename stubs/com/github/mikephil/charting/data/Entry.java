// Stand-in for the MPAndroidChart Entry: one point, a value at an x index.
package com.github.mikephil.charting.data;

public class Entry {

    public final float y;
    public final int x;

    public Entry(float y, int x) {
        this.y = y;
        this.x = x;
    }
}
