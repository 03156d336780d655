// Stand-in for the MPAndroidChart value-selected listener: told when a tap selects a point or nothing.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    /** A point was selected. */
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    /** Nothing was selected. */
    void onNothingSelected();
}
