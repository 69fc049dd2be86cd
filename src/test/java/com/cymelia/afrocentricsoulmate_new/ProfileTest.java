/*
 * Robolectric tests that drive a member's own profile screen (MyProfileDetails_Frag) and another
 * member's profile (OtherProfileDetails_Frag) against the stub server, then check both the screens
 * and the server's store. Members are seeded with post calls, either bare through member() or
 * fully filled in through filledIn, and logIn sets who is using the app. Section fragments keep
 * their views in static fields such as AboutMeFragments.view, so each read reaches the fragment
 * created most recently, and a second open() makes the checks see freshly loaded data. The same
 * relLayout2 button is tapped once to enter editing and once more to save, so the order of clicks
 * matters.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obnozo.fragments.AboutMeFragments;
import com.obnozo.fragments.Fragment_MyProfile_Details;
import com.obnozo.fragments.ObnozoFragments;
import com.obnozo.fragments.Social_DetailsFragments;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MultiSelectSpinner;

import stubserver.Member;

/** P1-P6: one's own profile and its edits, password, deleting the account, another member's profile, menu badges. */
public class ProfileTest extends JobTest {

	/**
	 * Social keys that filledIn sets to "1", each in its own setSocialdetails request.
	 */
	static final String[] SOCIAL = { "match_children", "language", "match_education", "match_smoke", "match_drink", "match_diet",
			"match_exercise", "match_interests", "match_ethnicity", "match_height", "match_body_type", "match_eye_color",
			"match_hair_color", "match_hair_type", "religion", "political_views" };

	/** A member whose sections were all filled in, as the wizard and an earlier edit leave them. */
	static String filledIn(String username) throws Exception {
		String id = member(username);
		// Sex "4" shows as the female radio button (asserted in aboutMeEditsShowOnTheNextVisit),
		// and match_sex "8" as seeking men.
		post("setProfiledetails", "user_id", id, "realname", "Abena Owusu", "sex", "4", "match_relationship_status", "1",
				"match_desired_relationship", "2", "birthdate", "1992/3/14", "match_sex", "8", "googlemap_location", "Kumasi",
				"my_bio", "Old bio");
		for (String k : SOCIAL)
			post("setSocialdetails", "user_id", id, k, "1");
		post("setSocialdetails", "user_id", id, "occupation", "Teacher");
		// Sets the definition "Roots" that socialAndDetailsEditsShowOnTheNextVisit waits for
		// before it edits the field.
		post("setAfrodetails", "user_id", id, "field_9893323f02a61a288e37e1708c77ac52", "2", "obnozo_definition", "Roots");
		return id;
	}

	static MyProfileDetails_Frag open() {
		// Idling the main looper runs the work that setup posted, so the static
		// Fragment_MyProfile_Details.view exists before row() uses it.
		MyProfileDetails_Frag act = Robolectric.buildActivity(MyProfileDetails_Frag.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	/** Taps a row of the profile's section list (4 deletes the account). */
	static void row(int position) {
		// The first idle lets the latest list view be in place before the tap; the 300 ms idle
		// then advances the paused looper's clock so delayed posts, such as the section's load,
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ListView) Fragment_MyProfile_Details.view.findViewById(R.id.expList)).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	static String text(android.view.View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Lets a reload that follows a reply arrive, as a member looking at the screen would. */
	static void settle() throws Exception {
		// The real sleep gives the server's reply time to arrive on its own thread, and the idle
		// then runs what that reply posted to the main thread.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * This only compares against the latest toast, so callers reset ShadowToast first; otherwise
	 * an earlier toast with the same text would pass at once.
	 */
	static void waitToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aboutMeEditsShowOnTheNextVisit() throws Exception {
		String id = filledIn("prof_abena");
		logIn(id, "prof_abena");
		MyProfileDetails_Frag act = open();
		act.findViewById(R.id.relLayout2).performClick(); // Edit
		// Row 2 is About Me.
		row(2);
		waitFor(() -> text(AboutMeFragments.view, R.id.brief_description).equals("Old bio"));
		assertEquals("Kumasi", text(AboutMeFragments.view, R.id.sp_location));
		((EditText) AboutMeFragments.view.findViewById(R.id.brief_description)).setText("Loves highlife music");
		AboutMeFragments.et_real_name.setText("Abena Mensah");
		ShadowToast.reset();
		act.findViewById(R.id.relLayout2).performClick(); // Save
		waitToast("Profile Updated.");

		// A second activity replaces the static fragment fields, so the reads below check what was
		// reloaded from the server, not what was typed.
		open();
		row(2);
		waitFor(() -> text(AboutMeFragments.view, R.id.brief_description).equals("Loves highlife music"));
		assertEquals("Abena Mensah", AboutMeFragments.et_real_name.getText().toString());
		assertTrue(AboutMeFragments.rd_pr_female.isChecked());
	}

	/** About My Match shows the preference stored for the member shown, even opened first, and an untouched Save keeps it. */
	@Test
	public void aboutMyMatchShowsTheStoredPreference() throws Exception {
		// Kofi's match_sex "4" differs from Adjoa's "8", so the female button checked at the end
		// proves the other profile shows his stored value, not the logged-in member's.
		String id = filledIn("prof_adjoa"), kofi = member("prof_kofi2"); // she seeks men ("8")
		post("setProfiledetails", "user_id", kofi, "match_sex", "4");
		logIn(id, "prof_adjoa");
		final MyProfileDetails_Frag act = open();
		act.findViewById(R.id.relLayout2).performClick(); // Edit
		row(3);
		waitFor(() -> ((RadioButton) act.findViewById(R.id.photo_male)).isChecked());
		act.findViewById(R.id.relLayout2).performClick(); // Save
		// The radio button disappearing shows that Save closed the section; only then is the
		// stored value read back.
		waitFor(() -> act.findViewById(R.id.photo_male) == null);
		assertEquals("8", server.store.member(id).d("match_sex"));

		final OtherProfileDetails_Frag other = other(kofi, "prof_kofi2");
		// Row 3 of the other member's list is About My Match as well.
		shadowOf((ListView) other.findViewById(R.id.listOther)).performItemClick(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitFor(() -> ((RadioButton) other.findViewById(R.id.photo_female)).isChecked());
		assertFalse(((RadioButton) other.findViewById(R.id.photo_male)).isChecked());
	}

	@Test
	public void socialAndDetailsEditsShowOnTheNextVisit() throws Exception {
		String id = filledIn("prof_efua");
		logIn(id, "prof_efua");
		MyProfileDetails_Frag act = open();
		act.findViewById(R.id.relLayout2).performClick();
		row(0);
		waitFor(() -> text(Social_DetailsFragments.view, R.id.et_occupation).equals("Teacher"));
		((EditText) Social_DetailsFragments.view.findViewById(R.id.et_occupation)).setText("Nurse");
		((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_language)).onClick(null, 2, true);
		ShadowToast.reset();
		act.findViewById(R.id.relLayout2).performClick();
		waitToast("Profile Updated.");
		assertEquals("1,3", server.store.member(id).d("language"));

		// This third tap starts a new edit, because the second one saved.
		act.findViewById(R.id.relLayout2).performClick();
		row(1);
		waitFor(() -> ObnozoFragments.et_defination.getText().toString().equals("Roots"));
		ObnozoFragments.et_defination.setText("Family first");
		act.findViewById(R.id.relLayout2).performClick();
		// An empty flagFragment is taken here as the sign that the Obnozo save has finished.
		waitFor(() -> Globals.flagFragment.equals(""));

		act = open();
		row(0);
		waitFor(() -> text(Social_DetailsFragments.view, R.id.et_occupation).equals("Nurse"));
		assertEquals("English, Swahili", ((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_language))
				.buildSelectedItemStringGet());
		// Back closes the open section and returns to the list, so row(1) can open the next
		// section.
		act.onBackPressed();
		row(1);
		waitFor(() -> ObnozoFragments.et_defination.getText().toString().equals("Family first"));
	}

	@Test
	public void newPictureAndNameGoToTheServer() throws Exception {
		String id = filledIn("prof_esi");
		logIn(id, "prof_esi");
		final MyProfileDetails_Frag act = open();
		act.findViewById(R.id.relLayout2).performClick();
		galleryPicture(new File(act.getCacheDir(), "me.jpg"));
		// Registers a Gallery provider under the authority proftest.gallery, so the content URI
		// passed back below can be resolved.
		Robolectric.buildContentProvider(Gallery.class).create("proftest.gallery");
		Fragment_MyProfile_Details.img_profile_pic.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
		// The gallery choice starts an activity for result, and receiveResult hands the app a
		// picked image URI as if a picker had returned it.
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://proftest.gallery/1")));
		Fragment_MyProfile_Details.et_user_name.setText("Esi Boateng");
		act.findViewById(R.id.relLayout2).performClick();
		final Member m = server.store.member(id);
		// Both conditions must hold: the upload has finished and the app has saved the server's
		// avatar URL as its user image.
		waitFor(() -> !m.avatar.equals("") && m.avatar.equals(GeneralValues.get_user_image(act)));
		// Avatar URLs point at the local stub server.
		assertTrue(m.avatar.startsWith("http://127.0.0.1:"));
		assertEquals("Esi Boateng", m.realname);
	}

	/**
	 * Fills the confirm field with the new password too, so a failure can only come from the old
	 * password.
	 */
	static void changePassword(String oldPass, String newPass) {
		ShadowToast.reset();
		Fragment_MyProfile_Details.view.findViewById(R.id.change_password).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.oldPassEdit)).setText(oldPass);
		((EditText) d.findViewById(R.id.newPassEdit)).setText(newPass);
		((EditText) d.findViewById(R.id.confirmPassEdit)).setText(newPass);
		d.findViewById(R.id.okBtn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		String id = member("prof_yaw");
		logIn(id, "prof_yaw");
		MyProfileDetails_Frag act = open();
		GeneralValues.set_user_pass(act, "secret"); // as login keeps it
		changePassword("wrong", "newsecret");
		assertEquals("Old password is incorrect.", ShadowToast.getTextOfLatestToast());
		// A rejected old password leaves the server copy unchanged.
		assertEquals("secret", server.store.member(id).password);
		changePassword("secret", "newsecret");
		waitToast("Password has been changed.");
		// Using "newsecret" as the old password shows that the first change updated the password
		// the dialog checks against.
		changePassword("newsecret", "third"); // a second change in the same visit
		waitToast("Password has been changed.");
		assertFalse(PreferenceManager.getDefaultSharedPreferences(act).getAll().containsValue("third")); // kept as a digest only

		ShadowToast.reset();
		// After two changes the middle password must fail and only the last one may log in.
		new LoginTest().typeAndLogin("prof_yaw", "newsecret");
		waitToast("Invalid Username/Password.");
		final MainActivity login = new LoginTest().typeAndLogin("prof_yaw", "third");
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(Home_Newsfeed.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deletedAccountCannotLogIn() throws Exception {
		String id = member("prof_kwame");
		logIn(id, "prof_kwame");
		final MyProfileDetails_Frag act = open();
		// Row 4 deletes the account and asks for confirmation first.
		row(4);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure! you want to delete account?", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
		ShadowToast.reset();
		// "secret" is the password member() accounts have on the server (see
		// changedPasswordLogsIn), so a failure here comes from the deletion.
		new LoginTest().typeAndLogin("prof_kwame", "secret");
		waitToast("Invalid Username/Password.");
	}

	static OtherProfileDetails_Frag other(String otherId, final String username) throws Exception {
		// The activity reads whom to show from Globals.strOtherUserID, so it must be set before
		// building; the header showing the username marks the profile as loaded.
		Globals.strOtherUserID = otherId;
		OtherProfileDetails_Frag act = Robolectric.buildActivity(OtherProfileDetails_Frag.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitFor(() -> OtherProfileDetails_Frag.header_title.getText().toString().equals(username));
		return act;
	}

	static void confirm() {
		// Resets the toast before continuing, so the following waitToast sees only the reply to
		// this confirmation.
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void friendRequestCountsOnTheOthersBadge() throws Exception {
		String ama = member("prof_ama"), kojo = member("prof_kojo");
		logIn(ama, "prof_ama");
		Globals.strOtherUserID = kojo;
		ActivityController<OtherProfileDetails_Frag> early = Robolectric.buildActivity(OtherProfileDetails_Frag.class).setup();
		// Until the profile has loaded, a tap on Request shows no dialog.
		early.get().findViewById(R.id.llRequest).performClick(); // before the profile has come: nothing yet
		assertEquals(null, ShadowDialog.getLatestDialog());
		// This early activity is torn down before the real visit is built.
		early.pause().stop().destroy();
		OtherProfileDetails_Frag act = other(kojo, "prof_kojo");
		act.findViewById(R.id.btnSendMessage).performClick();
		// Members who are not friends are refused chat.
		assertEquals("Please add first in order to chat.", ShadowToast.getTextOfLatestToast());
		act.findViewById(R.id.llRequest).performClick();
		confirm();
		waitToast("Friend Request Sent!!");
		assertEquals("Request Sent", text(act.getWindow().getDecorView(), R.id.txtRequest));

		// Once Kojo is logged in, the pending request should show as 1 on the menu badge of his
		// own profile screen.
		logIn(kojo, "prof_kojo");
		open();
		waitFor(() -> text(Globals.menu, R.id.txtFR_count).equals("1"));
	}

	@Test
	public void blockAndUnblock() throws Exception {
		String kofi = member("prof_kofi"), adwoa = member("prof_adwoa");
		logIn(kofi, "prof_kofi");
		OtherProfileDetails_Frag act = other(adwoa, "prof_adwoa");
		act.findViewById(R.id.llBlock).performClick();
		confirm();
		waitToast("User Blocked!!");
		settle(); // the profile reloads
		assertTrue(server.store.blocked(kofi, adwoa));
		waitFor(() -> text(act.getWindow().getDecorView(), R.id.txtBlock).equals("Unblock"));
		act.findViewById(R.id.llRequest).performClick();
		assertEquals("User is blocked!!", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		act.findViewById(R.id.llBlock).performClick();
		waitToast("User Unblocked!!");
		assertTrue(!server.store.blocked(kofi, adwoa));
	}

	@Test
	public void friendsChatThenRemove() throws Exception {
		String akua = member("prof_akua"), yaa = member("prof_yaa");
		// Friendship is set up directly on the server before either member logs in.
		post("sendFriendrequest", "userId", yaa, "requesterId", akua);
		post("acceptRequest", "userId", yaa, "requesterId", akua);
		logIn(akua, "prof_akua");
		OtherProfileDetails_Frag act = other(yaa, "prof_yaa");
		shadowOf((ListView) act.findViewById(R.id.listOther)).performItemClick(0); // a section, and back
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		settle();
		act.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// For friends, the request button reads Remove.
		assertEquals("Remove", text(act.getWindow().getDecorView(), R.id.txtRequest));
		act.findViewById(R.id.btnSendMessage).performClick();
		assertEquals(Chats.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		ShadowToast.reset();
		// Tapping Remove ends the friendship, and the reply is reported as a cancelled request.
		act.findViewById(R.id.llRequest).performClick();
		waitToast("Friend Request Cancelled!!");
		assertTrue(!server.store.areFriends(akua, yaa));
	}

	/** Backing out of each section before its load starts leaves the profile as it was. */
	@Test
	public void sectionsLeftAtOnce() throws Exception {
		logIn(member("prof_ato"), "prof_ato");
		MyProfileDetails_Frag act = open();
		// Sections 0 to 2 are each opened and left. idle() alone does not advance the clock, so
		// Back comes before any delayed load starts.
		for (int i = 0; i < 3; i++) {
			shadowOf((ListView) Fragment_MyProfile_Details.view.findViewById(R.id.expList)).performItemClick(i);
			shadowOf(Looper.getMainLooper()).idle();
			act.onBackPressed();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
		// Back closed only the sections each time, never the activity.
		assertFalse(act.isFinishing());
	}

	@Test
	public void turningTheScreenKeepsOneProfile() throws Exception {
		logIn(member("prof_efo"), "prof_efo");
		ActivityController<MyProfileDetails_Frag> c = Robolectric.buildActivity(MyProfileDetails_Frag.class).setup();
		// recreate rebuilds the activity as a configuration change would; a single child in the
		// container means the profile fragment was not added twice.
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.container)).getChildCount());
	}

	/** The static counters: after Back left a profile, the next one still leaves by its left arrow. */
	@Test
	public void nextVisitLeavesByTheLeftArrow() throws Exception {
		String esi = member("prof_esi2"), kwaku = member("prof_kwaku");
		logIn(esi, "prof_esi2");
		// The first visit is left by Back; the second must still close on its left arrow.
		other(kwaku, "prof_kwaku").onBackPressed();
		OtherProfileDetails_Frag act = other(kwaku, "prof_kwaku");
		act.findViewById(R.id.rel_left).performClick();
		assertTrue(act.isFinishing());

		open().onBackPressed();
		MyProfileDetails_Frag mine = open();
		// On one's own profile the left arrow opens the menu rather than closing the screen.
		mine.findViewById(R.id.rel_left).performClick();
		assertTrue(Globals.menu.isMenuShowing());
	}
}
