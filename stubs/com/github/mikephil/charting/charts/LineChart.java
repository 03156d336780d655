// Stand-in for MPAndroidChart's LineChart: a View that keeps its data and draws each data set as a plain line in its colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends View {

    private LineData data;
    private final Legend legend = new Legend();
    /**
     * The gesture and value-selected listeners are only stored; unlike MPAndroidChart, which calls
     * them on touches and point selections, this view handles no touch, so neither is ever called.
     */
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * The legend only keeps its form; unlike MPAndroidChart, nothing here ever draws it.
     */
    public Legend getLegend() {
        return legend;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectedListener = listener;
    }

    /** Range of the entries of all data sets: {minX, maxX, minY, maxY}, or null when there are none. */
    private float[] bounds() {
        if (data == null || data.getDataSets() == null) {
            return null;
        }
        float[] r = null;
        for (ILineDataSet set : data.getDataSets()) {
            if (set == null || set.getEntries() == null) {
                continue;
            }
            for (Entry entry : set.getEntries()) {
                if (r == null) {
                    r = new float[] {entry.x, entry.x, entry.y, entry.y};
                } else {
                    r[0] = Math.min(r[0], entry.x);
                    r[1] = Math.max(r[1], entry.x);
                    r[2] = Math.min(r[2], entry.y);
                    r[3] = Math.max(r[3], entry.y);
                }
            }
        }
        return r;
    }

    private float left() {
        return getPaddingLeft();
    }

    private float top() {
        return getPaddingTop();
    }

    private float chartWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float chartHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The entry's pixel position; a range of zero puts it in the middle. */
    private float px(float x, float[] r) {
        return left() + (r[1] == r[0] ? 0.5f : (x - r[0]) / (r[1] - r[0])) * chartWidth();
    }

    private float py(float y, float[] r) {
        return top() + (r[3] == r[2] ? 0.5f : 1f - (y - r[2]) / (r[3] - r[2])) * chartHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the data lines are drawn; unlike MPAndroidChart's LineChart, there are no axes,
        // axis labels, grid lines, circles on the points or highlight.
        float[] r = bounds();
        if (r == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set == null || set.getEntries() == null || set.getEntries().isEmpty()) {
                continue;
            }
            List<Entry> entries = set.getEntries();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set instanceof LineDataSet ? Utils.convertDpToPixel(((LineDataSet) set).width) : 1f);
            if (entries.size() == 1) {
                canvas.drawPoint(px(entries.get(0).x, r), py(entries.get(0).y, r), paint);
                continue;
            }
            Path path = new Path();
            for (int k = 0; k < entries.size(); k++) {
                Entry entry = entries.get(k);
                if (k == 0) {
                    path.moveTo(px(entry.x, r), py(entry.y, r));
                } else {
                    path.lineTo(px(entry.x, r), py(entry.y, r));
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
