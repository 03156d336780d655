package app.util;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Entrance animation of the PIN and registration screens: a circular reveal that grows from the
 * view's centre. Callers run it once the view is laid out, so its width and height are known.
 */
public class ViewAnimator {

    public void animate(View view) {
        // Centre of the view, in its own coordinates.
        int centerX = view.getWidth() / 2;
        int centerY = view.getHeight() / 2;

        // The final radius reaches the corners, so the whole view is shown at the end.
        float finalRadius = (float) Math.hypot(centerX, centerY);

        Animator reveal = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0, finalRadius);
        view.setVisibility(View.VISIBLE);
        reveal.start();
    }
}
