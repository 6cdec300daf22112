/*
 * Follows the first-launch path through the real activities: each test builds one screen, clicks
 * one button and reads the start request that Robolectric recorded. TinyDB here reads the same
 * default preferences that the screens write.
 */
package com.velsavan.gpscamera.photolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velsavan.gpscamera.photolocation.utils.Constants;
import com.velsavan.gpscamera.photolocation.utils.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroFlowTest {
    private final TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());

    /** Clicks the button and returns the class of the screen that it opened. */
    private static String click(Class<? extends Activity> screen, int button, boolean finishes) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(button).performClick();
        // finishes states whether the screen must close itself after the click: the intro and the
        // policy close, while Main stays open.
        assertEquals(finishes, activity.isFinishing());
        // getNextStartedActivity takes the oldest recorded start request, which is the one this
        // click made.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void nextBeforeAcceptanceOpensPolicyAndStoresFirstTime() {
        assertEquals(PrivacyPolicy.class.getName(), click(IntroActivity.class, R.id.btnNext, true));
        assertTrue(tinyDB.getBoolean(Constants.isFirstTime));
    }

    @Test
    public void acceptingPolicyOpensMainAndNextThenSkipsThePolicy() {
        assertEquals(Main.class.getName(), click(PrivacyPolicy.class, R.id.btnAccept, true));
        assertTrue(tinyDB.getBoolean(Constants.isAccept));
        // The isAccept flag stored by the policy click earlier in this test makes Next skip the
        // policy and open Main.
        assertEquals(Main.class.getName(), click(IntroActivity.class, R.id.btnNext, true));
    }

    @Test
    public void mainButtonOpensGallery() {
        assertEquals(Gallery.class.getName(), click(Main.class, R.id.btnDuplicateImages, false));
    }
}
