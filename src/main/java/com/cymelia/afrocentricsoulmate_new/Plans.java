/*
 * Shows six fixed session plans (three text/chat, three video/phone) and handles subscribing to
 * them, cancelling them and syncing them with the backend through MainAsyncTask. Every request
 * sets the shared flag field just before it executes. onPostSuccess branches on flag's value when
 * a reply arrives, so flag decides how that reply is read. onResume loads the user's current
 * subscriptions into Globals.arrPaypalInfo, text first and video second. CountValidations then
 * writes per-side counts and flags to GeneralValues. The subscribe button checks the plan chosen
 * through Globals.iPOS and then prompts for a cancellation, cancels directly, or opens WebViewAct
 * with a payment link.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.adapter.PlansAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetsetPaypal;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles clicks for both the back control and the subscribe button. It is also the
 * MainAsynListener for all of its requests, so every server reply, from any endpoint, arrives in
 * onPostSuccess.
 */
public class Plans extends Activity implements View.OnClickListener,
		MainAsynListener<String> {

	/**
	 * Because this field is static, the reference to the sliding menu built in getIDs stays in the
	 * class until the next onCreate replaces it.
	 */
	static SlidingMenu menu;
	MenuActionBar menuactionbar;
	TextView header_title, txtSave_or_Edit;
	ImageView menu_newsfeed, add_event;
	RelativeLayout rel_left, relLayout2;

	SpannableString content;

	Button btnSubscribe;
	/**
	 * Holds the plan id, "1" or "4", of the billed-once subscription being cancelled. The flag-4
	 * handler compares it to choose whether the chat side or the video side is reset.
	 */
	String sSUBid;

	// identifies which request the next response in onPostSuccess belongs to
	int flag = 0;

	TextView txtpricequarter, txtpriceweekly, txtPopularPrice,
			txtMostpopular;
	LinearLayout llWeekly, llMonthly, llQuartrly;

	PlansAdapter adapter;
	/**
	 * Holds the six plan rows built in onCreate. Index i holds the plan whose Eid is i + 1; the
	 * parser in onPostSuccess relies on this when it sets idPosition to entityId minus one.
	 */
	ArrayList<GetterSetter> arrPlans;
	GetterSetter getset;
	GetsetPaypal getsetPaypal;

	ListView listPlans;

	/**
	 * Set to Globals.iPOS when a flag-1 check succeeds; elsewhere it is read only by the debug
	 * print in onClick.
	 */
	int iPOs = 0;

	String sTitle;
	String sAmount;
	boolean boolCHkSubs = false;

	/**
	 * Names the side a pending cancellation targets: 0 for text/chat, 1 for video/phone. The
	 * dialogs read it when Yes is tapped to pick which subscription's profile id to send, and the
	 * flag-2 and flag-6 handlers read it to choose between NoChatSubs and NoVideoSubs.
	 */
	int UnsubsPos;
	/**
	 * These three fields hold the arguments of the latest SetCycleCOunt call, so that the flag-5
	 * handler can store them locally once the server reports success.
	 */
	int cyclecount;
	String nextbilling;
	String stag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.plansnew);
		// getIDs creates arrPlans, so it must run before the rows below are added to it.
		getIDs();

		// The underline lives only on this SpannableString. toString() hands each row a plain
		// String, so the rows get the words without the span.
		content = new SpannableString("Text/Chat");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

		// Each row sets the same GetterSetter fields. strValues holds the description,
		// strStartTime the billing phrase and strAge the price as a decimal string. strEid holds
		// the id sent as subscriptionId; ids 1–3 are text/chat and ids 4–6 are video/phone,
		// matching list positions 0–2 and 3–5.
		getset = new GetterSetter();
		getset.setStrTitle(content.toString());
		getset.setStrValues("1x $30 per Session (60 minutes)");
		getset.setStrStartTime("Billed Once");
		getset.setStrAge("30.0");
		getset.setStrLabel("N");
		getset.setStrEid("1");
		getset.setStrCommentID("0");
		getset.setStrTimeStamp("Day");
		arrPlans.add(getset);

		getset = new GetterSetter();
		getset.setStrTitle(content.toString());
		getset.setStrValues("1x $30 per Session (60 minutes)");
		getset.setStrStartTime("Billed Weekly");
		getset.setStrAge("30.0");
		getset.setStrLabel("N");
		getset.setStrEid("2");
		getset.setStrCommentID("1");
		getset.setStrTimeStamp("Week");
		arrPlans.add(getset);

		getset = new GetterSetter();
		getset.setStrTitle(content.toString());
		getset.setStrValues("2x $30 per Session (60 minutes)");
		getset.setStrStartTime("Billed Monthly");
		getset.setStrAge("60.0");
		getset.setStrLabel("N");
		getset.setStrEid("3");
		getset.setStrCommentID("1");
		getset.setStrTimeStamp("Month");
		arrPlans.add(getset);

		// The rows from here on are the video/phone plans; the title is switched once and then
		// reused by all three.
		content = new SpannableString("Video/Phone");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

		getset = new GetterSetter();
		getset.setStrTitle(content.toString());
		getset.setStrValues("1x $25 per Session (25 minutes)");
		getset.setStrStartTime("Billed Once");
		getset.setStrTimeStamp("Day");
		getset.setStrAge("25.0");
		getset.setStrLabel("N");
		getset.setStrEid("4");
		getset.setStrCommentID("0");
		getset.setStrTimeStamp("Day");
		arrPlans.add(getset);

		getset = new GetterSetter();
		getset.setStrTitle(content.toString());
		getset.setStrValues("1x $25 per Session (25 minutes)");
		getset.setStrStartTime("Billed Weekly");
		getset.setStrAge("25.0");
		getset.setStrLabel("N");
		getset.setStrEid("5");
		getset.setStrCommentID("1");
		getset.setStrTimeStamp("Week");
		arrPlans.add(getset);

		getset = new GetterSetter();
		getset.setStrTitle(content.toString());
		getset.setStrValues("2x $25 per Session (25 minutes)");
		getset.setStrAge("50.0");
		getset.setStrStartTime("Billed Monthly");
		getset.setStrLabel("N");
		getset.setStrEid("6");
		getset.setStrCommentID("1");
		getset.setStrTimeStamp("Month");
		arrPlans.add(getset);

		adapter = new PlansAdapter(this, arrPlans);
		listPlans.setAdapter(adapter);
		// The flag-3 handler sets Globals.strNotSubscribed to "" when the user has no
		// subscription. When it holds "NOCALL", the list opens scrolled to its last plan.
		if (Globals.strNotSubscribed.equals("NOCALL")) {
			scrollMyListViewToBottom();
		}

		listPlans.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is stored both as the adapter's highlight and in
				// Globals.iPOS. The subscribe button, the already-subscribed checks and
				// WebviewLink all take the chosen plan from Globals.iPOS, not from this listener.
				adapter.setSelectedIndex(position);

				Globals.iPOS = position;

				// For example, position 1 gives sTitle "Billed Weekly(Text/Chat)" and sAmount
				// "30.0".
				sTitle = arrPlans.get(position).getStrStartTime() + "("
						+ arrPlans.get(position).getStrTitle() + ")";
				sAmount = arrPlans.get(position).getStrAge();
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A successful subscription fetch sets Globals.boolSubsWebservice to true, so returning to
		// this screen does not fetch again. The cancel handlers and the flag-1 payment paths set
		// it back to false, so the next resume reloads the list.
		if (!Globals.boolSubsWebservice) {
			if (CommonUtilities.getConnectivityStatus(Plans.this)) {

				// Each request builds its own new Globals.nameValuePairs and passes it to its own
				// MainAsyncTask.
				Globals.nameValuePairs = new ArrayList<NameValuePair>();
				Globals.nameValuePairs.add(new BasicNameValuePair("userId",
						GeneralValues.get_user_id(Plans.this)));
				Globals.nameValuePairs.add(new BasicNameValuePair(
						Globals.secureKey, Globals.strSecureKey));

				// flag is set before execute so that onPostSuccess reads the reply as the
				// subscription list (branch 3).
				flag = 3;
				new MainAsyncTask(Plans.this, Globals.URL
						+ "getUserSubscriptionData", 100, Plans.this, true,
						Globals.nameValuePairs, null).execute();

			} else {

				CommonUtilities.openInternetDialog(Plans.this);
			}

		}

	}

	/**
	 * Wires the action bar, the sliding menu, the subscribe button and the list, and creates the
	 * empty arrPlans. onCreate needs all of these ready before it fills in the rows.
	 */
	private void getIDs() {

		actionbarImplement("Plans", "", R.drawable.leftarr, 0);

		menu = CommonUtilities.setSlidingMenu(Plans.this);
		new SlideMenuFunctions(menu, Plans.this);

		btnSubscribe = (Button) findViewById(R.id.btnSubscribe);

		listPlans = (ListView) findViewById(R.id.listPlans);

		arrPlans = new ArrayList<GetterSetter>();

		btnSubscribe.setOnClickListener(this);

	}

	/**
	 * Looks up the bar's children inside the MenuActionBar view, hides the right-hand text and the
	 * second layout, and applies the given title and images. With rtImage 0, as getIDs passes,
	 * setBackgroundResource removes add_event's background. Only rel_left gets a click listener,
	 * and onClick maps it to finish().
	 */
	public void actionbarImplement(String title, String rtTitle,
			Integer lftImage, Integer rtImage) {

		menuactionbar = (MenuActionBar) findViewById(R.id.menuactionbar);

		header_title = (TextView) menuactionbar.findViewById(R.id.header_title);
		txtSave_or_Edit = (TextView) menuactionbar
				.findViewById(R.id.txtSave_or_Edit);
		menu_newsfeed = (ImageView) menuactionbar
				.findViewById(R.id.menu_newsfeed);
		add_event = (ImageView) menuactionbar.findViewById(R.id.add_event);
		rel_left = (RelativeLayout) menuactionbar.findViewById(R.id.rel_left);
		relLayout2 = (RelativeLayout) menuactionbar
				.findViewById(R.id.relLayout2);

		relLayout2.setVisibility(View.GONE);
		txtSave_or_Edit.setVisibility(View.GONE);
		add_event.setVisibility(View.VISIBLE);

		header_title.setText(title);
		txtSave_or_Edit.setText(rtTitle);
		menu_newsfeed.setBackgroundResource(lftImage);
		add_event.setBackgroundResource(rtImage);

		rel_left.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_left: {
			finish();
		}
			break;

		// Only the connectivity check happens here. What follows depends on the server's answer
		// together with the subscriptions onResume already loaded.
		case R.id.btnSubscribe: {
			System.out.println("iPOs:   " + iPOs + "GLOBALS:  " + Globals.iPOS);

			if (CommonUtilities.getConnectivityStatus(Plans.this)) {

				Globals.nameValuePairs = new ArrayList<NameValuePair>();
				Globals.nameValuePairs.add(new BasicNameValuePair("userId",
						GeneralValues.get_user_id(Plans.this)));
				// The subscriptionId comes from the row at Globals.iPOS; for example, position 4
				// sends "5".
				Globals.nameValuePairs.add(new BasicNameValuePair(
						"subscriptionId", arrPlans.get(Globals.iPOS)
								.getStrEid()));
				Globals.nameValuePairs.add(new BasicNameValuePair(
						Globals.secureKey, Globals.strSecureKey));

				// Branch 1 in onPostSuccess handles this check. Both its outcomes read
				// Globals.arrPaypalInfo, which is filled by the onResume fetch.
				flag = 1;
				new MainAsyncTask(Plans.this, Globals.URL
						+ "checkUserSubscription", 100, Plans.this, true,
						Globals.nameValuePairs, null).execute();

			} else {

				CommonUtilities.openInternetDialog(Plans.this);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Errors are not handled: flag and all state stay as they were, and no dialog or web view
	 * opens.
	 */
	@Override
	public void onPostError(int id, int error) {

	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		System.out.println("RESULT:   " + result);
		if (isSucess && id != 101) {
			if (result != null) {
				try {
					Globals.jsonObj = new JSONObject(result);
					// The status is compared case-insensitively. Any value other than "true" sends
					// flag-1 replies to the fallback below; for other flags it does nothing.
					if (Globals.jsonObj.getString("status").equalsIgnoreCase(
							"true")) {

						if (flag == 1) {

							iPOs = Globals.iPOS;

							// The check succeeded and at least one subscription is loaded, so the
							// user is offered a cancellation on the side of the chosen plan.
							// Positions 0–2 give UnsubsPos 0 and positions 3–5 give 1. UnsubsPos
							// is set before the dialog so the Yes handler sees it.
							if (Globals.arrPaypalInfo.size() > 0) {
								if (Globals.iPOS < 3) {
									UnsubsPos = 0;
									AlertBOxAlreadySubscribed();
								} else {
									UnsubsPos = 1;
									AlertBOxAlreadySubscribed();
								}

							}

							boolCHkSubs = true;
						}

						else if (flag == 2) {
							// Handles a recurring cancellation confirmed through AlertBOx: the
							// cancelled side's stored values are reset, then the payment page for
							// the chosen plan opens.
							Globals.boolSubsWebservice = false;

							if (UnsubsPos == 0) {
								NoChatSubs();
							} else {
								NoVideoSubs();
							}

							WebviewLink();

						}

						else if (flag == 3) {
							// Marks the list as loaded, then rebuilds Globals.arrPaypalInfo from
							// empty so that entries from an earlier load do not pile up.
							Globals.boolSubsWebservice = true;

							Globals.arrPaypalInfo.clear();

							Globals.jsonArr = Globals.jsonObj
									.getJSONArray("data");
							// JSONArray.isNull(0) is also true when data is empty, so an empty
							// array counts as no subscription: both sides are reset and
							// strNotSubscribed is cleared.
							if (Globals.jsonArr.isNull(0)) {

								Globals.strNotSubscribed = "";

								NoChatSubs();
								NoVideoSubs();

							} else {

								// Each data entry becomes one GetsetPaypal. Entries with entityId
								// "7" are skipped entirely. Entries whose recurring value is
								// neither "1" nor "0" are still added, with only the id and the
								// recurring value set.
								for (int j = 0; j < Globals.jsonArr.length(); j++) {

									Globals.jsnObj1 = Globals.jsonArr
											.getJSONObject(j);

									getsetPaypal = new GetsetPaypal();
									getsetPaypal.setStrStoreSubs_ID(Globals.jsnObj1
											.getString("entityId"));

									if (!getsetPaypal.getStrStoreSubs_ID()
											.equals("7")) {

										getsetPaypal.setRecurring(Globals.jsnObj1
												.getString("recurring"));

										// Recurring plan: the billing period and profile id come
										// from the entry, and the start, cycle and billing dates
										// come from the nested recurring-data object.
										if (getsetPaypal.getRecurring().equals(
												"1")) {

											getsetPaypal
													.setStrTimestamp(Globals.jsnObj1
															.getString("timeStamp"));

											// entityId minus one gives the plan's row index in
											// arrPlans; for example, "5" gives 4.
											getsetPaypal
													.setIdPosition(Integer
															.parseInt(getsetPaypal
																	.getStrStoreSubs_ID()) - 1);

											// plan ids 1-3 are text/chat, 4-6 video/phone
											if (Integer
													.parseInt(getsetPaypal
															.getStrStoreSubs_ID()) < 4) {
												getsetPaypal
														.setStrVideo_or_Text("TEXT");
											} else {
												getsetPaypal
														.setStrVideo_or_Text("VIDEO");
											}

											getsetPaypal
													.setBillingperiod(Globals.jsnObj1
															.getString("billingperiod"));
											getsetPaypal
													.setProfileId(Globals.jsnObj1
															.getString("profileId"));
											getsetPaypal
													.setPROFILESTARTDATE(Globals.jsnObj1
															.getJSONObject(
																	"paypal_recurring_data")
															.getString(
																	"PROFILESTARTDATE"));

											getsetPaypal
													.setNUMCYCLESCOMPLETED(Globals.jsnObj1
															.getJSONObject(
																	"paypal_recurring_data")
															.getString(
																	"NUMCYCLESCOMPLETED"));

											getsetPaypal
													.setStrNextTIME(Globals.jsnObj1
															.getJSONObject(
																	"paypal_recurring_data")
															.getString(
																	"NEXTBILLINGDATE"));

											// When there is no last payment date, the profile
											// start date is stored as the last time.
											if (Globals.jsnObj1
													.getJSONObject(
															"paypal_recurring_data")
													.has("LASTPAYMENTDATE")) {
												getsetPaypal
														.setStrLastTIME(Globals.jsnObj1
																.getJSONObject(
																		"paypal_recurring_data")
																.getString(
																		"LASTPAYMENTDATE"));
											} else {
												getsetPaypal
														.setStrLastTIME(Globals.jsnObj1
																.getJSONObject(
																		"paypal_recurring_data")
																.getString(
																		"PROFILESTARTDATE"));
											}

											// df.parse throws ParseException when a string does
											// not match the pattern. The catch below then ends the
											// whole loop, so later entries are not added and
											// CountValidations does not run.
											Calendar c = Calendar.getInstance();
											System.out
													.println("Current time => "
															+ c.getTime());

											SimpleDateFormat df = new SimpleDateFormat(
													"yyyy-MM-dd'T'hh:mm:ss'Z'");
											df.setTimeZone(TimeZone
													.getTimeZone("UTC"));

											Date d = df.parse(getsetPaypal
													.getPROFILESTARTDATE());

											String d1 = df.format(d);
											Date dn = df.parse(getsetPaypal
													.getStrNextTIME());

											String dnn = df.format(d);
											System.out
													.println("PROFILESTARTDATE time => "
															+ d1);

											// Both results come from
											// CommonUtilities.getCalculatedDate, with the current
											// time formatted by getDate as the first argument.
											// boolforcount compares against the entry's timeStamp
											// with the unit "minute", and bool compares against
											// the next billing date with the unit "second".
											Boolean boolforcount = CommonUtilities
													.getCalculatedDate(
															getDate(c.getTimeInMillis()),
															"yyyy-MM-dd'T'HH:mm:ss'Z'",
															getDate(Long
																	.parseLong(getsetPaypal
																			.getStrTimestamp()) * 1000L),
															"minute");

											Boolean bool = CommonUtilities
													.getCalculatedDate(
															getDate(c.getTimeInMillis()),
															"yyyy-MM-dd'T'HH:mm:ss'Z'",
															getsetPaypal
																	.getStrNextTIME(),
															"second");

											System.out
													.println("BOOL FOR COUNT "
															+ j + " "
															+ boolforcount);
											System.out.println("BOOL " + j
													+ " " + bool);

											// CountValidations reads these two values:
											// boolforCount gates each plan's first-time branch,
											// and boolChk gates its refresh branch.
											getsetPaypal.setBoolChk(bool);
											getsetPaypal
													.setBoolforCount(boolforcount);

										} else if (getsetPaypal.getRecurring()
												.equals("0")) {

											// Billed-once plan: there is no billing profile, so
											// the period, profile, cycle and billing fields are
											// blank and timeStamp is stored as the profile start.
											// boolChk is fixed to false, so no boolChk branch in
											// CountValidations fires for this entry.
											getsetPaypal
													.setStrStoreSubs_ID(Globals.jsnObj1
															.getString("entityId"));
											getsetPaypal
													.setIdPosition(Integer
															.parseInt(getsetPaypal
																	.getStrStoreSubs_ID()) - 1);

											if (Integer
													.parseInt(getsetPaypal
															.getStrStoreSubs_ID()) < 4) {
												getsetPaypal
														.setStrVideo_or_Text("TEXT");
											} else {
												getsetPaypal
														.setStrVideo_or_Text("VIDEO");
											}

											getsetPaypal.setBillingperiod("");
											getsetPaypal.setProfileId("");
											getsetPaypal
													.setPROFILESTARTDATE(Globals.jsnObj1
															.getString("timeStamp"));
											getsetPaypal
													.setNUMCYCLESCOMPLETED("");
											getsetPaypal.setStrNextTIME("");
											getsetPaypal.setStrLastTIME("");

											Calendar c = Calendar.getInstance();
											System.out
													.println("Current time => "
															+ c.getTime());

											SimpleDateFormat df = new SimpleDateFormat(
													"yyyy-MM-dd'T'HH:mm:ss'Z'");
											df.setTimeZone(TimeZone
													.getTimeZone("UTC"));

											String formattedDate = df.format(c
													.getTime());
											Boolean bool = false;

											// Uses the same seconds-to-milliseconds conversion as
											// the recurring case, applied to the stored start
											// timestamp.
											Boolean boolforcount = CommonUtilities
													.getCalculatedDate(
															getDate(c.getTimeInMillis()),
															"yyyy-MM-dd'T'HH:mm:ss'Z'",
															getDate(Long
																	.parseLong(getsetPaypal
																			.getPROFILESTARTDATE()) * 1000L),
															"minute");
											System.out
													.println("BOOL FOR COUNT RECURRING ZERO "
															+ j
															+ " "
															+ boolforcount);

											getsetPaypal.setBoolChk(bool);
											getsetPaypal
													.setBoolforCount(boolforcount);

										}
										// Entries reach the shared list in the order the server
										// sent them. The reordering below touches only the first
										// two positions.
										Globals.arrPaypalInfo.add(getsetPaypal);

									}
								}

								if (!Globals.arrPaypalInfo.isEmpty()) {
									Log.e("Array", Globals.arrPaypalInfo.get(0)
											.getStrVideo_or_Text());
									// keep the text subscription first, the video one second
									if (Globals.arrPaypalInfo.size() > 1) {
										// When a video entry comes first, the swap puts text at
										// index 0. CountValidations and the flag-1 fallback read
										// index 0 as the chat plan and index 1 as the video plan
										// when two are present.
										if (Globals.arrPaypalInfo.get(0)
												.getStrVideo_or_Text()
												.equals("VIDEO")) {
											Collections.swap(
													Globals.arrPaypalInfo, 0, 1);
										}
									}
									Log.e("ArrayAfter", Globals.arrPaypalInfo.get(
											0).getStrVideo_or_Text());
								}

							}

							// Runs after every rebuild, including when no subscription is found.
							// It does nothing unless the list holds exactly one or two entries.
							CountValidations();

						} else if (flag == 4) {
							// Handles a cancelled billed-once plan: sSUBid "1" resets the chat
							// side, "4" resets the video side and any other value resets neither.
							// The payment page for the chosen plan then opens.
							Globals.boolSubsWebservice = false;

							if (sSUBid.equals("1")) {
								NoChatSubs();
							} else if (sSUBid.equals("4")) {
								NoVideoSubs();
							}

							WebviewLink();

						}

						else if (flag == 5) {
							// Confirms setCycleCount: the values saved by the latest SetCycleCOunt
							// call are written to local storage for the side named by stag, either
							// "text" or "video".
							if (stag.equals("text")) {
								GeneralValues.set_CycleCountText(Plans.this,
										cyclecount);
								GeneralValues.set_NextBillingText(Plans.this,
										nextbilling);
							}
							if (stag.equals("video")) {
								GeneralValues.set_CycleCountVideo(Plans.this,
										cyclecount);
								GeneralValues.set_NextBillingVideo(Plans.this,
										nextbilling);
							}
						}

						else if (flag == 6) {
							// Handles a cancellation confirmed through AlertBOxAlreadySubscribed.
							// The cancelled side is reset, then onResume is called directly; with
							// boolSubsWebservice now false, it fetches the subscription list again
							// instead of opening the payment page.
							Globals.boolSubsWebservice = false;

							if (UnsubsPos == 0) {
								NoChatSubs();
							} else {
								NoVideoSubs();
							}
							onResume();
						}

					}

					else {
						// The check failed, so the number of loaded subscriptions and the side of
						// the chosen plan decide the next step. With none, both sides are reset
						// and the payment page opens. A subscription only on the other side leads
						// to the payment page after the empty side is reset. A subscription on the
						// chosen side is cancelled first: billed-once ones (recurring "0") at
						// once, recurring ones only after AlertBOx is confirmed.
						if (flag == 1) {
							Log.e("Array SIZE", "SIZE: "
									+ Globals.arrPaypalInfo.size());
							if (Globals.arrPaypalInfo.size() == 0) {

								NoChatSubs();
								NoVideoSubs();

								Globals.boolSubsWebservice = false;

								WebviewLink();

							} else if (Globals.arrPaypalInfo.size() == 1) {
								if (Globals.arrPaypalInfo.get(0)
										.getStrVideo_or_Text().equals("TEXT")) {
									NoVideoSubs();

									if (Globals.iPOS < 3) {
										if (Globals.arrPaypalInfo.get(0)
												.getRecurring().equals("0")) {
											sSUBid = "1";
											cancleBilledOnceSubscription(sSUBid);
										} else {
											AlertBOx();
											// UnsubsPos is assigned after AlertBOx returns, which
											// is still before any tap because show() does not wait
											// for the user. The Yes handler therefore sees 0.
											UnsubsPos = 0;
										}

									} else {
										Globals.boolSubsWebservice = false;

										WebviewLink();
									}

								} else {
									NoChatSubs();

									if (Globals.iPOS > 2) {
										if (Globals.arrPaypalInfo.get(0)
												.getRecurring().equals("0")) {
											sSUBid = "4";
											cancleBilledOnceSubscription(sSUBid);
										} else {
											AlertBOx();
											UnsubsPos = 1;
										}

									} else {
										Globals.boolSubsWebservice = false;

										WebviewLink();
									}
								}

							} else if (Globals.arrPaypalInfo.size() == 2) {
								// Two subscriptions, with text at index 0 and video at index 1
								// after the swap. The entry on the chosen side decides between an
								// immediate billed-once cancellation and the AlertBOx prompt.
								if (Globals.iPOS < 3) {
									if (Globals.arrPaypalInfo.get(0)
											.getRecurring().equals("0")) {
										sSUBid = "1";
										cancleBilledOnceSubscription(sSUBid);
									} else {
										AlertBOx();
										UnsubsPos = 0;
									}

								} else {
									if (Globals.arrPaypalInfo.get(1)
											.getRecurring().equals("0")) {
										sSUBid = "4";
										cancleBilledOnceSubscription(sSUBid);
									} else {
										AlertBOx();
										UnsubsPos = 1;
									}

								}
							}
						}
					}

				} catch (JSONException e) {
					// Malformed JSON or an unparseable date stops handling of this reply at the
					// failing step. Anything already written to Globals, such as a partly rebuilt
					// arrPaypalInfo, stays as it is.
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd'T'HH:mm:ss followed by a literal Z, in the device's
	 * default time zone because no zone is set. "xx" is returned only if formatting throws.
	 */
	private String getDate(long timeStamp) {

		String dateStr = "xx";
		try {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			Date netDate = (new Date(timeStamp));
			System.out.println("<><><><><>" + sdf.format(netDate));
			dateStr = sdf.format(netDate);
			return dateStr;
		} catch (Exception ex) {
			return dateStr;
		}
	}

	/**
	 * Turns the loaded subscriptions into per-side counts and flags stored locally. With one
	 * entry, the entity id picks one of six plan blocks; with two, index 0 is matched against chat
	 * ids 1–3 and index 1 against video ids 4–6. A first-time branch runs when boolforCount is
	 * true and the side's stored cancel flag is still false. Ids 1 and 4 use the Once flags, ids
	 * 2, 3, 5 and 6 the Count flags.
	 */
	public void CountValidations() {

		if (Globals.arrPaypalInfo.size() == 1) {

			if (Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID().equals("1")) {
				System.out.println("PLAN 1");

				if (!GeneralValues.get_CancelBoolOnceChat(Plans.this)
						&& Globals.arrPaypalInfo.get(0).getBoolforCount()) {
					System.out.println("PLANC 1");
					// For the billed-once chat plan, the flag is set before the count is reported,
					// so a later load skips this branch until NoChatSubs clears it.
					GeneralValues.set_CancelBoolOnceChat(Plans.this, true);
					GeneralValues.set_ChatCount(Plans.this, 3600000L);
					CommonUtilities.showMessage(Globals.subMsg1, Plans.this);
					SetUSerCOunt("3600000", "text");
				}

				if (Globals.arrPaypalInfo.get(0).getBoolChk()) {
					System.out.println("PLANB 1");

					GeneralValues.set_ChatCount(Plans.this, 3600000L);
				}

			} else if (Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID()
					.equals("4")) {
				System.out.println("PLANB 4");

				if (!GeneralValues.get_CancelBoolOnceVideo(Plans.this)
						&& Globals.arrPaypalInfo.get(0).getBoolforCount()) {
					System.out.println("PLANC 4");
					GeneralValues.set_CancelBoolOnceVideo(Plans.this, true);
					GeneralValues.set_VideoCount(Plans.this, 1500000L);
					CommonUtilities.showMessage(Globals.subMsg4, Plans.this);
					SetUSerCOunt("15000", "video");
				}

				if (Globals.arrPaypalInfo.get(0).getBoolChk()) {
					System.out.println("PLANB 4");

					GeneralValues.set_VideoCount(Plans.this, 1500000L);
				}

			} else if (Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID()
					.equals("2")) {
				System.out.println("PLAN 2");

				if (!GeneralValues.get_CancelBoolCountChat(Plans.this)
						&& Globals.arrPaypalInfo.get(0).getBoolforCount()) {
					System.out.println("PLANC 2");

					// For weekly and monthly plans, the first-time branch depends on the number of
					// cycles completed. With "1", it reports the cycle through SetCycleCOunt, sets
					// the stored flag and sets the count. With "0", it sets the count to 1000 and
					// shows the waiting message, leaving the flag false so the branch is tested
					// again on the next load. Any other value does nothing here.
					if (Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("1")) {
						System.out.println("PLANC Cyccle 1 2");
						SetCycleCOunt(Globals.arrPaypalInfo.get(0)
								.getNUMCYCLESCOMPLETED(), Globals.arrPaypalInfo
								.get(0).getStrNextTIME(), "text");
						GeneralValues.set_CancelBoolCountChat(Plans.this, true);
						GeneralValues.set_ChatCount(Plans.this, 3600000L);
						CommonUtilities
								.showMessage(Globals.subMsg2, Plans.this);
					} else if (Globals.arrPaypalInfo.get(0)
							.getNUMCYCLESCOMPLETED().equals("0")) {
						System.out.println("PLANC Cyccle 0 2");
						GeneralValues.set_ChatCount(Plans.this, 1000L);
						CommonUtilities.showMessage(Globals.subWaitT,
								Plans.this);
					}
				}

				// The boolChk branch sets the count again whenever the cycle count is anything but
				// "0", regardless of the stored flag.
				if (Globals.arrPaypalInfo.get(0).getBoolChk()) {
					System.out.println("PLANB 2");
					if (!Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("0")) {
						System.out.println("PLANB 00  2");

						GeneralValues.set_ChatCount(Plans.this, 3600000L);
						CommonUtilities
								.showMessage(Globals.subMsg22, Plans.this);
					}
				}
			} else if (Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID()
					.equals("3")) {
				System.out.println("PLAN 3");

				if (!GeneralValues.get_CancelBoolCountChat(Plans.this)
						&& Globals.arrPaypalInfo.get(0).getBoolforCount()) {
					System.out.println("PLANC 3");

					// Same steps as plan 2, with 7200000 as the count and the plan-3 messages.
					if (Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("1")) {
						System.out.println("PLANC Cyccle 1 3");
						SetCycleCOunt(Globals.arrPaypalInfo.get(0)
								.getNUMCYCLESCOMPLETED(), Globals.arrPaypalInfo
								.get(0).getStrNextTIME(), "text");
						GeneralValues.set_CancelBoolCountChat(Plans.this, true);
						GeneralValues.set_ChatCount(Plans.this, 7200000L);
						CommonUtilities
								.showMessage(Globals.subMsg3, Plans.this);
					} else if (Globals.arrPaypalInfo.get(0)
							.getNUMCYCLESCOMPLETED().equals("0")) {
						System.out.println("PLANC Cyccle 0 3");
						GeneralValues.set_ChatCount(Plans.this, 1000L);
						CommonUtilities.showMessage(Globals.subWaitT,
								Plans.this);
					}

				}

				if (Globals.arrPaypalInfo.get(0).getBoolChk()) {
					System.out.println("PLANB 3");
					if (!Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("0")) {
						System.out.println("PLANB 00 3");
						GeneralValues.set_ChatCount(Plans.this, 7200000L);
						CommonUtilities
								.showMessage(Globals.subMsg33, Plans.this);
					}
				}

			} else if (Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID()
					.equals("5")) {
				System.out.println("PLANB 5");

				// Video version of plan 2, using the video flags, the video count and the video
				// waiting message.
				if (!GeneralValues.get_CancelBoolCountVideo(Plans.this)
						&& Globals.arrPaypalInfo.get(0).getBoolforCount()) {
					System.out.println("PLANC 5");

					if (Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("1")) {
						System.out.println("PLANC Cyccle 1 5");
						SetCycleCOunt(Globals.arrPaypalInfo.get(0)
								.getNUMCYCLESCOMPLETED(), Globals.arrPaypalInfo
								.get(0).getStrNextTIME(), "video");
						GeneralValues
								.set_CancelBoolCountVideo(Plans.this, true);
						GeneralValues.set_VideoCount(Plans.this, 1500000L);
						CommonUtilities
								.showMessage(Globals.subMsg5, Plans.this);
					} else if (Globals.arrPaypalInfo.get(0)
							.getNUMCYCLESCOMPLETED().equals("0")) {
						System.out.println("PLANC Cyccle 0 5");
						GeneralValues.set_VideoCount(Plans.this, 1000L);
						CommonUtilities.showMessage(Globals.subWaitV,
								Plans.this);
					}
				}

				if (Globals.arrPaypalInfo.get(0).getBoolChk()) {
					System.out.println("PLANB 5");

					if (!Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("0")) {
						System.out.println("PLANB Cyccle 0 5");

						GeneralValues.set_VideoCount(Plans.this, 1500000L);
						CommonUtilities
								.showMessage(Globals.subMsg55, Plans.this);
					}
				}

			} else if (Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID()
					.equals("6")) {
				System.out.println("PLAN 6");

				if (!GeneralValues.get_CancelBoolCountVideo(Plans.this)
						&& Globals.arrPaypalInfo.get(0).getBoolforCount()) {
					System.out.println("PLANC 6");

					// Same steps as plan 5, with 3000000 as the count and the plan-6 messages.
					if (Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("1")) {
						System.out.println("PLANC Cyccle 1 6");
						SetCycleCOunt(Globals.arrPaypalInfo.get(0)
								.getNUMCYCLESCOMPLETED(), Globals.arrPaypalInfo
								.get(0).getStrNextTIME(), "video");
						GeneralValues
								.set_CancelBoolCountVideo(Plans.this, true);
						GeneralValues.set_VideoCount(Plans.this, 3000000L);
						CommonUtilities
								.showMessage(Globals.subMsg6, Plans.this);
					} else if (Globals.arrPaypalInfo.get(0)
							.getNUMCYCLESCOMPLETED().equals("0")) {
						System.out.println("PLANC Cyccle 0 6");
						GeneralValues.set_VideoCount(Plans.this, 1000L);
						CommonUtilities.showMessage(Globals.subWaitV,
								Plans.this);
					}
				}

				if (Globals.arrPaypalInfo.get(0).getBoolChk()) {
					System.out.println("PLANB 6");
					if (!Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("0")) {
						System.out.println("PLANB 00 6");

						GeneralValues.set_VideoCount(Plans.this, 3000000L);
						CommonUtilities
								.showMessage(Globals.subMsg66, Plans.this);
					}
				}

			}

		} else if (Globals.arrPaypalInfo.size() == 2) {
			// Two entries: index 0 is checked against the chat plans and index 1 against the video
			// plans, so both blocks below can act on the same load.
			System.out.println("SIZE 2");

			if (Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID().equals("1")) {
				System.out.println("PLAN 1");

				if (!GeneralValues.get_CancelBoolOnceChat(Plans.this)
						&& Globals.arrPaypalInfo.get(0).getBoolforCount()) {
					System.out.println("PLANC 1");
					GeneralValues.set_CancelBoolOnceChat(Plans.this, true);
					GeneralValues.set_ChatCount(Plans.this, 3600000L);
					CommonUtilities.showMessage(Globals.subMsg1, Plans.this);
					SetUSerCOunt("36000", "text");
				}

			} else if (Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID()
					.equals("2")) {
				System.out.println("PLAN 2");

				if (!GeneralValues.get_CancelBoolCountChat(Plans.this)
						&& Globals.arrPaypalInfo.get(0).getBoolforCount()) {

					if (Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("1")) {
						System.out.println("PLANC Cyccle 1 2");
						SetCycleCOunt(Globals.arrPaypalInfo.get(0)
								.getNUMCYCLESCOMPLETED(), Globals.arrPaypalInfo
								.get(0).getStrNextTIME(), "text");
						GeneralValues.set_CancelBoolCountChat(Plans.this, true);
						GeneralValues.set_ChatCount(Plans.this, 3600000L);
						CommonUtilities
								.showMessage(Globals.subMsg2, Plans.this);
					} else if (Globals.arrPaypalInfo.get(0)
							.getNUMCYCLESCOMPLETED().equals("0")) {
						System.out.println("PLANC Cyccle 0 2");
						// Unlike the one-entry path, a chat plan with no completed cycle leaves
						// the stored count as it is here and only shows the waiting message.
						CommonUtilities.showMessage(Globals.subWaitT,
								Plans.this);
					}

				}

				if (Globals.arrPaypalInfo.get(0).getBoolChk()) {
					System.out.println("PLANB boolchk true 2");
					if (!Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("0")) {
						System.out.println("PLANB 00 2");
						GeneralValues.set_ChatCount(Plans.this, 3600000L);
						CommonUtilities
								.showMessage(Globals.subMsg22, Plans.this);
					}
				}

			} else if (Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID()
					.equals("3")) {
				System.out.println("PLAN 3");

				if (!GeneralValues.get_CancelBoolCountChat(Plans.this)
						&& Globals.arrPaypalInfo.get(0).getBoolforCount()) {
					System.out.println("PLANC 3");

					if (Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("1")) {
						System.out.println("PLANC Cyccle 1 3");
						SetCycleCOunt(Globals.arrPaypalInfo.get(0)
								.getNUMCYCLESCOMPLETED(), Globals.arrPaypalInfo
								.get(0).getStrNextTIME(), "text");
						GeneralValues.set_CancelBoolCountChat(Plans.this, true);
						GeneralValues.set_ChatCount(Plans.this, 7200000L);
						CommonUtilities
								.showMessage(Globals.subMsg3, Plans.this);
					} else if (Globals.arrPaypalInfo.get(0)
							.getNUMCYCLESCOMPLETED().equals("0")) {
						CommonUtilities.showMessage(Globals.subWaitT,
								Plans.this);
					}

				}

				if (Globals.arrPaypalInfo.get(0).getBoolChk()) {
					System.out.println("PLANB 3");
					if (!Globals.arrPaypalInfo.get(0).getNUMCYCLESCOMPLETED()
							.equals("0")) {
						System.out.println("PLANB 00 3");
						GeneralValues.set_ChatCount(Plans.this, 7200000L);
						CommonUtilities
								.showMessage(Globals.subMsg33, Plans.this);
					}
				}

			}

			// The video side is checked on its own, whatever the chat block above did.
			if (Globals.arrPaypalInfo.get(1).getStrStoreSubs_ID().equals("4")) {
				System.out.println("PLAN 4");

				if (!GeneralValues.get_CancelBoolOnceVideo(Plans.this)
						&& Globals.arrPaypalInfo.get(1).getBoolforCount()) {
					System.out.println("PLANC 4");
					GeneralValues.set_CancelBoolOnceVideo(Plans.this, true);
					GeneralValues.set_VideoCount(Plans.this, 1500000L);
					CommonUtilities.showMessage(Globals.subMsg4, Plans.this);
					SetUSerCOunt("15000", "video");
				}

			} else if (Globals.arrPaypalInfo.get(1).getStrStoreSubs_ID()
					.equals("5")) {
				System.out.println("PLAN 5");

				if (!GeneralValues.get_CancelBoolCountVideo(Plans.this)
						&& Globals.arrPaypalInfo.get(1).getBoolforCount()) {
					System.out.println("PLANC 5");

					if (Globals.arrPaypalInfo.get(1).getNUMCYCLESCOMPLETED()
							.equals("1")) {
						System.out.println("PLANC Cyccle 1 5");
						SetCycleCOunt(Globals.arrPaypalInfo.get(1)
								.getNUMCYCLESCOMPLETED(), Globals.arrPaypalInfo
								.get(1).getStrNextTIME(), "video");
						GeneralValues
								.set_CancelBoolCountVideo(Plans.this, true);
						GeneralValues.set_VideoCount(Plans.this, 1500000L);
						CommonUtilities
								.showMessage(Globals.subMsg5, Plans.this);
					} else if (Globals.arrPaypalInfo.get(1)
							.getNUMCYCLESCOMPLETED().equals("0")) {
						CommonUtilities.showMessage(Globals.subWaitV,
								Plans.this);
					}

				}

				if (Globals.arrPaypalInfo.get(1).getBoolChk()) {
					System.out.println("PLANB 5");
					if (!Globals.arrPaypalInfo.get(1).getNUMCYCLESCOMPLETED()
							.equals("0")) {
						System.out.println("PLANB OO  5");
						GeneralValues.set_VideoCount(Plans.this, 1500000L);
						CommonUtilities
								.showMessage(Globals.subMsg55, Plans.this);
					}
				}
			} else if (Globals.arrPaypalInfo.get(1).getStrStoreSubs_ID()
					.equals("6")) {
				System.out.println("PLAN 6");

				if (!GeneralValues.get_CancelBoolCountVideo(Plans.this)
						&& Globals.arrPaypalInfo.get(1).getBoolforCount()) {
					System.out.println("PLANC 6");

					if (Globals.arrPaypalInfo.get(1).getNUMCYCLESCOMPLETED()
							.equals("1")) {
						System.out.println("PLANC Cyccle 1 6");
						SetCycleCOunt(Globals.arrPaypalInfo.get(1)
								.getNUMCYCLESCOMPLETED(), Globals.arrPaypalInfo
								.get(1).getStrNextTIME(), "video");
						GeneralValues
								.set_CancelBoolCountVideo(Plans.this, true);
						GeneralValues.set_VideoCount(Plans.this, 3000000L);
						CommonUtilities
								.showMessage(Globals.subMsg6, Plans.this);
					} else if (Globals.arrPaypalInfo.get(1)
							.getNUMCYCLESCOMPLETED().equals("0")) {
						CommonUtilities.showMessage(Globals.subWaitV,
								Plans.this);
					}

				}

				if (Globals.arrPaypalInfo.get(1).getBoolChk()) {
					System.out.println("PLANB 6");
					if (!Globals.arrPaypalInfo.get(1).getNUMCYCLESCOMPLETED()
							.equals("0")) {
						System.out.println("PLANB 00 6");
						GeneralValues.set_VideoCount(Plans.this, 3000000L);
						CommonUtilities
								.showMessage(Globals.subMsg66, Plans.this);
					}
				}
			}

		}
	}

	/**
	 * Returns every stored chat-side value to its no-subscription state. Clearing both cancel
	 * flags lets CountValidations run first-time branches again. It then reports a zero cycle
	 * count through SetCycleCOunt, which also sends setUserCount and sets flag to 5.
	 */
	public void NoChatSubs() {
		Globals.strNumDaysText = "";
		GeneralValues.set_CancelBoolOnceChat(Plans.this, false);
		GeneralValues.set_CancelBoolCountChat(Plans.this, false);
		GeneralValues.set_ChatCount(Plans.this, 1000L);
		GeneralValues.set_CycleCountText(Plans.this, 0);
		GeneralValues.set_NextBillingText(Plans.this, "");
		SetCycleCOunt("0", "", "text");

	}

	/**
	 * Video-side version of NoChatSubs, resetting the video flags, count, cycle count and next
	 * billing date, then reporting zero cycles with the tag "video".
	 */
	public void NoVideoSubs() {
		Globals.strNumDaysVideo = "";

		GeneralValues.set_CancelBoolOnceVideo(Plans.this, false);
		GeneralValues.set_CancelBoolCountVideo(Plans.this, false);
		GeneralValues.set_VideoCount(Plans.this, 1000L);
		GeneralValues.set_CycleCountVideo(Plans.this, 0);
		GeneralValues.set_NextBillingVideo(Plans.this, "");
		SetCycleCOunt("0", "", "video");

	}

	/**
	 * Saves its arguments for the flag-5 handler, then sends setCycleCount. count must be a
	 * decimal integer because parseInt runs first; the shown callers pass "1" or "0". A
	 * setUserCount request with a tab as its count always follows. When offline, the internet
	 * dialog is therefore opened once for each of the two requests.
	 */
	public void SetCycleCOunt(String count, String nextbillingdate, String tag) {
		cyclecount = Integer.parseInt(count);
		nextbilling = nextbillingdate;
		stag = tag;
		if (CommonUtilities.getConnectivityStatus(Plans.this)) {

			Globals.nameValuePairs = new ArrayList<NameValuePair>();
			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id(Plans.this)));
			Globals.nameValuePairs.add(new BasicNameValuePair(
					Globals.secureKey, Globals.strSecureKey));
			Globals.nameValuePairs.add(new BasicNameValuePair("count", count));
			Globals.nameValuePairs.add(new BasicNameValuePair(
					"nextBillingDate", nextbillingdate));
			Globals.nameValuePairs.add(new BasicNameValuePair("tag", tag));

			flag = 5;
			new MainAsyncTask(Plans.this, Globals.URL + "setCycleCount", 100,
					Plans.this, false, Globals.nameValuePairs, null).execute();

		} else {

			CommonUtilities.openInternetDialog(Plans.this);
		}

		SetUSerCOunt("\t", tag);
	}

	/**
	 * Sends a count for one side, "text" or "video", under id 101. onPostSuccess skips id 101, so
	 * flag is left unchanged and the reply has no effect on this screen.
	 */
	public void SetUSerCOunt(String count, String tag) {
		if (CommonUtilities.getConnectivityStatus(Plans.this)) {

			Globals.nameValuePairs = new ArrayList<NameValuePair>();
			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id(Plans.this)));
			Globals.nameValuePairs.add(new BasicNameValuePair(
					Globals.secureKey, Globals.strSecureKey));
			Globals.nameValuePairs.add(new BasicNameValuePair("tag", tag));
			Globals.nameValuePairs.add(new BasicNameValuePair("count", count));

			// Its own id: the reply carries nothing this screen reads.
			new MainAsyncTask(Plans.this, Globals.URL + "setUserCount", 101,
					Plans.this, false, Globals.nameValuePairs, null).execute();

		} else {

			CommonUtilities.openInternetDialog(Plans.this);
		}

	}

	public void WebviewLink() {
		// Builds the payment URL from the plan at Globals.iPOS and the user id, stores it in
		// Globals.WebviewLink and opens WebViewAct. For example, position 2 puts subscriptionId 3
		// in the query.
		Globals.WebviewLink = "https://www.datingplans.example/skapi/paypal?subscriptionId="
				+ arrPlans.get(Globals.iPOS).getStrEid() + "&userId="
				+ GeneralValues.get_user_id(Plans.this);
		Globals.intent = new Intent(this, WebViewAct.class);
		startActivity(Globals.intent);
	}

	/**
	 * Shows a prompt that cannot be dismissed by tapping outside, asking the user to drop the
	 * current recurring subscription before taking another plan. Yes sends the recurring
	 * cancellation under flag 2 with the profile id of the entry chosen by UnsubsPos; No only
	 * closes the dialog.
	 */
	public void AlertBOx() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Plans.this);

		alertDialogBuilder
				.setMessage(
						"You are already subscribed. Please unsubscribe first from any existing subscription in order to activate another plan. Do you want to unsubscribe?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								if (CommonUtilities
										.getConnectivityStatus(Plans.this)) {

									Globals.nameValuePairs = new ArrayList<NameValuePair>();
									Globals.nameValuePairs.add(new BasicNameValuePair(
											"userId", GeneralValues
													.get_user_id(Plans.this)));

									// Math.min keeps the index inside the list: with one
									// subscription, index 0 is used even when UnsubsPos is 1. The
									// shown callers open this dialog only when at least one
									// subscription is loaded.
									Globals.nameValuePairs
											.add(new BasicNameValuePair(
													"profileId",
													Globals.arrPaypalInfo.get(
															Math.min(UnsubsPos, Globals.arrPaypalInfo.size() - 1))
															.getProfileId()));

									Globals.nameValuePairs
											.add(new BasicNameValuePair(
													Globals.secureKey,
													Globals.strSecureKey));

									flag = 2;
									new MainAsyncTask(Plans.this, Globals.URL
											+ "cancleSubscriptionFromPayPal",
											100, Plans.this, true,
											Globals.nameValuePairs, null)
											.execute();

								} else {

									CommonUtilities
											.openInternetDialog(Plans.this);
								}
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Sends the same cancellation request as AlertBOx but under flag 6. The flag-6 handler fetches
	 * the subscription list again instead of opening the payment page.
	 */
	public void AlertBOxAlreadySubscribed() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Plans.this);

		alertDialogBuilder
				.setMessage(
						"You are already Subscribed to this plan. Do you want to Unsubscribe?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								if (CommonUtilities
										.getConnectivityStatus(Plans.this)) {

									Globals.nameValuePairs = new ArrayList<NameValuePair>();
									Globals.nameValuePairs.add(new BasicNameValuePair(
											"userId", GeneralValues
													.get_user_id(Plans.this)));

									Globals.nameValuePairs
											.add(new BasicNameValuePair(
													"profileId",
													Globals.arrPaypalInfo.get(
															Math.min(UnsubsPos, Globals.arrPaypalInfo.size() - 1))
															.getProfileId()));

									Globals.nameValuePairs
											.add(new BasicNameValuePair(
													Globals.secureKey,
													Globals.strSecureKey));

									flag = 6;
									new MainAsyncTask(Plans.this, Globals.URL
											+ "cancleSubscriptionFromPayPal",
											100, Plans.this, true,
											Globals.nameValuePairs, null)
											.execute();

								} else {

									CommonUtilities
											.openInternetDialog(Plans.this);
								}
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Version of cancleBilledOnceSubscription that asks first: Yes sends the billed-once
	 * cancellation for plan id s under flag 4. s is final so that the click listener can capture
	 * it.
	 */
	public void AlertBOxONCE(final String s) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Plans.this);

		alertDialogBuilder
				.setMessage(
						"You are already subscribed. Please unsubscribe first from any existing subscription in order to activate another plan. Do you want to unsubscribe?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								if (CommonUtilities
										.getConnectivityStatus(Plans.this)) {

									Globals.nameValuePairs = new ArrayList<NameValuePair>();
									Globals.nameValuePairs
											.add(new BasicNameValuePair(
													"userId",
													GeneralValues
															.get_user_id(Plans.this)));
									Globals.nameValuePairs
											.add(new BasicNameValuePair(
													"subscriptionId", s));

									Globals.nameValuePairs
											.add(new BasicNameValuePair(
													Globals.secureKey,
													Globals.strSecureKey));

									flag = 4;
									new MainAsyncTask(
											Plans.this,
											Globals.URL
													+ "cancleBilledOnceSubscription",
											100, Plans.this, true,
											Globals.nameValuePairs, null)
											.execute();

								} else {

									CommonUtilities
											.openInternetDialog(Plans.this);
								}
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	private void scrollMyListViewToBottom() {
		// Posting delays the selection until the list has been laid out with the adapter. With six
		// plans, the last index is 5.
		listPlans.post(new Runnable() {
			@Override
			public void run() {
				listPlans.setSelection(adapter.getCount() - 1);
			}
		});
	}

	/**
	 * Cancels a billed-once plan without asking. The flag-4 handler then resets the side named by
	 * sSUBid, which the callers set before calling, and opens the payment page for the chosen
	 * plan.
	 */
	public void cancleBilledOnceSubscription(String sub) {
		if (CommonUtilities.getConnectivityStatus(Plans.this)) {

			Globals.nameValuePairs = new ArrayList<NameValuePair>();
			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id(Plans.this)));
			Globals.nameValuePairs.add(new BasicNameValuePair("subscriptionId",
					sub));

			Globals.nameValuePairs.add(new BasicNameValuePair(
					Globals.secureKey, Globals.strSecureKey));

			flag = 4;
			new MainAsyncTask(Plans.this, Globals.URL
					+ "cancleBilledOnceSubscription", 100, Plans.this, true,
					Globals.nameValuePairs, null).execute();

		} else {

			CommonUtilities.openInternetDialog(Plans.this);
		}
	}

}
