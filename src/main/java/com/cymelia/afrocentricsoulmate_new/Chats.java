/*
 * Shows one conversation between the logged-in user and the partner id in Globals.strOtherUserID,
 * and lets the user send typed text or a camera or gallery picture into it. Each resume posts
 * "getChatlist" and each send posts "sendChat" through MainAsyncTask, and both replies come back
 * to the single onPostSuccess callback. The field flag, set just before each request, tells that
 * callback whether to rebuild arrChat from the server list or append one sent row. When the extras
 * carry "THCHAT", a MyCount timer started in onResume counts down a stored time budget, onPause
 * saves what is left, and onFinish sets the flag that blocks further sends.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.adapter.ChatAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own views as OnClickListener and to MainAsyncTask replies as MainAsynListener, so
 * every network reply, list load or send alike, arrives in onPostSuccess.
 */
public class Chats extends Activity implements OnClickListener,
		MainAsynListener<String> {
	ListView lv_message_list;
	EditText edtSendMsg;
	ImageView iv_camera;
	Button btnSend;
	/**
	 * Rows shown by the list; cleared and refilled on each list load, and grown by one row on each
	 * successful send.
	 */
	ArrayList<GetterSetter> arrChat;;
	ChatAdapter adapter;
	/**
	 * Scratch row object, replaced by a new instance for every message built from a reply.
	 */
	GetterSetter getset;
	Bundle bundle;
	MenuActionBar menuactionbar;
	CountDownTimer counter;
	Runnable mStatusChecker;
	/**
	 * mInterval holds the milliseconds left on the countdown, updated on every tick and saved in
	 * onPause; seconds is scratch space for formatTime.
	 */
	private long mInterval, seconds;
	TextView header_title, txtSave_or_Edit;
	ImageView menu_newsfeed, add_event;
	RelativeLayout rel_left, relLayout2;
	/**
	 * flag is 1 while a list load is the latest request and 2 while a send is; onPostSuccess
	 * branches on it. msgCount is only printed.
	 */
	int flag = 0, msgCount = 0;
	/**
	 * chkCHat equal to "THCHAT" selects the timed mode; edtMessage keeps the last trimmed text
	 * sent, because the input box is cleared before the reply arrives.
	 */
	String chkCHat = "", edtMessage = "";
	Uri selectedImage;
	/** Set when the camera or gallery is opened, so the chat list is not reloaded on resume. */
	Boolean Recall_status = false;
	/**
	 * MediaStore entry created before the camera starts; the camera writes the photo there and
	 * onActivityResult reads it back through this field.
	 */
	Uri imageUri;

	/** For Camera function */
	String image_path, imageurl,output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat);
		Globals.IS_ACTIVITY = true;
		// Without a stored login, MainActivity is started on a cleared task; the rest of onCreate
		// still runs.
		if (!GeneralValues.get_loginbool(this)) {
			Globals.intent = new Intent(Chats.this, MainActivity.class);
			Globals.intent
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Globals.intent);
		}
		// Getting intent bundle values
		bundle = getIntent().getExtras();
		// Both keys are read in turn, so when both are present the "THCHAT" key's value wins.
		if (bundle != null) {
			if (bundle.containsKey("CHAT"))
				chkCHat = bundle.getString("CHAT");
			if (bundle.containsKey("THCHAT"))
				chkCHat = bundle.getString("THCHAT");
		}

		// Runs after chkCHat is set because the action bar text and timer label depend on the
		// mode.
		getIDs();
		// Enable the send button only when there is some text
		edtSendMsg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The text is trimmed, so a message of only spaces leaves the send button grey and
				// disabled.
				if (s.toString().trim().length() > 0) {
					btnSend.setTextColor(getResources().getColor(
							R.color.actionbar));
					btnSend.setBackgroundResource(R.drawable.edit_name_border);
					btnSend.setEnabled(true);
				} else {
					btnSend.setTextColor(getResources().getColor(
							R.color.list_grey));
					btnSend.setBackgroundResource(R.drawable.edit_name_border_gray);
					btnSend.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// Getting xml ids
	private void getIDs() {
		// In timed mode the right-hand header shows the stored remaining time, for example 90000
		// ms shown as "01 : 30".
		if (chkCHat.equals("THCHAT")) {
			actionbarImplement(
					"My Messages",
					"" + formatTime(GeneralValues.get_ChatCount(this)), 0,
					R.drawable.leftarr);
		} else {
			actionbarImplement("My Messages", "", 0, R.drawable.leftarr);
		}

		lv_message_list = (ListView) findViewById(R.id.chat_message_list);
		edtSendMsg = (EditText) findViewById(R.id.edtSendMsg);
		iv_camera = (ImageView) findViewById(R.id.iv_chat_camera);
		btnSend = (Button) findViewById(R.id.btnSend);
		// Created here, before any request, so both reply branches can add to it.
		arrChat = new ArrayList<GetterSetter>();

		iv_camera.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Globals.IS_ACTIVITY = false;
		// Storing Timer value in pause status
		if (chkCHat.equals("THCHAT")) {
			// If no tick ran, mInterval is still 0 and is stored as 1000, so the next resume
			// starts a one-second timer instead of a zero-length one.
			if (mInterval == 0) {
				mInterval = 1000;
			}
			// Persists the remaining milliseconds, which onResume reads to start the next MyCount
			// where this one stopped.
			GeneralValues.set_ChatCount(this, mInterval);
			// Stopping Timer if our countdowntimer value is not equal to 0
			if (GeneralValues.get_ChatCount(this) != 0)
				counter.cancel();
		}
	}

	// add action bar
	public void actionbarImplement(String title, String rtTitle,
			Integer rtImage, Integer lftImage) {
		// All header views are looked up inside the MenuActionBar; getIDs passes 0 as rtImage,
		// which clears the add_event background.
		menuactionbar = (MenuActionBar) findViewById(R.id.menuactionbar);
		header_title = (TextView) menuactionbar
				.findViewById(R.id.header_title);
		txtSave_or_Edit = (TextView) menuactionbar
				.findViewById(R.id.txtSave_or_Edit);
		menu_newsfeed = (ImageView) menuactionbar
				.findViewById(R.id.menu_newsfeed);
		add_event = (ImageView) menuactionbar.findViewById(R.id.add_event);
		rel_left = (RelativeLayout) menuactionbar.findViewById(R.id.rel_left);
		relLayout2 = (RelativeLayout) menuactionbar
				.findViewById(R.id.relLayout2);
		relLayout2.setVisibility(View.VISIBLE);
		if (chkCHat.equals("THCHAT")) {
			txtSave_or_Edit.setVisibility(View.VISIBLE);
		} else {
			txtSave_or_Edit.setVisibility(View.GONE);
		}
		add_event.setVisibility(View.VISIBLE);
		header_title.setText(title);
		txtSave_or_Edit.setText(rtTitle);
		menu_newsfeed.setBackgroundResource(lftImage);
		add_event.setBackgroundResource(rtImage);

		// Both areas route to onClick, which acts only on rel_left; a tap on relLayout2 matches
		// none of its branches.
		rel_left.setOnClickListener(this);
		relLayout2.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Globals.IS_ACTIVITY = true;
		// Skipped when coming back from the camera or gallery, so the list is not reloaded while a
		// picture upload is in flight.
		if (Recall_status == false) {

			if (CommonUtilities.getConnectivityStatus(this)) {
				// The request is built in the shared Globals.nameValuePairs list, which every
				// request in this class replaces before use.
				Globals.nameValuePairs = new ArrayList<NameValuePair>();
				Globals.nameValuePairs.add(new BasicNameValuePair("senderId",
						GeneralValues.get_user_id(this)));
				Globals.nameValuePairs.add(new BasicNameValuePair(
						Globals.secureKey, Globals.strSecureKey));
				Globals.nameValuePairs.add(new BasicNameValuePair("recipientId",
						Globals.strOtherUserID));
				// Marks the reply as a list load so onPostSuccess rebuilds arrChat from it.
				flag = 1;
				new MainAsyncTask(this, Globals.URL + "getChatlist", 100, this,
						false, Globals.nameValuePairs, null).execute();
			} else {
				CommonUtilities.openInternetDialog(this);
			}
		}
		// Reset here so that the next ordinary resume reloads the list again.
		Recall_status = false;
		// Setting timer text after resuming cancelling
		// Getting timer value from Prefs
		if (chkCHat.equals("THCHAT")) {
			// A fresh timer is built on each resume from the stored budget, ticking once per
			// second; onPause cancels it.
			counter = new MyCount(GeneralValues.get_ChatCount(this), 1000);
			counter.start();
		}
	}

	@Override
	public void onClick(View v) {
		// ***************************Action bar Click
		// Calling**********************************************************************//
		if (v == rel_left)
			finish();

		// Offers three choices in a dialog: camera (request code 1), gallery (request code 2), or
		// cancel.
		if (v == iv_camera) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.camera_dialog);
			// Calling layout_camera
			LinearLayout camera = (LinearLayout) dialog
					.findViewById(R.id.ll_camera);
			camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Accessing camera class to add picz in listview
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE,
							"New Picture");
					values.put(MediaStore.Images.Media.DESCRIPTION,
							"From your Camera");
					// Inserting an empty image entry first gives the camera a content URI to write
					// into through EXTRA_OUTPUT.
					imageUri = getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);
					// Set before leaving so the onResume that follows the camera does not reload
					// the list.
					Recall_status = true;
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
							imageUri);
					startActivityForResult(intent, 1);
					dialog.dismiss();
				}
			});
			// Calling layout_gallery
			LinearLayout gallery = (LinearLayout) dialog
					.findViewById(R.id.ll_gallery);
			gallery.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Same reason as for the camera: the return from the picker must not trigger a
					// list reload.
					Recall_status = true;
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(photoPickerIntent, 2);
					dialog.dismiss();
				}
			});
			// Calling layout_cancel
			LinearLayout cancel = (LinearLayout) dialog
					.findViewById(R.id.ll_cancel);
			cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		}

		if (v == btnSend) {
			// The watcher already disables the button on blank text; this check still shows a
			// message if a click gets through.
			if (!edtSendMsg.getText().toString().trim().equals("")) {
				edtMessage = edtSendMsg.getText().toString().trim();
				if (chkCHat.equals("THCHAT")) {
					// In timed mode, sending is refused once MyCount.onFinish has set the
					// chat-over flag.
					if (!GeneralValues.get_CHATOVERbool(this)) {
						if (CommonUtilities.getConnectivityStatus(this)) {
							Globals.nameValuePairs = new ArrayList<NameValuePair>();
							Globals.nameValuePairs.add(new BasicNameValuePair(
									"userId", GeneralValues.get_user_id(this)));
							Globals.nameValuePairs.add(new BasicNameValuePair(
									Globals.secureKey, Globals.strSecureKey));
							Globals.nameValuePairs.add(new BasicNameValuePair(
									"partnerId", Globals.strOtherUserID));
							Globals.nameValuePairs.add(new BasicNameValuePair(
									"chatTherapist", "1"));
							Globals.nameValuePairs.add(new BasicNameValuePair(
									"content", edtMessage));
							// Marks the reply as a send so onPostSuccess appends one row instead
							// of reloading.
							flag = 2;
							new MainAsyncTask(this, Globals.URL + "sendChat",
									100, this, true, Globals.nameValuePairs,
									null).execute();
							CommonUtilities.hideKeyboard(this, edtSendMsg);
							// The box is cleared at once; the text survives in edtMessage for the
							// row built from the reply.
							edtSendMsg.setText("");
						} else {
							CommonUtilities.openInternetDialog(this);
						}
					} else {
						CommonUtilities.showMessage("Your time limit is over.",
								this);
					}
				} else {
					// This mode has no time-limit check; only connectivity is tested before
					// sending.
					if (CommonUtilities.getConnectivityStatus(this)) {
						Globals.nameValuePairs = new ArrayList<NameValuePair>();
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"userId", GeneralValues.get_user_id(this)));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								Globals.secureKey, Globals.strSecureKey));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"partnerId", Globals.strOtherUserID));
						if (chkCHat.equals("THCHAT")) {
							Globals.nameValuePairs.add(new BasicNameValuePair(
									"chatTherapist", "1"));
						} else {
							Globals.nameValuePairs.add(new BasicNameValuePair(
									"chatTherapist", "0"));
						}
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"content", edtMessage));
						flag = 2;
						new MainAsyncTask(this, Globals.URL + "sendChat", 100,
								this, true, Globals.nameValuePairs, null)
								.execute();
						CommonUtilities.hideKeyboard(this, edtSendMsg);
						edtSendMsg.setText("");
					} else {
						CommonUtilities.openInternetDialog(this);
					}

				}
			} else {
				CommonUtilities.showMessage(
						"Please add some message to send.", this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	};

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		// Single entry point for both requests; flag, set when the latest request was made,
		// decides which branch reads the reply.
		try {
			if (isSucess) {
				if (result != null) {
					Globals.jsonArr = new JSONArray();
					Globals.jsonObj = new JSONObject(result);
					// The server's status is the string "true", compared without regard to case;
					// anything else takes the failure branch.
					String status = Globals.jsonObj.getString("status");
					Log.d("RESUT ROBIN", result.toString());
					if (status.equalsIgnoreCase("true")) {
						// ********************chat received Start************************************//
						if (flag == 1) {
							// Every load replaces the whole list with the server's copy instead of
							// merging.
							arrChat.clear();
							System.out
									.println("============== chat received");
							Globals.jsonObj = Globals.jsonObj
									.getJSONObject("chat");
							Globals.jsonArr = Globals.jsonObj
									.getJSONArray("list");
							System.out.println("============== msgCount"
									+ msgCount);
							System.out.println(Globals.jsonArr.length());
							// isNull(0) is true for an empty array, so a conversation with no
							// messages shows txtNoChat instead of the list.
							if (!Globals.jsonArr.isNull(0)) {
								for (int i = 0; i < Globals.jsonArr.length(); i++) {
									Globals.jsonObj = Globals.jsonArr
											.getJSONObject(i);
									// Messages whose readMessageAuthorized is false are left out
									// of the list entirely.
									if (Globals.jsonObj
											.getBoolean("readMessageAuthorized")) {
										getset = new GetterSetter();
										getset.setStrUid(Globals.jsonObj
												.getString("senderId"));
										getset.setStrimgUrl(Globals.jsonObj
												.getString("senderAvatarUrl"));
										getset.setStrTitle(Globals.jsonObj
												.getString("text"));
										JSONArray attachments = Globals.jsonObj
												.getJSONArray("attachments");
										// No attachments makes a text row in "chat" mode;
										// otherwise each attachment overwrites the last, so the
										// final downloadUrl is kept with "image" mode.
										if (attachments.length() == 0) {
											getset.setStrAttachment1("");
											getset.setStrMode("chat");
										}
										for (int j = 0; j < attachments.length(); j++) {
											JSONObject job = attachments
													.getJSONObject(j);
											getset.setStrAttachment1(job.getString("downloadUrl"));
											getset.setStrMode("image");
										}

										arrChat.add(getset);
									}

								}
								// A new adapter is made on each load rather than refreshing the
								// old one.
								adapter = new ChatAdapter(Chats.this,
										arrChat);
								lv_message_list.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								scrollMyListViewToBottom();
								findViewById(R.id.txtNoChat).setVisibility(
										View.GONE);
							} else {
								findViewById(R.id.txtNoChat).setVisibility(
										View.VISIBLE);
							}
							// The progress indicator is hidden only after a successful list load.
							findViewById(R.id.prgreess)
									.setVisibility(View.GONE);
						} else
						// **********************chat received
						// end**************************************//
						if (flag == 2) // ***********************send chat start*****************************//
						{
							CommonUtilities.hideKeyboard(this, edtSendMsg);
							// The send reply's "item" supplies only attachments; sender id, avatar
							// and text come from local values.
							JSONObject job1 = Globals.jsonObj
									.getJSONObject("item");
							getset = new GetterSetter();
							getset.setStrUid(GeneralValues.get_user_id(this));
							getset.setStrimgUrl(GeneralValues
									.get_user_image(this));
							JSONArray attachments = job1.getJSONArray("attachments");
							for (int j = 0; j < attachments.length(); j++) {
								// Index 0 is read on every pass, so the row takes the first
								// attachment's URL.
								JSONObject job = attachments.getJSONObject(0);
								getset.setStrAttachment1(job
										.getString("downloadUrl"));
								getset.setStrMode("image");
							}
							if (attachments.length() == 0) {
								getset.setStrAttachment1("");
								getset.setStrMode("chat");
							}
							// The row shows edtMessage, the text from the most recent text send.
							getset.setStrTitle(edtMessage);
							arrChat.add(getset);

							adapter = new ChatAdapter(Chats.this, arrChat);
							lv_message_list.setAdapter(adapter);

							adapter.notifyDataSetChanged();
							scrollMyListViewToBottom();
							edtSendMsg.setText("");
							findViewById(R.id.txtNoChat).setVisibility(
									View.GONE);

						}
						// ***********************send chat end*****************************//
					} else {
						// Failure condition. Not send chat
						if (flag == 2) {

							// Only this exact server message opens the subscription prompt; any
							// other send failure asks the user to try again.
							if (Globals.jsonObj.getString("message").equals(
									"You have already sent 5 message today!")) {
								AlertBOxONCE();
							} else {
								CommonUtilities.showMessage("Please Try Again.",
										this);
							}
						} else
							CommonUtilities.showMessage("Please Try Again.",
									this);
					}
				}
			}

		} catch (JSONException e) {
			// Malformed replies are only logged; the user sees nothing, and the finally block
			// still refreshes any adapter.
			e.printStackTrace();
		} finally {
			// However the reply ended, the list shown over arrChat is told of its rows.
			if (adapter != null) adapter.notifyDataSetChanged();
		}
	}

	// Scrolling listview to bottom
	private void scrollMyListViewToBottom() {
		// Posted so it runs after the list has taken the new adapter; getCount() - 1 selects the
		// last row, for example 12 rows select row 11.
		lv_message_list.post(new Runnable() {
			@Override
			public void run() {
				lv_message_list.setSelection(adapter.getCount() - 1);
			}
		});
	}

	@Override
	public void onPostError(int id, int error) {

	}

	// Class for Timer
	public class MyCount extends CountDownTimer {
		Context mContext;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Each tick records the time left so onPause can store it, and updates the header label.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			mInterval = millisUntilFinished;
			txtSave_or_Edit.setText(formatTime(mInterval));
		}

		@Override
		public void onFinish() {
			Log.e("EEE", "FINIISH");
			txtSave_or_Edit.setText("00:00");
			// Sets the flag that onClick and SendPicOnServerViaChat check, so both text and
			// picture sends stop in timed mode.
			GeneralValues.set_CHATOVERbool(Chats.this, true);
			// The message appears only when arrPaypalInfo holds an entry; a store subscription id
			// other than "1" adds the days text.
			if (Globals.arrPaypalInfo.size() > 0) {
				if (!Globals.arrPaypalInfo.get(0).getStrStoreSubs_ID()
						.equals("1")) {
					CommonUtilities.showMessage("Your time limit is over. Subscription will be renew in "
							+ Globals.strNumDaysText + " days left", Chats.this);
				} else
					CommonUtilities.showMessage("Your time limit is over.",
							Chats.this);
			}
		}
	}

	// Time format converter
	public String formatTime(long MilliSeconds) {
		// Whole seconds are split into minutes and seconds; for example 125000 ms gives 125 s,
		// then 2 min 5 s, shown as "02 : 05".
		output = "";
		seconds = MilliSeconds / 1000;

		long minutes = seconds / 60;
		long hours = minutes / 60;

		seconds = seconds % 60;
		hours = hours % 60;
		String secondsD = String.valueOf(seconds);
		String minutesD = String.valueOf(minutes);
		String hoursD = String.valueOf(hours);
		// Put a "0" in front if our values are lower than 10
		if (seconds < 10)
			secondsD = "0" + seconds;
		// Minutes are not wrapped at 60, so 3,700,000 ms gives 61 min 40 s, shown as "61 : 40".
		if (minutes < 10)
			minutesD = "0" + minutes;

		output = minutesD + " : " + secondsD;
		return output;
	}

	// Alert Box of Once subscribtion for chat
	public void AlertBOxONCE() {
		// The prompt cannot be dismissed by back or an outside tap; "Yes" opens Unlimited_Messages
		// and "No" just closes it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setMessage(
						"You can only send 5 messages per day. Please subscribe in order to continue chat. Do you want to subscribe for unlimited messaging? ")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Globals.intent = new Intent(Chats.this,
										Unlimited_Messages.class);
								startActivity(Globals.intent);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Get image from camera or gallery
		if (resultCode == Activity.RESULT_OK) {
			Log.d("ROBIN", requestCode + "");
			if (requestCode == 1) {
				try {
					MediaStore.Images.Media.getBitmap(
							getContentResolver(), imageUri);
					// The file path behind the camera's content URI is needed because the decode
					// and EXIF calls below take a path.
					imageurl = getRealPathFromURI(imageUri);
					// Decode image file path and Scale the original bitmap down
					Options bitmapOptions = new Options();
					// The full decode goes to Globals.bitmapImage, while the rotated copy below is
					// the one saved and uploaded.
					Bitmap bitmap1 = BitmapFactory.decodeFile(imageurl,
							bitmapOptions);
					// The EXIF orientation is turned into a rotation so the saved and uploaded
					// image is upright.
					int rotation_degree = CommonUtilities
							.getExifOrientation(imageurl);
					Log.e("ORIENT", rotation_degree + "");
					Bitmap temp = BitmapFactory
							.decodeFile(imageurl);
					Matrix matrix = new Matrix();
					matrix.postRotate(rotation_degree);
					temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
							temp.getHeight(), matrix, true);
					// The rotated bitmap is written to storage because the upload sends a File,
					// not a bitmap.
					image_path = CommonUtilities
							.saveimagetosdcard(this, temp);
					File file = new File(image_path);
					Globals.bitmapImage = bitmap1;
					Log.d("ROBIN", "ROBIN");
					SendPicOnServerViaChat(file);
					Log.e("path of image from gallery......******************.........",
							"");
				} catch (Exception e) {
					// Any decode, rotation or save failure is only logged, and no upload is made.
					e.printStackTrace();
				}
			} else {
				if (requestCode == 2) {
					if (resultCode != Activity.RESULT_CANCELED) {
						try {
							selectedImage = data.getData();
							if (selectedImage != null) {
								// The picker returns a content URI; its DATA column gives the file
								// path that the decoder and EXIF reader need.
								String[] filePathColumn = { MediaStore.Images.Media.DATA };
								Cursor cursor = getContentResolver().query(
										selectedImage, filePathColumn, null,
										null, null);
								cursor.moveToFirst();
								int columnIndex = cursor
										.getColumnIndex(filePathColumn[0]);
								String picturePath = cursor.getString(columnIndex);
								cursor.close();
								int rotation_degree = CommonUtilities
										.getExifOrientation(picturePath);
								Log.e("ORIENT", rotation_degree + "");
								Options bitmapOptions = new Options();
								// Decodes at half width and half height, so a 4000x3000 photo
								// becomes 2000x1500, a quarter of the pixels.
								bitmapOptions.inSampleSize = 2;
								Bitmap bitmap = BitmapFactory.decodeFile(
										picturePath, bitmapOptions);
								Matrix matrix = new Matrix();
								matrix.postRotate(rotation_degree);
								bitmap = Bitmap.createBitmap(bitmap, 0, 0,
										bitmap.getWidth(), bitmap.getHeight(),
										matrix, true);
								image_path = CommonUtilities.saveimagetosdcard(
										this, bitmap);
								File file = new File(image_path);
								Globals.bitmapImage = bitmap;
								// Flows into the same upload path as the camera picture.
								SendPicOnServerViaChat(file);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	public String getRealPathFromURI(Uri contentUri) {
		// Reads the DATA column of the first row, giving the file path stored for the URI.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	// Send pic on server, checking the therapist chat time limit first
	// Sending picture on server via service
	private void SendPicOnServerViaChat(File file) {
		// Timed mode applies the same chat-over and connectivity checks as a text send before
		// uploading.
		if (chkCHat.equals("THCHAT")) {
			if (!GeneralValues.get_CHATOVERbool(this)) {
				if (CommonUtilities.getConnectivityStatus(this)) {
					try {
						// The multipart body carries the same ids as a text send plus the file as
						// "attachment" and an empty "content".
						Globals.reqEntity = new MultipartEntity(
								HttpMultipartMode.BROWSER_COMPATIBLE);
						Globals.reqEntity.addPart("userId", new StringBody(
								GeneralValues.get_user_id(this)));
						Globals.reqEntity.addPart(Globals.secureKey,
								new StringBody(Globals.strSecureKey));
						Globals.reqEntity.addPart("partnerId", new StringBody(
								Globals.strOtherUserID));
						Globals.reqEntity.addPart("chatTherapist",
								new StringBody("1"));
						FileBody filebody = new FileBody(file);
						Globals.reqEntity.addPart("attachment", filebody);
						Globals.reqEntity.addPart("content", new StringBody(""));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Marks the reply as a send so onPostSuccess appends the picture row with its
					// first attachment's URL.
					flag = 2;
					new MainAsyncTask(this, Globals.URL + "sendChat", 100, this,
							true, null, Globals.reqEntity).execute();
					CommonUtilities.hideKeyboard(this, edtSendMsg);
					edtSendMsg.setText("");
				} else {
					CommonUtilities.openInternetDialog(this);
				}
			} else {
				CommonUtilities.showMessage("Your time limit is over.", this);
			}
		} else {
			// In this mode no time limit is checked; only connectivity is tested before the
			// upload.
			if (CommonUtilities.getConnectivityStatus(this)) {
				try {
					Globals.reqEntity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE);
					Globals.reqEntity.addPart("userId", new StringBody(
							GeneralValues.get_user_id(this)));
					Globals.reqEntity.addPart(Globals.secureKey, new StringBody(
							Globals.strSecureKey));
					Globals.reqEntity.addPart("partnerId", new StringBody(
							Globals.strOtherUserID));
					if (chkCHat.equals("THCHAT")) {
						Globals.reqEntity.addPart("chatTherapist",
								new StringBody("1"));
					} else {
						Globals.reqEntity.addPart("chatTherapist",
								new StringBody("0"));
					}
					FileBody filebody = new FileBody(file);
					Globals.reqEntity.addPart("attachment", filebody);
					Globals.reqEntity.addPart("content", new StringBody(""));
				} catch (Exception e) {
					e.printStackTrace();
				}
				flag = 2;
				new MainAsyncTask(this, Globals.URL + "sendChat", 100, this,
						true, null, Globals.reqEntity).execute();
				CommonUtilities.hideKeyboard(this, edtSendMsg);
				edtSendMsg.setText("");
			} else {
				CommonUtilities.openInternetDialog(this);
			}

		}
	}
}
