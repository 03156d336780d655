/*
 * Robolectric tests of the start-up route: Splash's timed hand-off, the privacy-policy choice and
 * the logo shortcut. splashRoute waits in real time for Splash to start its next screen and checks
 * when and how it did. consent reads the stored agreement, so a test can run splashRoute twice and
 * see the route change once consent is saved.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: Splash, the privacy policy consent, and MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent splashRoute() throws InterruptedException {
        long start = System.currentTimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next;
        // Polls every 50 ms for up to 6 s. If nothing starts, next stays null and getFlags throws.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < start + 6000)
            Thread.sleep(50);
        // The route must take at least 2000 ms.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags()); // the splash leaves the task
        return next;
    }

    private static boolean consent() {
        // Reads "privacyPolicy" from default shared preferences, false when it was never written.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("privacyPolicy", false);
    }

    @Test
    public void firstStartAsksConsentAndAgreeOpensHome() throws Exception {
        Intent next = splashRoute();
        assertEquals(PrivacyPolicy.class.getName(), next.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, next).setup().get();
        policy.findViewById(R.id.txt_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(consent());
        assertTrue(policy.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        // the next start goes straight to MainActivity
        assertEquals(MainActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesTheAppAndSavesNothing() {
        // Built directly, without going through Splash.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        policy.findViewById(R.id.txt_disagree).performClick();
        assertTrue(policy.isFinishing());
        assertFalse(consent());
        // No screen is started, so the app just closes.
        assertNull(shadowOf(policy).getNextStartedActivity());
    }

    @Test
    public void tappingTheLogoOpensHomeAtOnce() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Tapping the logo starts MainActivity at once, without the timer, and with the same task
        // flags as the timed route.
        splash.findViewById(R.id.logo).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
