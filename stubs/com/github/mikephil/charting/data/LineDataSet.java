// Stand-in for the MPAndroidChart LineDataSet: the entries, label and styling of one line.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineDataSet implements ILineDataSet {

    public final List<Entry> entries;
    public final String label;

    /** Line colours; the first is the line's colour. */
    public List<Integer> colors = new ArrayList<Integer>();
    /** Colours of the points. */
    public List<Integer> circleColors = new ArrayList<Integer>();
    public int s;
    public int u;
    public Object t;
    public float A;
    public float i_3;
    public boolean G;
    public boolean w;
    public float width = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(Color.BLACK);
    }

    /** Sets the line width, in dp. */
    public void setLineWidth(float width) {
        this.width = width;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return (colors == null || colors.isEmpty()) ? Color.BLACK : colors.get(0);
    }
}
