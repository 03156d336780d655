// Stand-in for AppBrain's dot drawer: draws the slideshow's active dot over the row of dots MainActivity draws.
package b.c.m;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class q1 {
    private q1() {
    }

    /**
     * A transparent bitmap as wide as a row of count dots 30 px apart (140x20 for four), holding one filled
     * circle of the given radius on the centre of dot number page (x = 30 * (page + 1), y = 10).
     */
    public static Bitmap a(int radius, int count, int page) {
        Bitmap bitmap = Bitmap.createBitmap(30 * count + 20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00a8ec"));
        paint.setAntiAlias(true);
        canvas.drawCircle(30 * (page + 1), 10, radius, paint);
        return bitmap;
    }
}
