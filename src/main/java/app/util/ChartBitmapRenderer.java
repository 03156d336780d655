/*
 * Draws simple charts into new square ARGB_8888 bitmaps with a side of 2 × radius. The charts are
 * a plain filled circle, a donut or progress wedge, and a multi-slice pie. Each call creates and
 * returns its own bitmap. The only shared state is arcOffset, which createPieBitmap overwrites on
 * every call.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class ChartBitmapRenderer {

    /**
     * Running start angle, in degrees, of the next pie slice. It is reset at the start of each
     * createPieBitmap call.
     */
    public int arcOffset = 0;

    public ChartBitmapRenderer() {
    }

    /**
     * Draws a blue disc and then a wedge in color. The wedge starts at -90° (twelve o'clock) and
     * sweeps per_degree degrees clockwise. A null drawIn throws when it is unboxed.
     */
    public Bitmap createDonutBitmap(int radius, int per_degree, String color, Boolean drawIn) {

        Bitmap mBitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        Paint blue = new Paint();
        blue.setStyle(Paint.Style.FILL);
        blue.setColor(Color.parseColor("#00a8ec"));
        blue.setAntiAlias(true);
        mCanvas.drawCircle(radius, radius, radius, blue);

        Paint semiCircle = new Paint();
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        semiCircle.setAntiAlias(true);
        semiCircle.setFilterBitmap(true);
        semiCircle.setDither(true);

        mCanvas.drawARGB(0, 0, 0, 0);
        semiCircle.setColor(Color.parseColor(color));
        mCanvas.drawArc(rectF, -90, per_degree, true, semiCircle);

        if (drawIn) {

            Paint circle = new Paint();
            circle.setStyle(Paint.Style.FILL);
            circle.setColor(Color.parseColor("#FFFFFF"));
            circle.setAntiAlias(true);

            // Covers the centre with white and leaves a 10-pixel ring. For radius 50, the bitmap
            // is 100×100 and the white disc has radius 40.
            mCanvas.drawCircle(radius, radius, radius - 10, circle);
        }

        return mBitmap;
    }

    public Bitmap createCircleBitmap(int radius, String color) {
        Bitmap mBitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor(color));
        mPaint.setAntiAlias(true);
        mCanvas.drawCircle(radius, radius, radius, mPaint);
        return mBitmap;
    }

    /**
     * The percentage values are used as sweep angles in degrees, not as percents. Slices start at
     * 0° (three o'clock) and run clockwise, each one starting where the previous one ended. Where
     * the values add up to less than 360, the pale green background shows through. paint_color
     * must have at least percentage.length entries.
     */
    public Bitmap createPieBitmap(int radius, int[] percentage, String[] paint_color) {
        Bitmap mBitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.parseColor("#bdfed3"));
        backgroundPaint.setAntiAlias(true);
        mCanvas.drawCircle(radius, radius, radius, backgroundPaint);
        Paint semiCircle = new Paint();
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        semiCircle.setAntiAlias(true);
        semiCircle.setFilterBitmap(true);
        semiCircle.setDither(true);
        mCanvas.drawARGB(0, 0, 0, 0);
        // Without this reset, a second call would start its slices where the previous pie ended.
        arcOffset = 0;
        for (int i = 0; i < percentage.length; i++) {
            if (i==0) {
                semiCircle.setColor(Color.parseColor(paint_color[i]));
                mCanvas.drawArc(rectF, 0, percentage[i], true, semiCircle);
            } else {
                // Adds the previous slice's sweep before drawing. For {90, 180, 90}, the slices
                // start at 0, 90 and 270.
                arcOffset += percentage[i-1];
                semiCircle.setColor(Color.parseColor(paint_color[i]));
                mCanvas.drawArc(rectF, arcOffset, percentage[i], true, semiCircle);
            }
        }

        return mBitmap;
    }

}
