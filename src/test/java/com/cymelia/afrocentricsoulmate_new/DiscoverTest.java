/*
 * Checks search, around me, new members and matches against a fixed set of members created once
 * and shared by every test in the class. members() builds them through with(), which posts profile
 * details and gives each member an empty avatar file. Each test logs in as the searcher, reads
 * usernames from the list's GetterSetter items, and taps a row. The test then confirms that the
 * profile screen starts and that Globals.strOtherUserID names the member who was tapped.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.obnozo.fragments.AboutMeFragments;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

/** D1-D4: search, around me, new members and matches, each row opening the member's profile. */
public class DiscoverTest extends JobTest {

	/**
	 * Static ids, filled once by members() and reused by later tests in the same run.
	 */
	static String kwesi, ama, kojo, fatima, nobirth, esi;

	/** Four members of different sexes, ages and places, one without a birthdate yet, then the searcher. */
	static synchronized void members() throws Exception {
		// esi is assigned last, so a non-null esi means every member above already exists and is
		// not created twice.
		if (esi != null)
			return;
		kwesi = with("disc_kwesi", "8", "1990/1/1", "Tamale", "4");
		ama = with("disc_ama", "4", "1995/6/1", "Tamale", "8");
		kojo = with("disc_kojo", "8", "1960/1/1", "Tamale", "4");
		fatima = with("disc_fatima", "4", "1993/2/2", "Lagos", "8");
		nobirth = member("disc_nobirth");
		esi = with("disc_esi", "4", "1994/4/4", "Tamale", "4");
	}

	static String with(String username, String sex, String birthdate, String place, String seeks) throws Exception {
		String id = member(username);
		post("setProfiledetails", "user_id", id, "sex", sex, "birthdate", birthdate, "googlemap_location", place, "match_sex", seeks);
		// Each member gets an avatar file saved with empty content.
		stubserver.StubServer.start().store.member(id).avatar = stubserver.StubServer.start().saveFile(username + ".png", new byte[0]);
		return id;
	}

	static List<String> names(ListView list) {
		List<String> l = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		// A null adapter, before the reply arrives, gives an empty list.
		for (int i = 0; a != null && i < a.getCount(); i++)
			l.add(((GetterSetter) a.getItem(i)).getStrUsername());
		return l;
	}

	/** Taps the member's row and returns the screen it started and the member it names. */
	static String tap(Activity act, ListView list, String username) {
		// The row position comes from the username, so the tap does not depend on list order.
		shadowOf(list).performItemClick(names(list).indexOf(username));
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(OtherProfileDetails_Frag.class.getName(), next.getComponent().getClassName());
		// The row click leaves the member's id in Globals; the tests compare it with the id
		// returned by member().
		return Globals.strOtherUserID;
	}

	@Test
	public void searchFindsOnlyThoseWhoFit() throws Exception {
		members();
		logIn(esi, "disc_esi");
		final SearchActivity act = Robolectric.buildActivity(SearchActivity.class).setup().get();
		act.findViewById(R.id.btnSearch).performClick();
		// With nothing chosen for Looking For, the toast comes first and no field errors are set
		// yet.
		assertEquals("Please select the Looking For!", ShadowToast.getTextOfLatestToast());
		((Spinner) act.findViewById(R.id.sp_look)).setSelection(1); // Male
		act.findViewById(R.id.btnSearch).performClick();
		// With the sex chosen but the place empty, the check moves on to the location field.
		assertEquals("Enter location", ((EditText) act.findViewById(R.id.edt_loc)).getError().toString());

		((EditText) act.findViewById(R.id.edt_loc)).setText("Tamale");
		((EditText) act.findViewById(R.id.edtFrom)).setText("25");
		((EditText) act.findViewById(R.id.edtTo)).setText("45");
		act.findViewById(R.id.btnSearch).performClick();
		final ListView list = (ListView) act.findViewById(R.id.searchuserlist);
		waitFor(() -> !names(list).isEmpty());
		// Of the men in Tamale, kojo's birthdate puts him outside the 25 to 45 range, so only
		// kwesi is left.
		assertEquals("[disc_kwesi]", names(list).toString());
		assertEquals(kwesi, tap(act, list, "disc_kwesi"));

		((Spinner) act.findViewById(R.id.sp_look)).setSelection(2); // Female, any age
		((EditText) act.findViewById(R.id.edtFrom)).setText("");
		((EditText) act.findViewById(R.id.edtTo)).setText("");
		act.findViewById(R.id.btnSearch).performClick();
		waitFor(() -> names(list).contains("disc_ama"));
		// fatima fits by sex but not by place, since the location field still says Tamale.
		assertEquals("[disc_ama]", names(list).toString()); // women who seek men: the one looking is taken for a man
	}

	@Test
	public void aroundMeListsThoseInTheSamePlace() throws Exception {
		members();
		logIn(esi, "disc_esi");
		Around_me act = Robolectric.buildActivity(Around_me.class).setup().get();
		final ListView list = (ListView) act.findViewById(R.id.around_me_List);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitFor(() -> !names(list).isEmpty());
		// Only the three others in Tamale appear, in the order they were created; esi is not
		// listed, and nobirth has no place set.
		assertEquals("[disc_kwesi, disc_ama, disc_kojo]", names(list).toString());
		assertEquals(ama, tap(act, list, "disc_ama"));
	}

	@Test
	public void newMembersNewestFirstWithoutOneself() throws Exception {
		members();
		logIn(esi, "disc_esi");
		NewMembersAct act = Robolectric.buildActivity(NewMembersAct.class).setup().get();
		final ListView list = (ListView) act.findViewById(R.id.membersList);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitFor(() -> !names(list).isEmpty());
		// Newest first: nobirth was created after fatima, and esi, the last one created, is left
		// out as the one searching; only the first five rows are compared.
		assertEquals("[disc_nobirth, disc_fatima, disc_kojo, disc_ama, disc_kwesi]", names(list).subList(0, 5).toString());
		assertEquals(fatima, tap(act, list, "disc_fatima"));
	}

	@Test
	public void matchesFollowThePreferenceSetOnTheProfile() throws Exception {
		members();
		logIn(esi, "disc_esi");
		MyProfileDetails_Frag profile = ProfileTest.open();
		ProfileTest.row(2); // About Me shows what she seeks: women
		waitFor(() -> ProfileTest.text(AboutMeFragments.view, R.id.sp_location).equals("Tamale"));
		profile.onBackPressed();
		profile.findViewById(R.id.relLayout2).performClick(); // Edit
		ProfileTest.row(3);
		// esi was created seeking "4", which the edit form shows as photo_female checked.
		waitFor(() -> ((RadioButton) profile.findViewById(R.id.photo_female)).isChecked());
		profile.findViewById(R.id.photo_male).performClick();
		profile.findViewById(R.id.relLayout2).performClick(); // Save
		// Choosing photo_male and saving stores "8" as match_sex on the server; the matches list
		// reads it from there.
		waitFor(() -> "8".equals(server.store.member(esi).d("match_sex")));

		MyMatches act = Robolectric.buildActivity(MyMatches.class).setup().get();
		final ListView list = (ListView) act.findViewById(R.id.matches_List);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitFor(() -> !names(list).isEmpty());
		assertTrue(names(list).contains("disc_kwesi") && names(list).contains("disc_kojo"));
		// After the change, the men are listed and the women are not.
		assertTrue(!names(list).contains("disc_ama") && !names(list).contains("disc_fatima"));
		assertEquals(kojo, tap(act, list, "disc_kojo"));
	}
}
