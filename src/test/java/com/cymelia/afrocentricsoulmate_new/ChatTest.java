/*
 * Drives the friends list, the chat list and the conversation screen in Robolectric against the
 * test server, and checks each screen against what the server holds. The static helpers set up
 * members, friendships and messages by posting server actions directly. They then open screens the
 * way the app would and read list rows back through each adapter. Some checks depend on call
 * order: Globals.strOtherUserID must be set before Chats is built, and a pause followed by a
 * resume makes a screen fetch again.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnozo.utilities.Globals;

/** C1-C3: friends, chat list and a conversation, with the daily limit of messages. */
public class ChatTest extends JobTest {
	/** A member who went through sign-up's profile step, which asks for the birthdate. */
	static String signedUp(String username) throws Exception {
		String id = member(username);
		// The birthdate and place are what sign-up's profile step stores; the friends list later
		// shows "Accra" as the friend's city.
		post("setProfiledetails", "user_id", id, "birthdate", "1990/05/01", "googlemap_location", "Accra");
		return id;
	}

	static void friends(String a, String b) throws Exception {
		// b accepts a's request, so the two are friends before any screen opens.
		post("sendFriendrequest", "userId", b, "requesterId", a);
		post("acceptRequest", "userId", b, "requesterId", a);
	}

	static void send(String from, String to, String text) throws Exception {
		// Writes the message on the server without going through a screen, so the partner finds it
		// when the conversation or chat list loads.
		post("sendChat", "userId", from, "partnerId", to, "chatTherapist", "0", "content", text);
	}

	static void later() {
		// Running the main looper 300 ms ahead lets callbacks that the screens post with a delay
		// fire before the test waits for the server's reply.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Opens the conversation with the member whose id the screen before left in Globals. */
	static ActivityController<Chats> openChat(String partner) throws Exception {
		Globals.strOtherUserID = partner;
		// The "CHAT" extra matches what ChatList puts on the intent, so this opens the
		// conversation the same way that list does.
		final ActivityController<Chats> chat = Robolectric.buildActivity(Chats.class, new Intent().putExtra("CHAT", "CHAT")).setup();
		// The conversation counts as loaded once the progress view goes GONE; a row count read
		// before that could still be from an empty list.
		waitFor(() -> chat.get().findViewById(R.id.prgreess).getVisibility() == View.GONE);
		return chat;
	}

	static void type(Chats chat, String text) {
		((EditText) chat.findViewById(R.id.edtSendMsg)).setText(text);
		chat.findViewById(R.id.btnSend).performClick();
	}

	static ListAdapter rows(Activity act, int id) {
		return ((ListView) act.findViewById(id)).getAdapter();
	}

	/** The row at i of the conversation, as the list shows it. */
	static View row(Chats chat, int i) {
		ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
		// Passing no recycled view makes the adapter build a fresh row from its current data.
		return list.getAdapter().getView(i, null, list);
	}

	static String shown(View row, int id) {
		TextView t = (TextView) row.findViewById(id);
		// Returning null for a hidden view means a check against txtSent or txtRecieve also proves
		// which side the message sits on.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
	}

	static int count(Chats chat) {
		ListAdapter a = rows(chat, R.id.chat_message_list);
		// The adapter is null until the first load, which counts as zero rows.
		return a == null ? 0 : a.getCount();
	}

	@Test
	public void friendsListOpensTheFriendsProfileAndAChatWithThem() throws Exception {
		String ama = signedUp("chat_ama"), kofi = signedUp("chat_kofi");
		friends(ama, kofi);
		logIn(ama, "chat_ama");
		ActivityController<Friends> screen = Robolectric.buildActivity(Friends.class).setup();
		final Friends friends = screen.get();
		later();
		// The list's adapter is only set after the server's friends reply arrives.
		waitFor(() -> rows(friends, R.id.portfolioList) != null);
		ListView list = (ListView) friends.findViewById(R.id.portfolioList);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("chat_kofi", ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
		assertEquals("Accra", ((TextView) row.findViewById(R.id.txt_city_name)).getText().toString());

		// The click only records the intent to start the profile, so the test builds that screen
		// from the recorded intent itself.
		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(friends).getNextStartedActivity();
		assertEquals(OtherProfileDetails_Frag.class.getName(), next.getComponent().getClassName());
		final OtherProfileDetails_Frag profile = Robolectric.buildActivity(OtherProfileDetails_Frag.class, next).setup().get();
		later();
		waitFor(() -> "chat_kofi".equals(((TextView) profile.findViewById(R.id.header_title)).getText().toString()));
		profile.findViewById(R.id.btnSendMessage).performClick();
		next = shadowOf(profile).getNextStartedActivity();
		assertEquals(Chats.class.getName(), next.getComponent().getClassName());
		// Send Message leaves the friend's id in Globals, which Chats reads when it opens.
		assertEquals(kofi, Globals.strOtherUserID);

		// Kofi ends the friendship; back on the list, the row is gone.
		post("cancleFriendship", "userId", ama, "requesterId", kofi);
		// Pausing and resuming makes the friends screen fetch its list again and find the
		// friendship gone.
		screen.pause().resume();
		later();
		waitFor(() -> friends.findViewById(R.id.txtNoFriends).getVisibility() == View.VISIBLE);
		// settle lets any pending reply finish so the count is not read halfway through a reload.
		settle();
		assertEquals(0, list.getCount());
	}

	@Test
	public void sendTextAndPictureAndSeeThePictureFullScreen() throws Exception {
		String ama = member("chat_ama2"), yaw = member("chat_yaw");
		friends(ama, yaw);
		logIn(ama, "chat_ama2");
		ActivityController<Chats> screen = openChat(yaw);
		final Chats chat = screen.get();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.txtNoChat).getVisibility());

		// The surrounding spaces are trimmed before sending: "  Hello Yaw " is stored and shown as
		// "Hello Yaw".
		type(chat, "  Hello Yaw ");
		waitFor(() -> count(chat) == 1);
		assertEquals("Hello Yaw", shown(row(chat, 0), R.id.txtSent));

		galleryPicture(new File(chat.getCacheDir(), "beach.jpg"));
		// The authority must match the content URI returned at 141, or the screen cannot read the
		// picked file.
		Robolectric.buildContentProvider(Gallery.class).create("chattest.gallery");
		chat.findViewById(R.id.iv_chat_camera).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The screen is paused while the picker result comes in and resumed afterwards, in the
		// order Android uses when the picker covers it.
		screen.pause();
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://chattest.gallery/1")));
		screen.resume();
		waitFor(() -> count(chat) == 2);
		View picture = row(chat, 1);
		assertEquals(View.VISIBLE, picture.findViewById(R.id.txtSentimage).getVisibility());

		picture.findViewById(R.id.txtSentimage).performClick();
		Dialog full = ShadowDialog.getLatestDialog();
		assertTrue(full.isShowing() && full.findViewById(R.id.image).getVisibility() == View.VISIBLE);
		full.findViewById(R.id.closeImage).performClick();
		assertTrue(!full.isShowing());

		// Back on the conversation later, it shows what came meanwhile
		send(yaw, ama, "Nice beach!");
		// The resume makes the screen fetch the conversation again, so Yaw's reply becomes row 2
		// as a received message.
		screen.pause().resume();
		waitFor(() -> count(chat) == 3);
		assertEquals("Nice beach!", shown(row(chat, 2), R.id.txtRecieve));
	}

	@Test
	public void chatListOpensTheConversationAndTheMemberAnswers() throws Exception {
		String esi = signedUp("chat_esi"), kwesi = signedUp("chat_kwesi");
		friends(esi, kwesi);
		send(esi, kwesi, "Are you coming tonight?");
		logIn(kwesi, "chat_kwesi");
		final ChatList list = Robolectric.buildActivity(ChatList.class).setup().get();
		later();
		waitFor(() -> rows(list, R.id.portfolioList) != null);
		ListView lv = (ListView) list.findViewById(R.id.portfolioList);
		assertEquals("chat_esi", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.txtUserName)).getText().toString());

		shadowOf(lv).performItemClick(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(Chats.class.getName(), next.getComponent().getClassName());
		assertEquals("CHAT", next.getStringExtra("CHAT"));
		final Chats chat = Robolectric.buildActivity(Chats.class, next).setup().get();
		waitFor(() -> count(chat) == 1);
		assertEquals("Are you coming tonight?", shown(row(chat, 0), R.id.txtRecieve));

		type(chat, "Yes, at eight.");
		waitFor(() -> count(chat) == 2);
		assertEquals("Yes, at eight.", shown(row(chat, 1), R.id.txtSent));
		// On the server, the reply comes after Esi's question, at index 1 of the conversation's
		// list.
		assertEquals("Yes, at eight.", post("getChatlist", "senderId", esi, "recipientId", kwesi).getJSONObject("chat")
				.getJSONArray("list").getJSONObject(1).getString("text"));
	}

	@Test
	public void anEmptyMessageIsRefused() throws Exception {
		String abena = member("chat_abena"), kojo = member("chat_kojo");
		logIn(abena, "chat_abena");
		Chats chat = openChat(kojo).get();
		type(chat, "   ");
		assertEquals("Please add some message to send.", ShadowToast.getTextOfLatestToast());
		// A message made only of spaces is refused before anything reaches the server, so the
		// stored conversation stays empty.
		assertEquals(0, post("getChatlist", "senderId", abena, "recipientId", kojo).getJSONObject("chat").getJSONArray("list")
				.length());
	}

	@Test
	public void theSixthMessageOfADayOffersUnlimitedMessaging() throws Exception {
		String efua = member("chat_efua"), kwame = member("chat_kwame");
		// These five are written on the server on the same day, so they use up the daily allowance
		// before the screen opens.
		for (int i = 1; i <= 5; i++)
			send(efua, kwame, "message " + i);
		logIn(efua, "chat_efua");
		final Chats chat = openChat(kwame).get();
		type(chat, "message 6");
		AlertDialog offer = alert();
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("You can only send 5 messages per day."));
		// Still five rows: the sixth message was not sent while the offer is showing.
		assertEquals(5, count(chat));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the looper lets the positive button's work start the next screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Unlimited_Messages.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aMemberWithUnlimitedMessagingSendsMoreThanFive() throws Exception {
		String adjoa = member("chat_adjoa"), fiifi = member("chat_fiifi");
		for (int i = 1; i <= 5; i++)
			send(adjoa, fiifi, "message " + i);
		// An entry under this key in the server's subscriptions lets the sixth message through.
		server.store.subscriptions.put(adjoa + "/7", new JSONObject());
		logIn(adjoa, "chat_adjoa");
		final Chats chat = openChat(fiifi).get();
		type(chat, "message 6");
		waitFor(() -> count(chat) == 6);
		assertEquals("message 6", shown(row(chat, 5), R.id.txtSent));
	}

	@Test
	public void messagesOfABlockedMemberAreNotShown() throws Exception {
		String akua = member("chat_akua"), nana = member("chat_nana");
		send(nana, akua, "hello?");
		// The block comes after the message, so hiding it relies on the block and not on when the
		// message was sent.
		post("blockUser", "userId", akua, "blockedId", nana);
		logIn(akua, "chat_akua");
		Chats chat = openChat(nana).get();
		assertEquals(0, count(chat));
	}
}
