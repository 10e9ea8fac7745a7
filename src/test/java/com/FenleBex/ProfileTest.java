/*
 * Runs the signed-in profile journeys against the Backend server held by the AppFlow base: viewing
 * the profile and replacing its picture, updating name and city, submitting KYC with images from
 * gallery and camera, and changing the login and transaction passwords. Every test signs in,
 * clicks through HomeActivity's drawer and the screens it opens, and reads back what is shown.
 * Images are made here as small red JPEGs behind the app's FileProvider authority, so a colour
 * check on one pixel tells the picked or uploaded picture from any other. Permissions are granted
 * before each test, and the picker tests deny CAMERA first to follow the request path.
 */
package com.FenleBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.FenleBex.Activity.HomeActivity;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Activity.KycActivity;
import com.FenleBex.Activity.LoginActivity;
import com.FenleBex.Activity.SecurityActivity;
import com.FenleBex.Activity.UpdateProfileActivity;
import com.FenleBex.Compressor_Imge.BitmapUtils;
import com.FenleBex.Fragment.ChangePasswordFragment;
import com.FenleBex.Fragment.ChangeTransactionPassFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** J7-J10: profile and picture, profile update, KYC and security, opened from HomeActivity's drawer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppFlow {

    /**
     * Runs before each test, and is called again by the picker tests after they deny CAMERA, to
     * grant everything back before answering the permission request.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test is a fresh app process; FileProvider's static cache would keep an earlier test's directories.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void j7_profileShowsMemberAndPackage_pickedPictureIsUploadedAndShown_editOpensUpdate() {
        // Signs in as a member other than the default, so the sponsor fields below name a
        // different member than the signed-in one.
        HomeActivity home = signIn("FB100002", PASSWORD);
        View v = openFragment(home, R.id.viewprofile).getView();
        // Only the package text is waited on; once it is non-empty the other fields are read
        // without further waiting.
        waitFor(() -> text(v, R.id.textpackagename).length() > 0);
        assertEquals("FB100002", text(v, R.id.textView1));
        assertEquals("Ravi Kumar", text(v, R.id.textView6));
        assertEquals("ravi@example.com", text(v, R.id.textView7));
        assertEquals("9876500002", text(v, R.id.textView8));
        assertEquals("FB100001", text(v, R.id.textView9));
        assertEquals("Asha Verma", text(v, R.id.textView10));
        assertEquals("State Bank of India", text(v, R.id.banknametextView1));
        assertEquals("12345678901", text(v, R.id.bankAccNotextView9));
        assertEquals("SBIN0000001", text(v, R.id.ifsctextView10));
        assertEquals("₹ 1000", text(v, R.id.textpackagename));
        // The joining date is compared as the raw timestamp string, not as a formatted date.
        assertEquals("2024-02-02T12:00:00", text(v, R.id.joiningdate));

        // Without the permissions the fragment asks for them, and its own result handler opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // With CAMERA denied the click asks for permissions instead of showing the chooser, so
        // getLastRequestedPermission holds a request to answer.
        v.findViewById(R.id.chooseprofile).performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        grantPermissions();
        // Each 0 in the results array is PackageManager.PERMISSION_GRANTED, one per requested
        // permission, so the request is answered as fully granted.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0, 0});
        idle();
        // Item 1 of the chooser is the gallery, as the ACTION_PICK check shows; item 0, used in
        // the KYC test, is the camera.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture("picked.jpg")));
        ImageView profile = v.findViewById(R.id.profile);
        // Kept so the wait below can tell a newly loaded picture from the one shown right after
        // the pick.
        Drawable picked = profile.getDrawable();
        waitFor(() -> "Profile picture updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The profile is fetched again and Glide shows the picture from the URL the stand-in now answers.
        waitFor(() -> profile.getDrawable() instanceof BitmapDrawable && profile.getDrawable() != picked);
        Bitmap shown = ((BitmapDrawable) profile.getDrawable()).getBitmap();
        // The centre pixel is checked with loose bounds (red above 200, green and blue below 60)
        // because JPEG compression shifts pure red slightly, for example to 254, 0, 1.
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue("the picture shown is not the uploaded one",
                Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);

        // next checks that the edit button starts UpdateProfileActivity.
        v.findViewById(R.id.editprofilebtn).performClick();
        next(home, UpdateProfileActivity.class);
    }

    @Test
    public void j8_updatedNameAndCityAreSeenOnProfile() {
        HomeActivity home = signIn();
        home.findViewById(R.id.updateprofile).performClick();
        Activity update = next(home, UpdateProfileActivity.class);
        // The stored city is waited for before typing, so that a late load of the form cannot
        // overwrite the edited values.
        waitFor(() -> text(update, R.id.edt_updateUserProfileActivity_city).equals("Bengaluru"));
        type(update, R.id.edt_updateUserProfileActivity_name, "Asha Rao");
        // An empty city is refused on the client: the error is read straight after the click, with
        // no wait.
        type(update, R.id.edt_updateUserProfileActivity_city, "");
        update.findViewById(R.id.btn_updateUserProfileActivity_submit).performClick();
        assertEquals("Please enter the city",
                String.valueOf(((TextInputLayout) update.findViewById(R.id.til_updateUserProfileActivity_city))
                        .getError()));

        type(update, R.id.edt_updateUserProfileActivity_city, "Mysuru");
        update.findViewById(R.id.btn_updateUserProfileActivity_submit).performClick();
        // Success needs both the toast and the city field showing the new value; the name is then
        // checked as kept.
        waitFor(() -> "Updated Successfully".equals(ShadowToast.getTextOfLatestToast())
                && text(update, R.id.edt_updateUserProfileActivity_city).equals("Mysuru"));
        assertEquals("Asha Rao", text(update, R.id.edt_updateUserProfileActivity_name));

        // Reopening the profile fragment reads the profile again, and the new name has to appear
        // in both textView6 and fullname1.
        View v = openFragment(home, R.id.viewprofile).getView();
        waitFor(() -> text(v, R.id.textView6).equals("Asha Rao"));
        assertEquals("Asha Rao", text(v, R.id.fullname1));
    }

    @Test
    public void j9_kycWithPickedImagesChangesKycStateOnDashboard() {
        HomeActivity home = signIn();
        // A visible updateKYC marks KYC as not yet submitted; the end of the test expects it gone
        // and the status to read Pending.
        waitFor(() -> home.findViewById(R.id.updateKYC).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.kyc).performClick();
        KycActivity kyc = (KycActivity) next(home, KycActivity.class);

        // The ID proof, asked for before the permissions were given, goes to its own slot and keeps its picture
        // when the other documents are picked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        kyc.findViewById(R.id.btn_kycActivity_idProof).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(kyc).getLastRequestedPermission();
        grantPermissions();
        kyc.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0, 0});
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult idProof = shadowOf(kyc).getNextStartedActivityForResult();
        // The gallery answer carries the picked image's content Uri in the result's data.
        shadowOf(kyc).receiveResult(idProof.intent, Activity.RESULT_OK, new Intent().setData(picture("id.jpg")));

        // Aadhar front from the camera, which writes to the FileProvider Uri it is given.
        kyc.findViewById(R.id.btn_kycActivity_addressProof).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(kyc).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // getOutputMediaFile gives the same file the activity handed the camera, as the Uri
        // comparison proves, so writing it stands in for the photo taken.
        File photo = BitmapUtils.getOutputMediaFile(kyc);
        assertEquals(FileProvider.getUriForFile(kyc, "com.FenleBex.provider", photo),
                camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        write(photo);
        // The camera result carries no data (null), so the activity has to read the photo from the
        // file it named in EXTRA_OUTPUT, which write filled just before.
        shadowOf(kyc).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Aadhar back from the gallery.
        kyc.findViewById(R.id.btn_kycActivity_backAadhar).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult gallery = shadowOf(kyc).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(kyc).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture("back.jpg")));

        // Each slot's pixel at the top centre (x = width / 2, y = 0) must be red, which proves the
        // ID proof kept its picture after the other two were picked.
        for (int slot : new int[] {R.id.iv_kycActivity_idProof, R.id.iv_kycActivity_addressProof,
                R.id.iv_kycActivity_backAadhar}) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) kyc.findViewById(slot)).getDrawable()).getBitmap();
            assertTrue("a picked document is not shown", Color.red(shown.getPixel(shown.getWidth() / 2, 0)) > 200);
        }
        // A ten-character PAN and a twelve-digit Aadhar number, which pass the client checks that
        // the next test probes with eleven digits.
        type(kyc, R.id.edt_kycActivity_PanNo, "ABCDE1234F");
        type(kyc, R.id.edt_kycActivity_AdharNo, "123412341234");
        // with the server gone the submit says so, once, and the next one goes through
        backend.stop();
        kyc.findViewById(R.id.btn_kycActivity_submit).performClick();
        waitFor(() -> "Network Connection Problem".equals(ShadowToast.getTextOfLatestToast()));
        // Restarts the server on the port of Constant.BASE_URL so the app's base URL reaches it
        // again; the field is replaced so the rest of the test uses the new instance.
        backend = Backend.start(URI.create(Constant.BASE_URL).getPort());
        kyc.findViewById(R.id.btn_kycActivity_submit).performClick();
        assertEquals("KYC submitted successfully", awaitAlert());

        // Going back to the dashboard fragment is what makes the KYC state show again for the
        // checks below.
        openFragment(home, R.id.dashboardFrameLayout1);
        waitFor(() -> text(home, R.id.status).equals("Pending"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.status).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.updateKYC).getVisibility());
    }

    @Test
    public void j9_aadharNotTwelveDigitsIsRefusedBeforeAnyRequest() {
        HomeActivity home = signIn();
        home.findViewById(R.id.kyc).performClick();
        Activity kyc = next(home, KycActivity.class);
        // Eleven digits, one short of the twelve an Aadhar number needs.
        type(kyc, R.id.edt_kycActivity_AdharNo, "12341234123");
        // Counting the dialogs before the click lets an unchanged count afterwards prove that no
        // progress dialog, and so no request, was started.
        int dialogs = ShadowDialog.getShownDialogs().size();
        kyc.findViewById(R.id.btn_kycActivity_submit).performClick();
        assertEquals("Please enter valid Aadhar number",
                String.valueOf(((EditText) kyc.findViewById(R.id.edt_kycActivity_AdharNo)).getError()));
        assertEquals("a request's spinner was shown", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void j10_afterPasswordChangeOnlyTheNewPasswordSignsIn() {
        HomeActivity home = signIn();
        View page = securityPage(home, ChangePasswordFragment.class);
        // Changes the login password from PASSWORD to pass7788, with a matching confirmation.
        change(page, PASSWORD, "pass7788", "pass7788");
        assertEquals("Password changed successfully", awaitAlert());

        home.findViewById(R.id.logoutframelayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = next(home, LoginActivity.class);
        type(login, R.id.edt_loginActivity_username, MEMBER);
        type(login, R.id.ed_password, PASSWORD);
        login.findViewById(R.id.login).performClick();
        assertEquals("Invalid member id or password", awaitAlert());
        type(login, R.id.ed_password, "pass7788");
        login.findViewById(R.id.login).performClick();
        next(login, HomeActivity.class);
    }

    @Test
    public void j10_wrongOldPasswordShowsServerRefusal_mismatchIsRefusedBeforeAnyRequest() {
        View page = securityPage(signIn(), ChangePasswordFragment.class);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The confirmation differs from the new password by one digit, so the refusal has to come
        // from the client, shown as an EditText error.
        change(page, PASSWORD, "pass7788", "pass7789");
        assertEquals("current password and confirm password doesn't match", String.valueOf(
                ((EditText) page.findViewById(R.id.edt_changePasswordFragment_confirmPasword)).getError()));
        assertEquals("a request's spinner was shown", dialogs, ShadowDialog.getShownDialogs().size());
        // With a matching confirmation but a wrong current password the request does reach the
        // server, whose refusal comes back as an alert.
        change(page, "111111", "pass7788", "pass7788");
        assertEquals("Old password is incorrect", awaitAlert());
    }

    @Test
    public void j10_transactionPasswordChangeReplacesTheOldOne() {
        View page = securityPage(signIn(), ChangeTransactionPassFragment.class);
        // Starts from 654321 as the transaction password; after the change the old one is refused
        // and only 778899 works as current.
        change(page, "654321", "778899", "778899");
        assertEquals("Transaction password changed successfully", awaitAlert());
        change(page, "654321", "112233", "112233");
        assertEquals("Old password is incorrect", awaitAlert());
        change(page, "778899", "112233", "112233");
        assertEquals("Transaction password changed successfully", awaitAlert());
    }

    @Test
    public void j10_securityLeftBeforeTheAnswerShowsNothingOfIt() {
        HomeActivity home = signIn();
        for (Class<? extends Fragment> tab : List.of(ChangePasswordFragment.class, ChangeTransactionPassFragment.class)) {
            View page = securityPage(home, tab);
            // The current password is chosen per tab: PASSWORD for the login password, 654321 for
            // the transaction one.
            change(page, tab == ChangePasswordFragment.class ? PASSWORD : "654321", "778899", "778899");
            // The hosting SecurityActivity is destroyed while the request is out; settle and idle
            // then let the answer arrive and any callbacks run.
            destroy((Activity) page.getContext());
            settle();
            idle();
            // the answer was dropped: it neither emptied the form nor showed an alert
            assertEquals("778899", text(page, R.id.edt_changePasswordFragment_newPasword));
            assertNull(alert());
        }
    }

    /** Opens Security from the drawer and returns the view of its tab with the given fragment. */
    private View securityPage(HomeActivity home, Class<? extends Fragment> tab) {
        // The drawer's password item opens SecurityActivity, whose tabs hold the two
        // change-password fragments.
        home.findViewById(R.id.password).performClick();
        FragmentActivity security = (FragmentActivity) next(home, SecurityActivity.class);
        // Idling lets the tab fragments attach before the fragment manager's list is read.
        idle();
        for (Fragment f : security.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test when no attached fragment is of the requested class.
        throw new AssertionError("no " + tab.getSimpleName() + " page");
    }

    /**
     * Uses the same field ids for both password fragments and does not wait for the answer;
     * callers wait through awaitAlert or an error check.
     */
    private static void change(View page, String current, String newPassword, String confirm) {
        type(page, R.id.edt_changePasswordFragment_currentPasword, current);
        type(page, R.id.edt_changePasswordFragment_newPasword, newPassword);
        type(page, R.id.edt_changePasswordFragment_confirmPasword, confirm);
        page.findViewById(R.id.btn_changePasswordFragment_submit).performClick();
    }

    /** Waits for the app's next alert, dismisses it and returns its message. */
    private static String awaitAlert() {
        waitFor(() -> alert() != null);
        String message = alert();
        // Dismissed so it no longer covers the screen for the steps that follow.
        alertDialog().dismiss();
        return message;
    }

    /** Writes a small red JPEG, as the camera or gallery app stores the image it hands back. */
    private static void write(File file) {
        // Makes a 40 by 30 bitmap filled with red, so any pixel checked later should read close to
        // pure red.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // An IOException fails the test rather than leaving an empty file for the app to read.
            throw new AssertionError(e);
        }
    }

    /** A picked image as the gallery hands it back: a content Uri (here of the app's FileProvider). */
    private static Uri picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        write(file);
        // getUriForFile accepts only files under a path configured for the authority, so the cache
        // directory has to be among the provider's paths or this throws IllegalArgumentException.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.FenleBex.provider", file);
    }
}
