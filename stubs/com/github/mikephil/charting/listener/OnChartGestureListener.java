// Stand-in for the MPAndroidChart chart gesture listener: the app handles no chart gesture.
package com.github.mikephil.charting.listener;

public interface OnChartGestureListener {
}
