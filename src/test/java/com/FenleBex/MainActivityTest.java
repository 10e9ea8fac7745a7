/*
 * Drives the launcher's biometric unlock gate under Robolectric and checks where it leads: to
 * sign-in with no stored session, to home with one, and, after a failed prompt, to a retry popup
 * whose button prompts again. Each test builds on the AppFlow base, which supplies launch, unlock,
 * idle and the session helpers.
 */
package com.FenleBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricPrompt;
import android.widget.PopupWindow;

import com.FenleBex.Activity.HomeActivity;
import com.FenleBex.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** J1: the unlock gate that MainActivity, the launcher, puts before the app. */
public class MainActivityTest extends AppFlow {

    @Test
    public void unlockWithoutSessionOpensSignIn() {
        assertTrue(unlock() instanceof LoginActivity);
    }

    @Test
    public void unlockWithStoredSessionOpensHome() {
        // sessionOf stores a session for MEMBER before the unlock, which is what sends the gate to
        // home instead of sign-in.
        sessionOf(MEMBER);
        assertTrue(unlock() instanceof HomeActivity);
    }

    @Test
    public void errorShowsRetryPopupWhoseRetryPromptsAgain() {
        MainActivity main = launch();
        // A cancelled prompt is the failure case; idle then lets the activity's error callback run
        // and show the popup read below.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                BiometricPrompt.BIOMETRIC_ERROR_CANCELED, "cancelled");
        idle();
        PopupWindow first = main.popupWindow;
        assertNotNull(first);
        assertTrue(first.isShowing());
        // back asks again: the new popup replaces the first, which no longer covers the screen
        main.onBackPressed();
        PopupWindow popup = main.popupWindow;
        assertFalse(first.isShowing());
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.unlock).performClick();
        idle();
        assertFalse(popup.isShowing());
        // Succeeding on the second prompt with no session stored starts LoginActivity, the same
        // target as the first test.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
