/*
 * Animation interpolator returning 1 - e^(-v/decay)·cos(frequency·v). At v = 0 this gives 0, and
 * the curve then oscillates around 1 with swings that shrink as v grows; a larger decay keeps the
 * swings going longer.
 */
package app.ui;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    public double decay;
    public double frequency;

    public DampedCosineInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float v) {
                 return (float) (-1 * Math.pow(Math.E, -v / decay)
                 * Math.cos(frequency * v) + 1);
    }
}
