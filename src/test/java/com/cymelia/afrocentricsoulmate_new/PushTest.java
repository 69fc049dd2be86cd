/*
 * Robolectric tests that feed the app push broadcasts the way GCM delivers them, catch the service
 * that the receiver starts, and run its onHandleIntent directly on the test thread, so its effects
 * are there when push returns. The posted notification is looked up by
 * GcmIntentService.NOTIFICATION_ID, so each push replaces the one checked before it. The tests
 * check the text, the screen that the notification's PendingIntent opens, whether the wake lock is
 * released, and, for calls, that CallBroadcastReciever hands work to CALLIntentService.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnozo.utilities.Globals;

/** C4: a push becomes a notification that opens the screen its tag names; C5: a call broadcast. */
public class PushTest extends JobTest {

	/** Broadcasts a push as GCM would and runs the service the receiver starts. */
	static void push(String tag, String message, String partnerId) {
		// The tag picks the screen that the notification opens, and partnerId names the chat
		// partner for chat pushes.
		push(new Intent().putExtra("message", message).putExtra("tag", tag).putExtra("partnerId", partnerId));
	}

	static void push(Intent extras) {
		Application app = RuntimeEnvironment.getApplication();
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtras(extras);
		app.sendBroadcast(gcm);
		// Idling delivers the broadcast, so the receiver runs and starts GcmIntentService before
		// it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// onHandleIntent is called directly rather than on a worker thread, so the notification is
		// posted before this returns.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
	}

	static Notification notification() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Null when no notification with this id was posted, as
		// aChatPushFromTheOpenChatOpensItAndOnceLeftNotifies asserts.
		return shadowOf(nm).getNotification(GcmIntentService.NOTIFICATION_ID);
	}

	static String opens(Notification n) {
		// getSavedIntent returns the Intent wrapped in the PendingIntent, whose component is the
		// screen a tap would open.
		return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	@Test
	public void aChatPushPostsANotificationThatOpensThatChat() throws Exception {
		String efo = member("push_efo"), dede = member("push_dede");
		// The message is stored on the server first, so the chat opened from the notification has
		// a row to show.
		post("sendChat", "userId", dede, "partnerId", efo, "chatTherapist", "0", "content", "Call me back");
		logIn(efo, "push_efo");
		push("chat_message", "push_dede: Call me back", dede);
		Notification n = notification();
		assertEquals("push_dede: Call me back", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Android 12+ (the manifest targets 34) refuses a PendingIntent that does not say it is immutable
		assertTrue(shadowOf(n.contentIntent).isImmutable());

		// Building Chats from the saved intent stands for the member tapping the notification.
		final Chats chat = Robolectric.buildActivity(Chats.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		final ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
		waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Call me back", ((TextView) row.findViewById(R.id.txtRecieve)).getText().toString());
	}

	@Test
	public void otherPushesOpenTheScreenTheirTagNames() {
		push("friend_request", "push_ato sent you a friend request.", "");
		assertEquals(FriendReq.class.getName(), opens(notification()));
		push("event_comment", "push_ato commented on your event.", "");
		assertEquals(Home_Newsfeed.class.getName(), opens(notification()));
		push("event_invite", "push_ato invited you to an event.", "");
		assertEquals(Notifications.class.getName(), opens(notification()));
		// A push with message_type deleted_messages and no tag still produces a notification, one
		// that opens Notifications.
		push(new Intent().putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		assertTrue(notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Deleted messages on server: "));
		assertEquals(Notifications.class.getName(), opens(notification()));
	}

	@Test
	public void aChatPushFromTheOpenChatOpensItAndOnceLeftNotifies() throws Exception {
		String mawu = member("push_mawu"), sena = member("push_sena");
		logIn(mawu, "push_mawu");
		Globals.strOtherUserID = sena;
		ActivityController<Chats> chat = Robolectric.buildActivity(Chats.class).setup();
		Application app = RuntimeEnvironment.getApplication();
		// Clearing earlier starts makes sure the activity asserted next was started by this push.
		shadowOf(app).clearNextStartedActivities();
		push("chat_message", "push_sena: hi", sena);
		assertEquals(Chats.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// While the chat with the sender is open, the push reopens that chat and posts no
		// notification.
		assertNull(notification());

		// Once the chat is paused and stopped, the same kind of push notifies instead.
		chat.pause().stop();
		push("chat_message", "push_sena: still there?", sena);
		assertEquals(Chats.class.getName(), opens(notification()));
	}

	@Test
	public void aCallBroadcastIsHandedToTheCallServiceWhichReleasesTheWakeLock() {
		Application app = RuntimeEnvironment.getApplication();
		// An explicit broadcast aimed at CallBroadcastReciever.
		app.sendBroadcast(new Intent().setClass(app, CallBroadcastReciever.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CALLIntentService.class.getName(), started.getComponent().getClassName());
		// The receiver holds a wake lock while it starts the service, and it is released only
		// after the service has handled the intent.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Robolectric.buildIntentService(CALLIntentService.class, started).create().get().onHandleIntent(started);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
