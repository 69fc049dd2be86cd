/*
 * Drives the notification, friend-request and invitation screens against the in-process server.
 * Each test builds members and their links by posting to server endpoints, stores one member as
 * logged in, opens a screen and clicks buttons inside the rendered rows. Outcomes are read from
 * the latest toast, the activity started next, and the server's store or replies. The helpers
 * share an order: open waits for the list adapter, then row idles the main looper so the list has
 * laid out its children before one is fetched.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnozo.utilities.Globals;

/** N6-N8: notifications, friend requests and event invitations, answered from their screens. */
public class FeedRequestsTest extends JobTest {

	/** Opens the screen as the logged-in member and waits for its list. */
	static <T extends Activity> T open(Class<T> cls, final int list) throws Exception {
		// setup() takes the activity up to visible, but the adapter may be set only after a reply
		// handled on another thread, so the wait below idles the main looper until it appears.
		final T act = Robolectric.buildActivity(cls).setup().get();
		waitFor(() -> ((ListView) act.findViewById(list)).getAdapter() != null);
		return act;
	}

	/** Row i of the list as it shows it. */
	static View row(Activity act, int list, int i) {
		ListView l = (ListView) act.findViewById(list);
		// getChildAt returns only rows the list has laid out, so pending layout and posted work
		// run first; an index past the laid-out rows gives null.
		shadowOf(Looper.getMainLooper()).idle();
		return l.getChildAt(i);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int count(Activity act, int list) {
		return ((ListView) act.findViewById(list)).getAdapter().getCount();
	}

	@Test
	public void friendRequestShowsAndIsAccepted() throws Exception {
		String a = member("frAsker"), b = member("frTaker");
		// userId names the member asked and requesterId the one asking, so here a asks b.
		post("sendFriendrequest", "userId", b, "requesterId", a);
		logIn(b, "frTaker");

		Notifications n = open(Notifications.class, R.id.notify_List);
		assertEquals("frAsker sent you a friend request.", text(row(n, R.id.notify_List, 0), R.id.txt_NName));

		final FriendReq act = open(FriendReq.class, R.id.friendReq_List);
		View r = row(act, R.id.friendReq_List, 0);
		assertEquals("frAsker sent you a friend request.", text(r, R.id.txt_FRName));
		r.findViewById(R.id.btnAccept).performClick();
		// The wait is for the started activity, and the toast is checked only afterwards, so the
		// toast must already be shown by the time Friends is started.
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals("Request Accepted.", ShadowToast.getTextOfLatestToast());
		assertEquals(Friends.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// Checks the server's store as well as the screen, so the acceptance must have reached the
		// server.
		assertTrue(server.store.areFriends(a, b));
	}

	@Test
	public void friendRequestIsDeclinedOrGoneAlready() throws Exception {
		String a = member("frdAsker"), c = member("frdGone"), b = member("frdTaker");
		post("sendFriendrequest", "userId", b, "requesterId", a);
		post("sendFriendrequest", "userId", b, "requesterId", c);
		logIn(b, "frdTaker");
		final FriendReq act = open(FriendReq.class, R.id.friendReq_List);
		assertEquals(2, count(act, R.id.friendReq_List));

		// the second asker takes the request back before it is accepted
		post("cancleFriendship", "userId", c, "requesterId", b);
		// The list was loaded before the withdrawal, so the row is still shown; accepting it gets
		// the failure toast and leaves the row in place.
		row(act, R.id.friendReq_List, 1).findViewById(R.id.btnAccept).performClick();
		waitFor(() -> "Please Try Again.".equals(ShadowToast.getTextOfLatestToast()));

		row(act, R.id.friendReq_List, 0).findViewById(R.id.btnCancel).performClick();
		waitFor(() -> "Request Cancelled.".equals(ShadowToast.getTextOfLatestToast()));
		// The failed accept removed nothing, so only the decline takes the count from 2 to 1.
		assertEquals(1, count(act, R.id.friendReq_List));
		// Neither a friendship nor a pending request may remain between a and b.
		assertFalse(server.store.areFriends(a, b) || server.store.requested(a, b));
	}

	@Test
	public void invitationsAreAcceptedAndDeclined() throws Exception {
		String a = member("inHost"), b = member("inGuest");
		post("sendFriendrequest", "userId", b, "requesterId", a);
		// a and b become friends first, since inviteUser names the guest by friendId.
		post("acceptRequest", "userId", b, "requesterId", a);
		for (String title : new String[] { "Drum circle", "Book club" })
			post("addEvent", "eUserid", a, "eTitle", title, "eLocation", "Accra", "eDescription", "All welcome",
					"eStartDateTime", "05 March 2040 2:00 PM", "eEndDateTime", "05 March 2040 5:00 PM");
		JSONArray events = post("getAllEvent", "userId", a).getJSONArray("events");
		String drums = "", books = "";
		// The event ids come from getAllEvent, keeping only a's events and matching on title; any
		// other title of a's ends up in books, and an id not found stays "".
		for (int i = 0; i < events.length(); i++)
			if (events.getJSONObject(i).getJSONObject("userinfo").getString("id").equals(a))
				if (events.getJSONObject(i).getString("title").equals("Drum circle"))
					drums = events.getJSONObject(i).getString("id");
				else
					books = events.getJSONObject(i).getString("id");
		post("inviteUser", "userId", a, "eventId", drums, "friendId", b);
		post("inviteUser", "userId", a, "eventId", books, "friendId", b);
		logIn(b, "inGuest");

		// The invitation screen reuses the friendReq_List id for its list.
		final EventInvitationReq act = open(EventInvitationReq.class, R.id.friendReq_List);
		assertEquals(2, count(act, R.id.friendReq_List));
		View r = row(act, R.id.friendReq_List, 1);
		assertEquals("inHost invited you to", text(r, R.id.txt_INName));
		assertEquals("Book club", text(r, R.id.txt_INEvent));
		r.findViewById(R.id.btnINReject).performClick();
		waitFor(() -> "Invitation Rejected.".equals(ShadowToast.getTextOfLatestToast()));
		// Rejecting Book club takes the count from 2 to 1, so Drum circle moves to row 0.
		assertEquals(1, count(act, R.id.friendReq_List));

		row(act, R.id.friendReq_List, 0).findViewById(R.id.btnINAccept).performClick();
		waitFor(() -> act.isFinishing());
		assertEquals("Invitation Accepted.", ShadowToast.getTextOfLatestToast());
		// After the accept, Globals.strOtherUserID holds the accepted event's id.
		assertEquals(drums, Globals.strOtherUserID);
		Intent next = shadowOf(act).getNextStartedActivity();
		// Built from the captured intent, Event_Info gets the same extras the accept sent.
		final Event_Info info = Robolectric.buildActivity(Event_Info.class, next).setup().get();
		final TextView title = (TextView) info.findViewById(R.id.txt_eventtitle);
		waitFor(() -> "Drum circle".equals(title.getText().toString()));
		assertEquals("1", post("getEventinfo", "eventId", drums, "userId", b).getString("user_status"));
		// The accepted event reads user_status "1" for b, and the rejected one reads "".
		assertEquals("", post("getEventinfo", "eventId", books, "userId", b).getString("user_status"));
	}
}
