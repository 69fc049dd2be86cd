/*
 * Robolectric tests drive MainActivity through password, Facebook and Twitter sign-in and push
 * registration, checking both the next screen and the test server's records. The helper open
 * builds a fully resumed screen, and login fills in the fields and taps the button. next then
 * waits until a start is recorded and consumes it. Each test first creates its members through
 * member and then reads server.store back to confirm what the app sent.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;
import android.widget.EditText;

import com.obnozo.twitter.TwitterApp;
import com.obnozo.utilities.GeneralValues;

import stubserver.Member;

/** A1 (routing), A2 Facebook, A3 Twitter and A10 push registration, from the login screen. */
public class AccountLoginTest extends JobTest {

	/**
	 * Network calls finish off the main thread, so the helper polls until a start is recorded
	 * instead of checking right after the click.
	 */
	static String next(MainActivity act) throws Exception {
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the start it returns, so a later call only sees a newer
		// start.
		return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Always types the password "secret", so callers must use members whose password matches it.
	 */
	static MainActivity login(MainActivity act, String username) {
		((EditText) act.findViewById(R.id.et_username)).setText(username);
		((EditText) act.findViewById(R.id.et_password)).setText("secret");
		act.findViewById(R.id.btn_login).performClick();
		return act;
	}

	static MainActivity open(Intent intent) {
		// setup runs create, start and resume, so the views exist and accept clicks as soon as
		// this returns.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void loginGoesToChatsOnlyWithTheChatExtra() throws Exception {
		member("aclChat");
		// The same member logs in twice. Only the CHAT extra sends the user to Chats, and any
		// other extra still lands on the newsfeed.
		assertEquals(Chats.class.getName(), next(login(open(new Intent().putExtra("CHAT", "CHAT")), "aclChat")));
		assertEquals(Home_Newsfeed.class.getName(), next(login(open(new Intent().putExtra("other", "x")), "aclChat")));
	}

	@Test
	public void facebookFirstOpensWizardThenNewsfeed() throws Exception {
		MainActivity act = open(new Intent());
		act.findViewById(R.id.btn_facebook).performClick();
		// On the first Facebook sign-in no member has this Facebook id yet, so one is created and
		// the profile wizard opens.
		assertEquals(Profile_Frag.class.getName(), next(act));
		Member m = server.store.member(GeneralValues.get_user_id(act));
		assertEquals("100000000000001", m.fbId);
		act = open(new Intent());
		act.findViewById(R.id.btn_facebook).performClick();
		// On a second sign-in from a fresh screen, the same Facebook id finds the stored member,
		// so the newsfeed opens and no second account is made.
		assertEquals(Home_Newsfeed.class.getName(), next(act));
		assertEquals(m.id, GeneralValues.get_user_id(act));
	}

	@Test
	public void twitterSignsInThroughTwitter4j() throws Exception {
		// twitter4j.properties names the usual port; these tests' server may run on another, so
		// twitter4j reaches it as through a proxy.
		System.setProperty("twitter4j.http.proxyHost", "127.0.0.1");
		System.setProperty("twitter4j.http.proxyPort", String.valueOf(server.port));
		MainActivity act = open(new Intent());
		act.findViewById(R.id.btn_twitter).performClick();
		waitFor(() -> !ShadowLog.getLogsForTag("TWITTER UID").isEmpty());
		assertEquals("twitter_user", ShadowLog.getLogsForTag("TUSERNAME").get(0).msg);
		// The log text holds the Twitter id, three spaces, "T Image" and the avatar URL served by
		// the test server.
		assertEquals("2001   T Image http://127.0.0.1:" + server.port + "/twitter/profile_images/2001/photo.png",
				ShadowLog.getLogsForTag("TWITTER UID").get(0).msg);
		// Once sign-in has been logged, neither the access token nor TwitterApp.userId is kept.
		assertFalse(MainActivity.mTwitter.hasAccessToken());
		assertEquals("", TwitterApp.userId);
	}

	@Test
	public void pushRegistrationIdIsSentWithLogin() throws Exception {
		member("aclPush");
		MainActivity act = open(new Intent());
		// Waits until the registration id has been saved, so the login that follows has one to
		// send.
		waitFor(() -> !GeneralValues.get_gcmid(act).equals(""));
		next(login(act, "aclPush"));
		assertEquals(GeneralValues.get_gcmid(act), server.store.byUsername("aclPush").deviceId);
	}
}
