/*
 * Covers the event screens: the upcoming and own-event lists, event info with attendance,
 * comments, the add and edit form with a gallery picture, and invitations to friends. Helpers open
 * each screen as the previous one would: the test takes the intent a click recorded and builds the
 * next activity from it. reply() runs delayed posts before waiting, because the screens send their
 * requests from delayed callbacks. Events come either from the form or from posting addEvent
 * directly. Other members open them through openEvent.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnozo.utilities.Globals;

/** E1-E5: event lists, event info and attendance, comments, adding and editing, invitations. */
public class EventJobsTest extends JobTest {
	/** Runs the screens' delayed posts, then waits for the reply. */
	static void reply(Callable<Boolean> condition) throws Exception {
		// Runs the main looper 400 ms ahead so the delayed requests are sent; waitFor then polls
		// for the reply's effect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		waitFor(condition);
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static void type(Activity act, int id, String s) {
		((EditText) act.findViewById(id)).setText(s);
	}

	/** Picks a date, then a time, in the pickers the field opens. */
	static void pick(Activity act, int id, int year, int month, int day, int hour, int minute) {
		act.findViewById(id).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// month is zero-based as DatePickerDialog takes it, so 0 is January.
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
		t.updateTime(hour, minute);
		t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the events screen as the menu does, and waits for its list. */
	static ActivityController<Event> openEvents() throws Exception {
		// chkEvent is set to "0" before the screen is built, as opening it from the menu leaves
		// it.
		Globals.chkEvent = "0";
		final ActivityController<Event> c = Robolectric.buildActivity(Event.class).setup();
		// Either outcome ends the wait: an adapter once events arrive, or the no-events label when
		// the server has none.
		reply(() -> ((ListView) c.get().findViewById(R.id.events_list)).getAdapter() != null
				|| c.get().findViewById(R.id.txtNoevents).getVisibility() == View.VISIBLE);
		return c;
	}

	/** Position of the event row with that title in a list of the events screen, -1 if none. */
	static int row(Activity act, int listId, String title) {
		Adapter a = ((ListView) act.findViewById(listId)).getAdapter();
		// Rows are built with no parent and no recycled view, and matched on txtEventTitle.
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (((TextView) a.getView(i, null, null).findViewById(R.id.txtEventTitle)).getText().toString().equals(title))
				return i;
		return -1;
	}

	static Intent next(Activity act) {
		return shadowOf(act).getNextStartedActivity();
	}

	/** Opens the event of that title from the upcoming list: Event_Info as it was started. */
	static ActivityController<Event_Info> openEvent(final String title) throws Exception {
		Event ev = openEvents().get();
		ListView l = (ListView) ev.findViewById(R.id.events_list);
		int i = row(ev, R.id.events_list, title);
		// The row view, position and id are passed so the list's item click listener runs as it
		// would for a real tap.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
		// The click records the Event_Info intent, and the test builds that screen from it.
		final ActivityController<Event_Info> info = Robolectric.buildActivity(Event_Info.class, next(ev)).setup();
		reply(() -> text(info.get(), R.id.txt_eventtitle).equals(title));
		return info;
	}

	/** The logged-in member opens the add-event form from the events screen and fills it, with a picture from the gallery. */
	Add_event fillForm(String title) throws Exception {
		Event ev = openEvents().get();
		ev.findViewById(R.id.btnMy).performClick();
		// relLayout2 is the add button; it is pressed after switching to the own-events tab.
		ev.findViewById(R.id.relLayout2).performClick();
		// The add button leaves the chosen tab as it was.
		assertEquals(View.VISIBLE, ev.findViewById(R.id.events_mylist).getVisibility());
		Add_event act = Robolectric.buildActivity(Add_event.class, next(ev)).setup().get();
		type(act, R.id.et_title, title);
		type(act, R.id.et_address_event, "Labadi Beach");
		type(act, R.id.et_description, "Music and food");
		// Both times fall on consecutive days, with the end time in the small hours after the
		// start.
		pick(act, R.id.sp_calender_start, 2030, 0, 5, 18, 30);
		pick(act, R.id.sp_calender_end, 2030, 0, 6, 2, 0);

		galleryPicture(new File(act.getCacheDir(), "beach.jpg"));
		// The provider's authority "media" matches the content URI returned below.
		Robolectric.setupContentProvider(Gallery.class, "media");
		act.findViewById(R.id.txt_upload_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
		ShadowActivity.IntentForResult pickIntent = shadowOf(act).getNextStartedActivityForResult();
		// The result comes back on the activity without a pause, unlike in the chat test.
		shadowOf(act).receiveResult(pickIntent.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		return act;
	}

	void addEvent(String title) throws Exception {
		final Add_event act = fillForm(title);
		act.findViewById(R.id.submit_event).performClick();
		// The form closes itself after a successful submit, which is what the wait looks for.
		reply(() -> act.isFinishing());
	}

	void befriend(String a, String b) throws Exception {
		post("sendFriendrequest", "userId", b, "requesterId", a);
		post("acceptRequest", "userId", b, "requesterId", a);
	}

	@Test
	public void memberAddsEventWithPicture() throws Exception {
		logIn(member("evAma"), "evAma");
		final Add_event act = fillForm("Evt beach party");
		// With every other field filled, clearing the title alone makes submit stop at the title
		// error.
		type(act, R.id.et_title, "");
		act.findViewById(R.id.submit_event).performClick();
		assertEquals("Enter Title here.", ((EditText) act.findViewById(R.id.et_title)).getError().toString());

		type(act, R.id.et_title, "Evt beach party");
		act.findViewById(R.id.submit_event).performClick();
		reply(() -> "Event added successfully.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(act.isFinishing());

		Event ev = openEvents().get();
		int i = row(ev, R.id.events_list, "Evt beach party");
		assertTrue(i >= 0);
		assertTrue(row(ev, R.id.events_mylist, "Evt beach party") >= 0);
		// Globals.arrEventInfo follows the order of events_list, so index i is the row just found,
		// and its image URL points at a file the server stored.
		assertTrue(Globals.arrEventInfo.get(i).getStrimgUrl().startsWith(Globals.URL + "files/"));
	}

	@Test
	public void formChecksEachFieldInOrder() throws Exception {
		logIn(member("evKofi"), "evKofi");
		Add_event act = Robolectric.buildActivity(Add_event.class).setup().get();
		int[] fields = { R.id.et_title, R.id.et_address_event, R.id.sp_calender_start, R.id.sp_calender_end, R.id.et_description };
		String[] errors = { "Enter Title here.", "Enter Location.", "Start Time.", "End Time.", "Enter Description." };
		// Each pass submits, checks the error on the first empty field, then fills that field with
		// text so the next pass moves on to the next one; the order of fields and errors must
		// match.
		for (int i = 0; i < 5; i++) {
			act.findViewById(R.id.submit_event).performClick();
			assertEquals(errors[i], ((TextView) act.findViewById(fields[i])).getError().toString());
			((TextView) act.findViewById(fields[i])).setText("Kumasi Fort");
		}
	}

	@Test
	public void timePickerStartsAtTheHourOfTheDay() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// Picks an offset that makes it 15:00 locally: at 03:00 UTC the offset is 12, giving
		// "GMT+12:00"; at 20:00 UTC it is -5, giving "GMT-05:00".
		int offset = 15 - ZonedDateTime.now(ZoneOffset.UTC).getHour(); // a zone where it is 15:00 now
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset < -12 ? offset + 24 : offset)));
		try {
			Add_event act = Robolectric.buildActivity(Add_event.class).setup().get();
			act.findViewById(R.id.sp_calender_start).performClick();
			((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The check accepts 15 or later, so it still holds if an hour boundary passes during
			// the test.
			assertTrue(shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay() >= 15);
		} finally {
			// The default zone is restored even if the check fails, so later tests see the usual
			// clock.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void creatorEditsOwnEvent() throws Exception {
		logIn(member("evEsi"), "evEsi");
		addEvent("Evt book club");
		ActivityController<Event> list = openEvents();
		Event ev = list.get();
		ev.findViewById(R.id.btnMy).performClick();
		ListView my = (ListView) ev.findViewById(R.id.events_mylist);
		int i = row(ev, R.id.events_mylist, "Evt book club");
		my.performItemClick(my.getAdapter().getView(i, null, my), i, i);
		// The list is paused while Event_Info is in front and resumed after back, so it fetches
		// again.
		list.pause();
		final ActivityController<Event_Info> info = Robolectric.buildActivity(Event_Info.class, next(ev)).setup();
		// Only the creator sees "Edit" in the right title; other members see it empty.
		reply(() -> text(info.get(), R.id.txtRightTitle).equals("Edit"));

		info.get().findViewById(R.id.txtRightTitle).performClick();
		Intent edit = next(info.get());
		// The edit intent carries the "edit" flag and the stored image URL, so Add_event starts
		// with the event's values.
		assertEquals("edit", edit.getStringExtra("flag"));
		assertTrue(edit.getStringExtra("img_url").startsWith(Globals.URL + "files/"));
		final Add_event act = Robolectric.buildActivity(Add_event.class, edit).setup().get();
		assertEquals("Evt book club", text(act, R.id.et_title));
		type(act, R.id.et_title, "Evt poetry club");
		act.findViewById(R.id.submit_event).performClick();
		reply(() -> "Event updated successfully.".equals(ShadowToast.getTextOfLatestToast()));

		// Pausing and resuming makes Event_Info load the event again and show the new title; the
		// start date stays as it was picked.
		info.pause().resume();
		reply(() -> text(info.get(), R.id.txt_eventtitle).equals("Evt poetry club"));
		assertEquals("Sat, 05 Jan 2030 06:30 PM", text(info.get(), R.id.txtgetDate));
		info.get().onBackPressed();
		list.resume();
		reply(() -> row(ev, R.id.events_mylist, "Evt poetry club") >= 0);
	}

	@Test
	public void creatorInvitesTwoFriends() throws Exception {
		String me = member("evYaw"), f1 = member("evAdjoa"), f2 = member("evKwame");
		befriend(me, f1);
		befriend(me, f2);
		logIn(me, "evYaw");
		addEvent("Evt drumming night");
		addEvent("Evt dance class");

		for (String title : new String[] { "Evt drumming night", "Evt dance class" }) {
			Event ev = openEvents().get();
			int i = row(ev, R.id.events_list, title);
			ListView l = (ListView) ev.findViewById(R.id.events_list);
			l.getAdapter().getView(i, null, l).findViewById(R.id.img_share).performClick();
			final SendInvitation act = Robolectric.buildActivity(SendInvitation.class, next(ev)).setup().get();
			reply(() -> ((ListView) act.findViewById(R.id.list_invites)).getAdapter() != null);
			Adapter a = ((ListView) act.findViewById(R.id.list_invites)).getAdapter();
			// Two rows, one for each friend made through befriend.
			assertEquals(2, a.getCount());
			if (title.equals("Evt drumming night")) {
				act.findViewById(R.id.btnInvite).performClick();
				// Inviting with nothing ticked shows a toast and sends nothing.
				assertEquals("Please select your friend first.", ShadowToast.getTextOfLatestToast());
				((CheckBox) a.getView(1, null, null).findViewById(R.id.chkbox1)).performClick();
			}
			((CheckBox) a.getView(0, null, null).findViewById(R.id.chkbox1)).performClick();
			act.findViewById(R.id.btnInvite).performClick();
			reply(() -> act.isFinishing());
			assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
		}
		// The first event's invitations go to both; the second only to the friend ticked for it.
		JSONArray one = post("getEventInvitations", "userId", f1).getJSONArray("invitations");
		JSONArray two = post("getEventInvitations", "userId", f2).getJSONArray("invitations");
		// Three in total: both friends are invited to the first event, and only the row 0 friend
		// to the second.
		assertEquals(3, one.length() + two.length());
		// The friend with a single invitation was not ticked for the second event, so theirs is
		// the first event.
		assertEquals("Evt drumming night", (one.length() == 1 ? one : two).getJSONObject(0).getString("eventTitle"));
	}

	@Test
	public void friendSetsAttendingAndCreatorSeesIt() throws Exception {
		String me = member("evAba"), friend = member("evNana");
		post("addEvent", "eUserid", me, "eTitle", "Evt harvest fair", "eLocation", "Kumasi Fort", "eDescription", "Stalls",
				"eStartDateTime", "2030/02/01 10:00:00", "eEndDateTime", "2030/02/01 16:00:00");
		logIn(friend, "evNana");
		ActivityController<Event_Info> c = openEvent("Evt harvest fair");
		final Event_Info info = c.get();
		// The right title is empty because the friend did not create this event.
		assertEquals("", text(info, R.id.txtRightTitle));
		((Spinner) info.findViewById(R.id.spnIam)).setSelection(0);
		info.findViewById(R.id.btnSaveStatus).performClick();
		reply(() -> "Status Changed.".equals(ShadowToast.getTextOfLatestToast()));
		info.findViewById(R.id.btnSaveStatus).performClick();
		// Saving the same status again shows a toast and sends nothing.
		assertEquals("Status already set", ShadowToast.getTextOfLatestToast());
		// The creator, attending, is still there to tap after the status reply.
		((ViewGroup) ((ViewGroup) info.findViewById(R.id.hlistAttendies)).getChildAt(0)).getChildAt(0)
				.performClick();
		assertEquals(OtherProfileDetails_Frag.class.getName(), next(info).getComponent().getClassName());
		// Back from the profile, the same event is shown again.
		((TextView) info.findViewById(R.id.txt_eventtitle)).setText("");
		c.pause().resume();
		reply(() -> text(info, R.id.txt_eventtitle).equals("Evt harvest fair"));

		logIn(me, "evAba");
		Event_Info mine = openEvent("Evt harvest fair").get();
		// Two attendees: the creator and the friend who just set the status.
		assertEquals("Attendies: 2", text(mine, R.id.txtAttendies));
		assertTrue(viewHasText(mine.findViewById(R.id.hlistAttendies), "evNana"));
		assertEquals("Edit", text(mine, R.id.txtRightTitle));
	}

	@Test
	public void friendCommentsAndCreatorReadsIt() throws Exception {
		String me = member("evEfua"), friend = member("evKojo");
		post("addEvent", "eUserid", me, "eTitle", "Evt film night", "eLocation", "Kumasi Fort", "eDescription", "Classics",
				"eStartDateTime", "2030/03/01 19:00:00", "eEndDateTime", "2030/03/01 23:00:00");
		logIn(friend, "evKojo");
		Event_Info info = openEvent("Evt film night").get();
		info.findViewById(R.id.btnViewComment).performClick();
		final Comments act = Robolectric.buildActivity(Comments.class, next(info)).setup().get();
		// The no-comment label shows once the empty reply arrives, before anything is added.
		reply(() -> act.findViewById(R.id.txtNoComment).getVisibility() == View.VISIBLE);
		type(act, R.id.edtTypeMsg, "See you there");
		act.findViewById(R.id.btnAdd).performClick();
		reply(() -> ((ListView) act.findViewById(R.id.comments_list)).getAdapter() != null);
		assertEquals(View.GONE, act.findViewById(R.id.txtNoComment).getVisibility());

		// The creator opens it as a notification does: the event id in strOtherUserID, no extras.
		logIn(me, "evEfua");
		// Built without an intent, so strOtherUserID is not set here; the screen reads the value
		// it still holds from the friend's visit.
		final Event_Info mine = Robolectric.buildActivity(Event_Info.class).setup().get();
		reply(() -> text(mine, R.id.txt_eventtitle).equals("Evt film night"));
		mine.findViewById(R.id.btnViewComment).performClick();
		final Comments read = Robolectric.buildActivity(Comments.class, next(mine)).setup().get();
		reply(() -> ((ListView) read.findViewById(R.id.comments_list)).getAdapter() != null);
		ListView l = (ListView) read.findViewById(R.id.comments_list);
		View r = l.getAdapter().getView(0, null, l);
		assertTrue(viewHasText(r, "See you there"));
		assertTrue(viewHasText(r, "evKojo"));
	}

	/**
	 * Searches depth-first through view groups and returns true on the first TextView whose text
	 * contains s.
	 */
	static boolean viewHasText(View v, String s) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString().contains(s);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (viewHasText(((ViewGroup) v).getChildAt(i), s))
					return true;
		return false;
	}
}
