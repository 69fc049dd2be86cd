/*
 * Logs in through the launcher form: typeAndLogin fills both fields and clicks, and each test
 * checks one outcome, the newsfeed started, a refusal toast, or an error on a field.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

/** A1: log in with username and password. */
public class LoginTest extends JobTest {

	/**
	 * Returns right after the click; the reply arrives on another thread, so callers wait for its
	 * effect with waitFor.
	 */
	MainActivity typeAndLogin(String username, String password) {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) act.findViewById(R.id.et_username)).setText(username);
		((EditText) act.findViewById(R.id.et_password)).setText(password);
		act.findViewById(R.id.btn_login).performClick();
		return act;
	}

	@Test
	public void loginOpensNewsfeed() throws Exception {
		member("ama");
		final MainActivity act = typeAndLogin("ama", "secret");
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(Home_Newsfeed.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		member("kofi");
		typeAndLogin("kofi", "wrong");
		waitFor(() -> "Invalid Username/Password.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void emptyFieldsAskForThem() {
		// Empty fields are refused before any request, so no member or waiting is needed, and the
		// error is set on the username field.
		MainActivity act = typeAndLogin("", "");
		assertEquals("Enter username", ((EditText) act.findViewById(R.id.et_username)).getError().toString());
	}
}
