package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

/** T1-T6: plans, upgrade, Heal My Life, therapists, consultation inquiry, ads. */
public class PlansTest extends JobTest {
	String id;

	@Before
	public void newMember() throws Exception {
		id = member("plans_" + System.nanoTime() % 1000000);
		logIn(id, "plans_member");
		Globals.boolSubsWebservice = false;
		Globals.HitWebService = true;
		Globals.arrPaypalInfo.clear();
		Globals.strNotSubscribed = "";
		Globals.iPOS = 0;
	}

	/** A subscription as billing would record it: only test code does this. */
	void subscribe(String entityId, boolean recurring) throws Exception {
		JSONObject o = new JSONObject().put("entityId", entityId).put("recurring", recurring ? "1" : "0")
				.put("timeStamp", "" + (System.currentTimeMillis() / 1000 - 120));
		if (recurring)
			o.put("billingperiod", "Month").put("profileId", "I-" + id + entityId).put("paypal_recurring_data",
					new JSONObject().put("PROFILESTARTDATE", "2026-01-01T10:00:00Z").put("NUMCYCLESCOMPLETED", "1")
							.put("NEXTBILLINGDATE", "2099-01-01T10:00:00Z"));
		server.store.subscriptions.put(id + "/" + entityId, o);
	}

	static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	static Intent next(Activity act) {
		return shadowOf(act).getNextStartedActivity();
	}

	static void assertOpens(Class<?> cls, Intent i) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
	}

	/** Plans opened and its subscription state fetched and applied. */
	Plans openPlans() throws Exception {
		Plans act = open(Plans.class);
		waitFor(() -> Globals.boolSubsWebservice);
		ScreensTest.settle();
		return act;
	}

	static void pickAndSubscribe(Plans act, int row) {
		ListView list = (ListView) act.findViewById(R.id.listPlans);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		act.findViewById(R.id.btnSubscribe).performClick();
	}

	// T1: a new member picks a plan: the PayPal page opens, nothing is bought, the member stays unpaid
	@Test
	public void subscribingOpensPayPalAndNothingIsBought() throws Exception {
		Heal_my_life hub = open(Heal_my_life.class);
		hub.findViewById(R.id.relSuscription).performClick();
		assertOpens(Plans.class, next(hub));
		final Plans act = openPlans();
		assertEquals(6, ((ListView) act.findViewById(R.id.listPlans)).getAdapter().getCount());
		pickAndSubscribe(act, 1);
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertOpens(WebViewAct.class, next(act));
		assertEquals("https://www.datingplans.example/skapi/paypal?subscriptionId=2&userId=" + id, Globals.WebviewLink);
		open(WebViewAct.class);
		ScreensTest.settle();
		assertFalse(server.store.subscribed(id, "2"));
		assertEquals(1000L, (long) GeneralValues.get_ChatCount(act));
	}

	// T1 state: a one-time chat plan gives 60 minutes, kept on the server too; picking another chat plan
	// cancels it (cancleBilledOnceSubscription) and goes to PayPal for the new one
	@Test
	public void oneTimePlanGivesChatTimeAndIsCancelledForAnother() throws Exception {
		subscribe("1", false);
		final Plans act = openPlans();
		assertEquals(3600000L, (long) GeneralValues.get_ChatCount(act));
		assertEquals(Globals.subMsg1, ShadowToast.getTextOfLatestToast());
		assertEquals("3600000", post("getUserCount", "userId", id, "tag", "text").getString("count"));
		pickAndSubscribe(act, 2);
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertOpens(WebViewAct.class, next(act));
		assertTrue(Globals.WebviewLink.contains("subscriptionId=3&"));
		waitFor(() -> !server.store.subscribed(id, "1"));
	}

	// T1 unsubscribe: the member's only plan is a recurring video plan (UnsubsPos 1 on a one-entry list)
	@Test
	public void recurringPlanIsUnsubscribed() throws Exception {
		subscribe("5", true);
		Plans act = openPlans();
		assertEquals(1500000L, (long) GeneralValues.get_VideoCount(act));
		pickAndSubscribe(act, 4);
		AlertDialog d = alert();
		assertEquals("You are already Subscribed to this plan. Do you want to Unsubscribe?",
				shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !server.store.subscribed(id, "5"));
		waitFor(() -> Globals.boolSubsWebservice && GeneralValues.get_VideoCount(act) == 1000L);
	}

	// T2: Upgrade opens Unlimited Messaging, whose PayPal page opens unpaid
	@Test
	public void upgradeOpensUnlimitedMessagingPayPal() throws Exception {
		Upgrade up = open(Upgrade.class);
		up.findViewById(R.id.llUnlimitedmessage).performClick();
		assertOpens(Unlimited_Messages.class, next(up));
		Unlimited_Messages um = open(Unlimited_Messages.class);
		um.findViewById(R.id.btn_upgrade).performClick();
		assertOpens(WebViewAct.class, next(um));
		assertEquals("https://www.app-host.example/skapi/paypal?subscriptionId=7&userId=" + id, Globals.WebviewLink);
		assertFalse(server.store.subscribed(id, "7"));
	}

	// T3: the hub's entries open the therapists in their mode; a lone Unlimited Messaging entry (left
	// out of the plans) must not break the subscription fetch
	@Test
	public void healMyLifeEntriesOpenTheirScreens() throws Exception {
		server.store.subscriptions.put(id + "/7", new JSONObject().put("entityId", "7").put("recurring", "1"));
		Heal_my_life act = open(Heal_my_life.class);
		ScreensTest.settle();
		waitFor(() -> !Globals.HitWebService);
		int[] rows = { R.id.relChat, R.id.relCall, R.id.relSchedule };
		String[] modes = { "Chat Now", "Call Now", "Email" };
		for (int i = 0; i < rows.length; i++) {
			act.findViewById(rows[i]).performClick();
			assertOpens(List_of_Therapists.class, next(act));
			assertEquals(modes[i], Globals.strChatStatus);
		}
	}

	List_of_Therapists openTherapists(String mode) throws Exception {
		Globals.strChatStatus = mode;
		final List_of_Therapists act = open(List_of_Therapists.class);
		waitFor(() -> ((ListView) act.findViewById(R.id.therapist_list)).getAdapter() != null);
		ScreensTest.settle();
		return act;
	}

	static Therapist_Details openFirstTherapist(List_of_Therapists list) {
		ListView lv = (ListView) list.findViewById(R.id.therapist_list);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertOpens(Therapist_Details.class, next(list));
		Therapist_Details act = open(Therapist_Details.class);
		assertEquals(Globals.arrGet.get(0).getStrUsername(),
				((TextView) act.findViewById(R.id.txtTherapistName)).getText().toString());
		return act;
	}

	// T4 unpaid: the therapists list and details open, but chat and call lead to the plans of their kind
	@Test
	public void unpaidMemberGetsPlansInsteadOfTherapistTime() throws Exception {
		open(Heal_my_life.class);
		ScreensTest.settle();
		waitFor(() -> !Globals.HitWebService);
		assertEquals(1000L, (long) GeneralValues.get_ChatCount(Robolectric.buildActivity(Activity.class).get()));
		Therapist_Details act = openFirstTherapist(openTherapists("Chat Now"));
		act.findViewById(R.id.btnChatNow).performClick();
		assertOpens(Plans.class, next(act));
		assertEquals("NOCHAT", Globals.strNotSubscribed);
		act.findViewById(R.id.btnCallNow).performClick();
		assertOpens(Plans.class, next(act));
		Plans plans = open(Plans.class);
		ListView list = (ListView) plans.findViewById(R.id.listPlans);
		assertFalse(list.getAdapter().isEnabled(0));
		assertTrue(list.getAdapter().isEnabled(3));
	}

	// T4 paid: the chat time of a plan, got back from the server (getUserCount) on a device without it,
	// opens the therapist chat, where a message goes out
	@Test
	public void paidMemberChatsWithTherapist() throws Exception {
		subscribe("1", false);
		Plans plans = openPlans();
		GeneralValues.set_ChatCount(plans, 1000L);
		List_of_Therapists list = openTherapists("Chat Now");
		assertEquals(3600000L, (long) GeneralValues.get_ChatCount(plans));
		Therapist_Details act = openFirstTherapist(list);
		act.findViewById(R.id.btnChatNow).performClick();
		Intent chat = next(act);
		assertOpens(Chats.class, chat);
		assertEquals("THCHAT", chat.getStringExtra("THCHAT"));
		assertEquals(Globals.arrGet.get(0).getStrUid(), Globals.strOtherUserID);
		final Chats chats = Robolectric.buildActivity(Chats.class, chat).setup().get();
		ScreensTest.settle();
		((EditText) chats.findViewById(R.id.edtSendMsg)).setText("Hello doctor");
		chats.findViewById(R.id.btnSend).performClick();
		waitFor(() -> ((ListView) chats.findViewById(R.id.chat_message_list)).getCount() == 1);
	}

	// T5: the inquiry from the therapists' mail mode, first with an empty field
	@Test
	public void consultationInquiryIsMailed() throws Exception {
		List_of_Therapists list = openTherapists("Email");
		ListView lv = (ListView) list.findViewById(R.id.therapist_list);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertOpens(ConsultationInquiry.class, next(list));
		String email = Globals.arrGet.get(0).getStrEid();
		int mails = server.store.mails.size();
		ConsultationInquiry act = open(ConsultationInquiry.class);
		act.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please fill all the details. ", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.edtConsult)).setText("Ama");
		((EditText) act.findViewById(R.id.edtDescription)).setText("I would like a session.");
		act.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> "Mail sent successfully. You will receive an email shortly.".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject mail = server.store.mails.get(mails);
		assertEquals(email, mail.getString("to"));
		assertTrue(mail.getString("body").contains("I would like a session."));
	}
}
