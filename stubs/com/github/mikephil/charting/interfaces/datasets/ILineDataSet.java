// Stand-in for the MPAndroidChart line data set interface: what the chart reads to draw a line.
package com.github.mikephil.charting.interfaces.datasets;

import java.util.List;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    List<Entry> getEntries();

    String getLabel();

    /** The line's colour. */
    int getColor();
}
