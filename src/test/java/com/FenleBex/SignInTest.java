/*
 * Covers the signed-out journeys from LoginActivity as the unlock opens it: sign-in and its stored
 * session, remember-me, refused input, registration under a sponsor and forgot password. Tests
 * drive the screens through the AppFlow base's helpers and check the outcome in shared
 * preferences, the backend's access log, toasts, alerts and field errors. Two helpers at the end
 * fill the registration form and read an EditText's error as a string.
 */
package com.FenleBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.FenleBex.Activity.ForgotPasswordActivity;
import com.FenleBex.Activity.HomeActivity;
import com.FenleBex.Activity.LoginActivity;
import com.FenleBex.Activity.RegistrationActivity;
import com.FenleBex.Constant.QuickStartPreferences;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J2–J4: sign in, registration and forgot password, from LoginActivity as the unlock opens it. */
public class SignInTest extends AppFlow {

    @Test
    public void signInStoresTheSessionAndOpensHome() {
        signIn();
        // The session is kept in QuickStartPreferences under the keys trackid and name.
        assertEquals(MEMBER, QuickStartPreferences.getString(RuntimeEnvironment.getApplication(), "trackid"));
        assertEquals("Asha Verma", QuickStartPreferences.getString(RuntimeEnvironment.getApplication(), "name"));
        // the password went in the request body, not in a URL that the server logs
        assertFalse(backend.accessLog.isEmpty());
        assertTrue(backend.accessLog.stream().noneMatch(uri -> uri.contains(PASSWORD)));
        // with the session stored, the next unlock skips sign-in
        assertTrue(unlock() instanceof HomeActivity);
    }

    @Test
    public void rememberMeFillsTheMemberIdOfTheNextSignIn() {
        LoginActivity login = (LoginActivity) unlock();
        type(login, R.id.edt_loginActivity_username, MEMBER);
        type(login, R.id.ed_password, PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_remember_me_login)).setChecked(true);
        // the password is not kept on the device
        assertFalse(login.getSharedPreferences("prefs", 0).getAll().containsValue(PASSWORD));

        // A second unlock makes a new LoginActivity, which reads the remembered state back.
        LoginActivity again = (LoginActivity) unlock();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_me_login)).isChecked());
        assertEquals(MEMBER, text(again, R.id.edt_loginActivity_username));
        // The password field starts empty even though remember-me is on.
        assertEquals("", text(again, R.id.ed_password));
        type(again, R.id.ed_password, PASSWORD);
        again.findViewById(R.id.login).performClick();
        next(again, HomeActivity.class);
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = (LoginActivity) unlock();
        // With both fields empty only the username error is checked; the password error is checked
        // after the username is filled.
        login.findViewById(R.id.login).performClick();
        assertEquals("Please enter username", error(login, R.id.edt_loginActivity_username));
        type(login, R.id.edt_loginActivity_username, MEMBER);
        login.findViewById(R.id.login).performClick();
        assertEquals("Please enter password", error(login, R.id.ed_password));
        // Idling lets any activity start be recorded before the check that none was started.
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.ed_password, "000000");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "Invalid member id or password".equals(alert()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // After a refused sign-in the trackid key reads as an empty string, so no session was
        // stored.
        assertEquals("", QuickStartPreferences.getString(login, "trackid"));
    }

    @Test
    public void registrationShowsTheSponsorAndCreatesAMemberWhoCanSignIn() {
        LoginActivity login = (LoginActivity) unlock();
        login.findViewById(R.id.signup).performClick();
        RegistrationActivity reg = (RegistrationActivity) next(login, RegistrationActivity.class);
        View sponsorName = reg.findViewById(R.id.sponsername_layout);
        // The sponsor name stays hidden until a sponsor id is typed and found.
        assertEquals(View.GONE, sponsorName.getVisibility());
        type(reg, R.id.edt_sponsorId, MEMBER);
        waitFor(() -> sponsorName.getVisibility() == View.VISIBLE);
        assertEquals("Asha Verma", text(reg, R.id.edt_sponsername));

        fill(reg, "Nisha Rao", "nisha@example.com", "9876500099", "secret1", "secret1");
        reg.findViewById(R.id.Register).performClick();
        LoginActivity back = (LoginActivity) next(reg, LoginActivity.class);
        // The new member id is taken from the success toast as FB followed by digits; if none is
        // found, the toast text becomes the failure message.
        Matcher id = Pattern.compile("FB\\d+").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), id.find());

        type(back, R.id.edt_loginActivity_username, id.group());
        type(back, R.id.ed_password, "secret1");
        back.findViewById(R.id.login).performClick();
        next(back, HomeActivity.class);
        assertEquals("Nisha Rao", QuickStartPreferences.getString(back, "name"));
        // The sponsor given at registration is stored under the key sponserid once the new member
        // signs in.
        assertEquals(MEMBER, QuickStartPreferences.getString(back, "sponserid"));
    }

    @Test
    public void registrationRefusesAnUnknownSponsorAndAMismatchedConfirmPassword() {
        LoginActivity login = (LoginActivity) unlock();
        login.findViewById(R.id.signup).performClick();
        RegistrationActivity reg = (RegistrationActivity) next(login, RegistrationActivity.class);
        fill(reg, "Nisha Rao", "nisha@example.com", "9876500099", "secret1", "secret2");
        type(reg, R.id.edt_sponsorId, MEMBER);
        waitFor(() -> reg.findViewById(R.id.sponsername_layout).getVisibility() == View.VISIBLE);
        reg.findViewById(R.id.Register).performClick();
        // The mismatch is refused on the client, before the sponsor or anything else is sent.
        assertEquals("password and confirm Password didn't match", error(reg, R.id.edt_renterpassword));

        // no member was made: the next id is still unknown as a sponsor
        type(reg, R.id.edt_sponsorId, "FB100005");
        // FB100005 is taken as an id no member holds yet, so the sponsor lookup refuses it and
        // hides and clears the sponsor name.
        waitFor(() -> "Please enter valid Sponser".equals(error(reg, R.id.edt_sponsorId)));
        assertEquals(View.GONE, reg.findViewById(R.id.sponsername_layout).getVisibility());
        assertEquals("", text(reg, R.id.edt_sponsername));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownIds() {
        LoginActivity login = (LoginActivity) unlock();
        login.findViewById(R.id.forgotpass).performClick();
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) next(login, ForgotPasswordActivity.class);
        forgot.findViewById(R.id.btn_forgotPassword_submit).performClick();
        // An empty member id is refused on the TextInputLayout, without a request.
        assertEquals("Please Enter the your member id",
                String.valueOf(((TextInputLayout) forgot.findViewById(R.id.til_forgotPassword_trackId)).getError()));

        type(forgot, R.id.edt_forgotPassword_trackId, MEMBER);
        forgot.findViewById(R.id.btn_forgotPassword_submit).performClick();
        waitFor(() -> "password sent on your given mobile no".equals(ShadowToast.getTextOfLatestToast()));
        // A successful request clears the member id field.
        assertEquals("", text(forgot, R.id.edt_forgotPassword_trackId));

        type(forgot, R.id.edt_forgotPassword_trackId, MEMBER);
        forgot.findViewById(R.id.btn_forgotPassword_submit).performClick();
        leaveBeforeTheAnswer(forgot);

        type(forgot, R.id.edt_forgotPassword_trackId, "FB999999");
        forgot.findViewById(R.id.btn_forgotPassword_submit).performClick();
        waitFor(() -> "Invalid member id".equals(ShadowToast.getTextOfLatestToast()));
        // On an unknown id the typed member id is left in the field.
        assertFalse(text(forgot, R.id.edt_forgotPassword_trackId).isEmpty());
    }

    /**
     * Fills every registration field except the sponsor id, which each test types itself.
     */
    private static void fill(Activity reg, String name, String email, String mobile, String password, String confirm) {
        type(reg, R.id.edt_username, name);
        type(reg, R.id.edt_email, email);
        type(reg, R.id.edt_mobile, mobile);
        type(reg, R.id.edt_password, password);
        type(reg, R.id.edt_renterpassword, confirm);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Returns null when the field has no error, otherwise the error's text, so it can be
        // compared to a String.
        return error == null ? null : error.toString();
    }
}
