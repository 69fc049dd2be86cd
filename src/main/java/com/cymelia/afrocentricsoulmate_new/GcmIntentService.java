/*
 * Handles incoming GCM push messages and turns each into a status-bar notification or, for a chat
 * already on screen, reopens the chat screen directly. onHandleIntent classifies the message type
 * and hands the text to sendNotification. sendNotification stores the text and the "tag" extra in
 * preferences and picks a target screen by that tag. Notify then builds the notification. The
 * extras, msg and sp fields are set in onHandleIntent and read by the later methods, so those
 * methods depend on running after it.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.TextView;

import com.obnozo.jsonparse.CommonFunctions;
import com.obnozo.utilities.Globals;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.InputStream;

import org.json.JSONObject;

public class GcmIntentService extends IntentService {

	/**
	 * Every notification uses this same id, so a new one replaces the previous one instead of
	 * stacking.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	String TAG = "";
	public CommonFunctions sSetconnection;
	String regid = "", response = "", recommendmsg = "";
	Context c;

	PendingIntent contentIntent;
	Intent notifyIntent;
	JSONObject json;
	String item_id, sender, sender_name, item_name, sounditem, sound, msgcount,
			res, sms, title, msg, senderno;

	SharedPreferences sp;
	SharedPreferences.Editor editor;

	TextView request_text;

	ProgressDialog pd;

	Dialog mDialog;
	Bundle extras;
	String notification_type = "";
	Activity mContext;
	Context context;
	public String strNumMessages = "";
	static String variab1 = "0";

	SharedPreferences shared;
	String result;
	InputStream mInputStreamis = null;
	Boolean isSuccess = false;
	boolean notify;

	int checkResponse = 0;

	public GcmIntentService() {

		// IntentService uses this string only as the name of its worker thread.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// If the intent has no extras, extras is null, and the call below throws into the catch.
		extras = intent.getExtras();
		try {

			Log.e("extras", extras.toString() + "");
			context = this;
			// sp must be set here before Notify runs, because Notify writes the "gcm" flag through
			// it.
			sp = getSharedPreferences("pref", Context.MODE_PRIVATE);

			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			String messageType = gcm.getMessageType(intent);

			if (!extras.isEmpty()) { // has effect of unparcelling Bundle

				if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
						.equals(messageType)) {
					sendNotification("Send error:" + extras.toString());
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
						.equals(messageType)) {
					sendNotification("Deleted messages on server: "
							+ extras.toString());
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
						.equals(messageType)) {

					Log.e("response from gcmmmmmmmm", "" + extras.toString());
					msg = extras.getString("message");

					sendNotification(msg);

				}
			}
			// Runs only when nothing above throws; an exception skips it.
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Routes the message by its tag to a notification or an open chat.
	private void sendNotification(String msg) {
		this.msg = msg;

		try {

			// res and the "message" extra hold the same text; msg here may instead be the error or
			// deleted-messages text from onHandleIntent.
			if (extras.containsKey("message")) {
				res = extras.getString("message");
			}
			if (extras.containsKey("tag")) {
				notification_type = extras.getString("tag");

			} else {
				notification_type = "";
			}

			// Both calls write the empty-string key, so the second value overwrites the first.
			savePreferences("", sender_name);
			savePreferences("", sender);

			Log.e("username", sender + ",.,.,..,." + res);
		} catch (Exception e) {
			e.printStackTrace();
		}

		savePreferences("msg", msg);
		savePreferences("tag", notification_type);

		if (notification_type.equals("event_comment")) {
			// Makes feedCount odd: for example, 4 becomes 5, while 5 stays 5.
			if (Globals.feedCount % 2 == 0) {
				Globals.feedCount++;
			}
			Notify(Home_Newsfeed.class);
		} else if (notification_type.equals("friend_request")) {

			Notify(FriendReq.class);

		} else if (notification_type.equals("chat_message")) {

			// When the chat with this same partner is marked active through Globals.IS_ACTIVITY,
			// Chats is started directly with no notification; otherwise the partner id is stored
			// for the Chats screen the notification opens.
			if (Globals.strOtherUserID.equals(extras.getString("partnerId"))
					&& Globals.IS_ACTIVITY) {
				Globals.strOtherUserID = extras.getString("partnerId");
				Intent notifyIntent = new Intent(getApplicationContext(),
						Chats.class);
				notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notifyIntent.putExtra("CHAT", "CHAT");
				startActivity(notifyIntent);
			} else {

				Globals.strOtherUserID = extras.getString("partnerId");
				Notify(Chats.class);

			}

		}

		else {

			// Any other tag, including the empty default, opens the Notifications screen.
			Notify(Notifications.class);

		}

	}

	private int getNotificationIcon() {
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.app_icon : R.drawable.app_icon;
	}

	public void Notify(Class<?> act) {
		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The text comes from the field msg, which sendNotification sets from the text it is given.
		notifyIntent = new Intent(this, act)
				.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("msg", msg)
				.putExtra("key_notification",
						"nothing");
		Globals.gcmMsg=msg;		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target class and
		// replaces its extras with the latest msg.
		contentIntent = PendingIntent.getActivity(this, 0, notifyIntent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(getNotificationIcon())
				.setContentTitle("ObnozoSoulmates")
				.setAutoCancel(true)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg).setSound(alarmSound);

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

		// Records in the "pref" file that a notification was posted.
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("gcm", true);
		editor.commit();

	}

	private void savePreferences(String key, String value) {

		// commit writes synchronously, which is acceptable because this runs on the IntentService
		// worker thread.
		shared = getSharedPreferences(Globals.PREFS_USER, Context.MODE_PRIVATE);
		editor = shared.edit();
		editor.putString(key, value);
		editor.commit();

	}

}
