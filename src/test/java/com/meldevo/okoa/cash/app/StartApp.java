/*
 * Walks the start-up path once and records it instead of checking it: it has no asserts and fails
 * only if a screen starts nothing or something that is not an activity. Each screen reached is
 * idled, its visible text printed and its window drawn to a PNG. NATIVE graphics mode is what
 * makes the drawing produce real pixels. On a fresh install PrivacyPolicy follows Splash, and
 * agreeing leads on to MainActivity.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part of a phone. Launches Splash as the launcher does,
 * follows each activity the app starts (Splash, PrivacyPolicy, Agree, MainActivity), prints what
 * each screen shows and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The same action and category the launcher sends, so Splash starts as it would from the
        // home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = show(Robolectric.buildActivity(Splash.class, launch).setup().get());
        // 2500 ms leaves 500 ms of margin past the timer.
        Thread.sleep(2500); // Splash routes after its 2 s timer
        shadowOf(Looper.getMainLooper()).idle();
        screen = show(next(screen));
        // Only shown while no consent is stored; otherwise Splash goes straight to MainActivity
        // and nothing more is clicked.
        if (screen instanceof PrivacyPolicy) {
            screen.findViewById(R.id.txt_agree).performClick();
            screen = show(next(screen));
        }
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new IllegalStateException(from.getClass().getSimpleName() + " opened nothing");
        try {
            // asSubclass throws ClassCastException if the started class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        print(root);
        // Before layout the width or height can be 0, and createBitmap rejects 0, so each side is
        // at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // White under the drawing so that parts the window leaves transparent do not come out
        // transparent in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file + ")");
        return activity;
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE hides its whole subtree, and newlines
     * become spaces so each text prints on one line.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
