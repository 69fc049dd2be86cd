/*
 * Checks only that the launcher activity, built up to visible, shows the username and password
 * fields and the login button; no server is started, as it does not extend JobTest.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/** S1: the launcher starts and shows the login form. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsLoginForm() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText username = (EditText) activity.findViewById(R.id.et_username);
		EditText password = (EditText) activity.findViewById(R.id.et_password);
		Button login = (Button) activity.findViewById(R.id.btn_login);
		assertEquals(View.VISIBLE, username.getVisibility());
		assertEquals(View.VISIBLE, password.getVisibility());
		// isShown also requires every ancestor to be visible, a stronger check than the button's
		// own visibility.
		assertTrue(login.isShown());
	}
}
