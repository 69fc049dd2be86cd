/*
 * Robolectric tests cover the forgot-password dialog, the terms page, the notification switch, the
 * help link and log-out. Each test builds the screen fresh and acts through its views. It then
 * waits for the asynchronous result, either a toast, a finishing activity or a saved preference,
 * before checking the test server's store and GeneralValues.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.facebook.Session;
import com.obnozo.utilities.GeneralValues;

/** A6 forgot password, A7 terms, A8 settings, A9 log out. */
public class AccountSettingsTest extends JobTest {

	@Test
	public void forgotPasswordMailsOnlyAKnownEmail() throws Exception {
		member("acsetKofi");
		ForgotPass act = Robolectric.buildActivity(ForgotPass.class).setup().get();
		// ForgotPass shows its dialog while it is being set up, so the latest dialog is the one to
		// fill in.
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText email = (EditText) dialog.findViewById(R.id.edtEmail);
		email.setText("nobody@example.com");
		dialog.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> "This e-mail is not registered.".equals(ShadowToast.getTextOfLatestToast()));
		// An unknown address only shows a toast and keeps the screen open, so a second try can
		// follow in the same dialog.
		assertFalse(act.isFinishing());
		email.setText("acsetKofi@example.com");
		dialog.findViewById(R.id.btnSubmit).performClick();
		// A known address closes the screen, and the server records a mail whose recipient is that
		// address.
		waitFor(act::isFinishing);
		assertEquals("Your password has been sent to your e-mail.", ShadowToast.getTextOfLatestToast());
		assertEquals("acsetKofi@example.com", server.store.mails.get(server.store.mails.size() - 1).getString("to"));
	}

	@Test
	public void termsShowTheServersPolicy() throws Exception {
		TermsAndConditionActivity act = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
		WebView web = (WebView) act.findViewById(R.id.webView1);
		waitFor(() -> shadowOf(web).getLastLoadData() != null);
		// The WebView shows exactly the privacy text the server returns, passed as load data
		// rather than as a URL.
		assertEquals(server.data.getString("privacy"), shadowOf(web).getLastLoadData().data);
	}

	@Test
	public void notificationsSwitchOffAndOn() throws Exception {
		String id = member("acsetAma");
		logIn(id, "acsetAma");
		Setting act = Robolectric.buildActivity(Setting.class).setup().get();
		ToggleButton toggle = (ToggleButton) act.findViewById(R.id.tggleNotify);
		toggle.performClick();
		// The saved preference changes only after the server replies, so the waitFor on "0" also
		// covers that round trip.
		waitFor(() -> GeneralValues.get_NStatus(act).equals("0"));
		assertFalse(server.store.member(id).notifyOn);
		// A second screen built from scratch has to read the stored "off" state, which shows that
		// the toggle reflects saved state rather than only the last click.
		Setting again = Robolectric.buildActivity(Setting.class).setup().get();
		ToggleButton toggle2 = (ToggleButton) again.findViewById(R.id.tggleNotify);
		assertFalse(toggle2.isChecked());
		toggle2.performClick();
		waitFor(() -> GeneralValues.get_NStatus(again).equals("1"));
		assertTrue(server.store.member(id).notifyOn);
		again.findViewById(R.id.relHelp).performClick();
		// The help link opens ConsultationInquiry right away, without any network wait.
		assertEquals(ConsultationInquiry.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logOutReturnsToLoginAndClosesFacebook() throws Exception {
		String id = member("acsetBisi");
		logIn(id, "acsetBisi");
		Setting act = Robolectric.buildActivity(Setting.class).setup().get();
		// An opened, active Facebook session together with the "OPENED" preference is the state
		// that log-out has to tear down.
		Session session = new Session(act); // as a Facebook sign-in leaves it
		session.openForRead(new Session.OpenRequest(act));
		Session.setActiveSession(session);
		GeneralValues.set_facebook_session(act, "OPENED");
		Setting.menu.findViewById(R.id.ninth_container).performClick();
		// Runs the main looper for 200 ms so that the menu click can post and show the confirm
		// dialog before the yes button is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(act.isFinishing());
		assertFalse(GeneralValues.get_loginbool(act));
		// Log-out both closes the live Facebook session and records "Closed" in the preferences,
		// besides clearing the login flag.
		assertTrue(session.getState().isClosed());
		assertEquals("Closed", GeneralValues.get_facebook_session(act));
	}
}
