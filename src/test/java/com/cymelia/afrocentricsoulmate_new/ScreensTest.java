/*
 * Two Robolectric tests drive the app's screens. The first walks every activity in the package's
 * manifest: it logs a member in before each one (and out for MainActivity), builds it with the
 * intent and Globals that entry prepares, and lets settle run the main looper. It gathers any
 * failing screen into a list that one assertion reports in full. The second opens Heal_my_life and
 * clicks each sliding-menu row, checking the activity each row starts, then checks the share row,
 * the row that toasts, and the row whose confirming dialog leads to MainActivity.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

/** S2: every screen opens from its entry with its layout, and every row of the sliding menu opens its screen. */
public class ScreensTest extends JobTest {

	/** Sets the extras and Globals that the screen's caller gives it. */
	Intent entry(String name, String other) throws Exception {
		// Class.forName throws for a manifest name with no class; the caller runs this inside its
		// try, so such a name is recorded as broken.
		Class<?> cls = Class.forName(name);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		// The Globals fields are static and keep their values between screens, so this is set on
		// every call before the branches; the ConsultationInquiry branch then overwrites it.
		Globals.strOtherUserID = other;
		if (cls == MyProfileDetails_Frag.class)
			i.putExtra("Setting", "Setting");
		else if (cls == ViewPicture.class) {
			// A real empty file is created so that ViewPicture is given an image file that exists.
			Globals.imgFile = File.createTempFile("scr", ".jpg");
			Globals.strGallery = "GAL";
		} else if (cls == PlayVideoActivity.class)
			i.putExtra("link", "http://127.0.0.1:8765/files/none.mp4");
		else if (cls == Event.class)
			Globals.chkEvent = "0";
		else if (cls == Event_Info.class)
			i.putExtra("position", 0).putExtra("flag", false);
		else if (cls == Add_event.class)
			i.putExtra("flag", "add").putExtra("eventId", "").putExtra("title", "").putExtra("desc", "")
					.putExtra("location", "").putExtra("start_date", "").putExtra("end_date", "").putExtra("img_url", "");
		else if (cls == Chats.class)
			i.putExtra("CHAT", "CHAT");
		else if (cls == WebViewAct.class)
			Globals.WebviewLink = "https://www.datingplans.example/skapi/paypal?subscriptionId=1&userId=1";
		else if (cls == List_of_Therapists.class)
			Globals.strChatStatus = "Chat Now";
		else if (cls == Therapist_Details.class) {
			GetterSetter t = new GetterSetter();
			t.setStrUid(other);
			t.setStrUsername("scr_therapist");
			// The list is cleared first so that the entry added here sits at index 0, which
			// posTherapist points to.
			Globals.arrGet.clear();
			Globals.arrGet.add(t);
			Globals.posTherapist = 0;
		} else if (cls == ConsultationInquiry.class)
			Globals.strOtherUserID = "help@support.example";
		else if (cls == GalleryItem.class)
			Globals.chkGallery = "0";
		else if (cls == FullImageActivity.class) {
			Globals.chkGallery = "0";
			// With chkGallery "0", the gallery list is emptied while POS still asks for item 0.
			Globals.arrGallery.clear();
			i.putExtra("POS", 0);
		} else if (cls == ViewExplorePhotoActivity.class)
			i.putExtra("photo_id", "1").putExtra("avtar_url", "").putExtra("user_url", "").putExtra("user_name", "kofi")
					.putExtra("other_user_id", other);
		return i;
	}

	/** Lets the replies of the screen's first requests arrive and be shown. */
	static void settle() throws Exception {
		// Fifteen rounds advance the paused main looper by 1.5 s of fake time in all. The 30 ms
		// real sleeps (about 0.45 s) give work off the main thread time to post its results, which
		// the next idleFor then runs.
		for (int n = 0; n < 15; n++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	@Test
	public void everyActivityOpensWithItsLayout() throws Exception {
		String id = member("scr_ama"), other = member("scr_kofi");
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		List<String> broken = new ArrayList<String>();
		// GET_ACTIVITIES lists the manifest's activities, so a screen added to the manifest is
		// tested without changing this test.
		for (ActivityInfo a : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			// The login is set again on each pass, since the previous pass may have logged out or
			// a screen may have changed it.
			logIn(id, "scr_ama");
			if (a.name.endsWith(".MainActivity"))
				logOut();
			try {
				// setup() takes the activity through create, start, postCreate, resume and
				// visible, so failures in any of these land in the catch.
				Activity act = Robolectric.buildActivity(Class.forName(a.name).asSubclass(Activity.class), entry(a.name, other))
						.setup().get();
				settle();
				// A screen counts as broken if it finishes itself or its content frame has no
				// child views.
				if (act.isFinishing() || ((ViewGroup) act.findViewById(android.R.id.content)).getChildCount() == 0)
					broken.add(a.name + ": finishing or no layout");
			} catch (Throwable e) {
				broken.add(a.name + ": " + e);
			}
		}
		// Comparing with "[]" puts every broken screen and its reason in the failure message at
		// once.
		assertEquals("[]", broken.toString());
	}

	void logOut() {
		// The bare Activity serves only as the Context for the preference write.
		GeneralValues.set_loginbool(Robolectric.buildActivity(Activity.class).get(), false);
	}

	@Test
	public void everyMenuRowOpensItsScreen() throws Exception {
		logIn(member("scr_esi"), "scr_esi");
		Heal_my_life act = Robolectric.buildActivity(Heal_my_life.class).setup().get();
		// Each pair holds a menu row's view id and the activity class that row must start.
		Object[][] rows = { { R.id.first_container, MyProfileDetails_Frag.class }, { R.id.sec_container, Home_Newsfeed.class },
				{ R.id.sec_container_photos, ShowPhotosActivity.class }, { R.id.third_container, Around_me.class },
				{ R.id.fourth_container, Friends.class }, { R.id.fifth_container, ChatList.class },
				{ R.id.sixth_container, Event.class }, { R.id.seventh_container, Upgrade.class },
				{ R.id.eighth_container, MyMatches.class }, { R.id.eighthh_container, Notifications.class },
				{ R.id.relFriendReq, FriendReq.class }, { R.id.relMemberReq, NewMembersAct.class },
				{ R.id.relInviteReq, EventInvitationReq.class }, { R.id.tenth_container, SearchActivity.class },
				{ R.id.twelve_container, Setting.class }, { R.id.thirteen_container, Heal_my_life.class } };
		for (Object[] row : rows) {
			Heal_my_life.menu.showMenu();
			Heal_my_life.menu.findViewById((Integer) row[0]).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			// getNextStartedActivity removes the intent it returns, so each row is checked against
			// only the intent its own click started.
			Intent next = shadowOf(act).getNextStartedActivity();
			assertNotNull("row for " + row[1], next);
			assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
		}
		Heal_my_life.menu.findViewById(R.id.thirtee_container).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(Intent.ACTION_SEND, shadowOf(act).getNextStartedActivity().getAction());
		Heal_my_life.menu.findViewById(R.id.eleven_container).performClick();
		// The toast is read right after the click, with no idling of the looper.
		assertEquals("In Progress", ShadowToast.getTextOfLatestToast());
		Heal_my_life.menu.findViewById(R.id.ninth_container).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The Yes button of the confirmation dialog is what starts MainActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
