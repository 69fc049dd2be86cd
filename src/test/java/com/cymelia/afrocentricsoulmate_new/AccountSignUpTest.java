/*
 * Robolectric tests cover the sign-up screen with its checks and the profile wizard that follows
 * it. The helpers type and signUp fill in the fields and tap the button. The tests then wait for a
 * toast or a started activity and compare the saved user id, the avatar and the other profile
 * values with the test server's records. The wizard test resets static fields of Profile_Frag and
 * AboutMeFragments first, because earlier tests in the same process can leave them set.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.obnozo.fragments.AboutMeFragments;
import com.obnozo.utilities.GeneralValues;

import stubserver.Member;

/** A4: sign up with its checks; A5: the profile wizard after sign-up, with a picture. */
public class AccountSignUpTest extends JobTest {

	static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/**
	 * Always builds a new SignUp screen, so each call starts with empty fields and no errors from
	 * a previous attempt.
	 */
	SignUp signUp(String username, String password, String confirm, String email) {
		SignUp act = Robolectric.buildActivity(SignUp.class).setup().get();
		type(act, R.id.et_username, username);
		type(act, R.id.et_password, password);
		type(act, R.id.et_confirm_password, confirm);
		type(act, R.id.et_email, email);
		act.findViewById(R.id.btn_signup).performClick();
		return act;
	}

	@Test
	public void signUpOpensTheWizard() throws Exception {
		// The passwords differ only in letter case, which is enough for the confirm field to show
		// an error. The e-mail has a trailing space that the form must still accept.
		SignUp act = signUp("acsNia", "secret", "secreT", "acsnia@example.com "); // as keyboards leave it
		assertEquals("Password not match", ((EditText) act.findViewById(R.id.et_confirm_password)).getError().toString());
		type(act, R.id.et_confirm_password, "secret");
		// Only the confirm field changed, so this second tap shows that the same screen can submit
		// once its error is corrected.
		act.findViewById(R.id.btn_signup).performClick();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(Profile_Frag.class.getName(), next.getComponent().getClassName());
		// The id the server gave the new member is saved locally before the wizard opens.
		assertEquals(server.store.byUsername("acsNia").id, GeneralValues.get_user_id(act));
		Profile_Frag wizard = Robolectric.buildActivity(Profile_Frag.class, next).setup().get();
		// At the wizard's first step, Back closes the wizard instead of moving to an earlier step.
		wizard.onBackPressed(); // Back at step 1 leaves the wizard
		assertTrue(wizard.isFinishing());
	}

	@Test
	public void takenUsernameOrEmailShowsTheServersError() throws Exception {
		member("acsTaken");
		signUp("acsTaken", "secret", "secret", "acsother@example.com");
		waitFor(() -> "username already exists!".equals(ShadowToast.getTextOfLatestToast()));
		// This second sign-up reuses acsTaken's e-mail under a new username, so only the e-mail
		// check can fail.
		signUp("acsOther", "secret", "secret", "acsTaken@example.com");
		waitFor(() -> "email already exists!".equals(ShadowToast.getTextOfLatestToast()));
	}
	@Test
	public void wizardWithPictureOpensNewsfeed() throws Exception {
		String id = member("acsWiz");
		logIn(id, "acsWiz");
		// Profile_Frag.count and AboutMeFragments.file1 are static and outlive earlier tests. They
		// are reset so that a picture picked before cannot count as this test's picture.
		Profile_Frag.count = 2; // where a wizard walked earlier in this process leaves it
		AboutMeFragments.file1 = null;
		Profile_Frag act = Robolectric.buildActivity(Profile_Frag.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Position 0 of the spinners is a blank entry. A count above 1 means the server's options
		// have loaded and setSelection(1) picks a real one.
		waitFor(() -> AboutMeFragments.sp_relationship_status.getCount() > 1);
		AboutMeFragments.rd_pr_female.performClick();
		AboutMeFragments.sp_relationship_status.setSelection(1);
		AboutMeFragments.sp_seeking.setSelection(1);
		tick(AboutMeFragments.sp_desired_reltn);
		tick(AboutMeFragments.spnr_hearabout);
		AboutMeFragments.edt_desired_birthday.setText("1990/1/15");
		AboutMeFragments.view.findViewById(R.id.check_atleast).performClick();
		AboutMeFragments.spnr_location.setText("Accra");
		act.findViewById(R.id.relLayout2).performClick();
		// Every field except the brief description is filled, and that one gap is enough to block
		// the step.
		assertEquals("All fields are mandatory.", ShadowToast.getTextOfLatestToast());

		((EditText) AboutMeFragments.view.findViewById(R.id.brief_description)).setText("Hello there");
		File picture = File.createTempFile("acs", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
		// A real 8x8 PNG on disk is what the Gallery provider serves when the app opens the picked
		// content URI.
		Gallery.path = picture.getPath();
		Robolectric.setupContentProvider(Gallery.class, "acs.gallery");
		AboutMeFragments.view.findViewById(R.id.pic_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		// Answers the app's gallery pick with a content URI under the authority registered just
		// above.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://acs.gallery/1")));
		connected(act, false);
		// With no connection, the tap leaves the wizard on this step and no activity is started.
		act.findViewById(R.id.relLayout2).performClick(); // offline: the step stays
		connected(act, true);
		act.findViewById(R.id.relLayout2).performClick();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals(Home_Newsfeed.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		Member m = server.store.member(id);
		// The uploaded picture comes back as an avatar URL on the test server, and the same URL is
		// saved locally.
		assertTrue(m.avatar.startsWith("http://127.0.0.1:"));
		assertEquals(m.avatar, GeneralValues.get_user_image(act));
		// The gender from the female radio button reached the server with the rest of the step.
		assertEquals("4", m.gender);
	}

	/** Ticks the first real option of a multi-select, in its dialog. */
	static void tick(com.obnozo.utilities.MultiSelectSpinner spinner) {
		spinner.performClick();
		// Clicks item 1, because item 0 is the blank entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
	}
}
