/*
 * Shows the comments on one event and lets the user post a new one. onCreate copies the event id
 * from Globals.strOtherUserID and requests getEventComments, while the send button requests
 * addEventComment. Both replies come back to onPostSuccess, which uses the flag field rather than
 * the id argument (100 for both) to tell a list load from a post. Request parameters and parsed
 * JSON pass through static Globals fields, so each request rebuilds Globals.nameValuePairs right
 * before it starts.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.adapter.CommentnNotifyAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Comments extends Activity implements View.OnClickListener,
		MainAsynListener<String> {

	ListView comments_list;
	Button btnAdd;
	EditText edtTypeMsg;
	/**
	 * Rows behind the list; replaced on each load and appended to after each successful post.
	 */
	ArrayList<GetterSetter> arrComments;
	GetterSetter getset;
	CommentnNotifyAdapter adapter;
	
	ActionBar actionBar;
	RelativeLayout relLayout1, relLayout2;
	TextView txtTitle, txtRightTitle;
	ImageView imgLeft, imgRight;

	/**
	 * 0 before any request, 1 after the list request is started, 2 after a post is started;
	 * onPostSuccess reads it to choose how to parse the reply.
	 */
	int flag = 0;
	// The event id, kept: a tap on a comment's avatar puts a user id into strOtherUserID.
	String strEventId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments);

		// getIDs must run first: it finds edtTypeMsg, which gets the text watcher below, and
		// creates arrComments, which a post reply appends to.
		getIDs();
		strEventId = Globals.strOtherUserID;
		// Without connectivity only the dialog opens; no request is made and the list stays empty.
		if (CommonUtilities.getConnectivityStatus(Comments.this)) {
			// create local name value pair
			Globals.nameValuePairs = new ArrayList<>();
			Globals.nameValuePairs.add(new BasicNameValuePair("eventId",
					Globals.strOtherUserID));
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
					Globals.strSecureKey));
			// set flag
			flag = 1;
			// The reply reaches onPostSuccess with flag still 1, so it is parsed as a full list.
			new MainAsyncTask(Comments.this, Globals.URL
					+ "getEventComments", 100, Comments.this, true,
					Globals.nameValuePairs, null).execute();

		} else {
			CommonUtilities.openInternetDialog(Comments.this);
		}

		edtTypeMsg.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The send button is enabled only while the field holds at least one character;
				// spaces count here, although the comment is trimmed when sent.
				if (s.length() > 0) {
					btnAdd.setTextColor(getResources().getColor(R.color.white));
					btnAdd.setBackgroundResource(R.drawable.red_rounded_hover);
					btnAdd.setEnabled(true);
				} else {
					btnAdd.setTextColor(getResources().getColor(R.color.white));
					btnAdd.setBackgroundResource(R.drawable.edit_name_border_gray_solid);
					btnAdd.setEnabled(false);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// Row taps are caught and ignored.
		comments_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}

	private void getIDs() {
		// A right image of 0 is passed, which leaves that action bar image without a background.
		actionbarImplement("Comments", "", R.drawable.leftarr, 0);
		comments_list = (ListView) findViewById(R.id.comments_list);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		edtTypeMsg = (EditText) findViewById(R.id.edtTypeMsg);
		arrComments = new ArrayList<GetterSetter>();
		btnAdd.setOnClickListener(this);
		btnAdd.setTextColor(getResources().getColor(R.color.white));
		btnAdd.setBackgroundResource(R.drawable.edit_name_border_gray_solid);
		// Starts disabled until the text watcher sees input.
		btnAdd.setEnabled(false);
	}
	
	
	// Action bar Implement
		public void actionbarImplement(String strTitle,
				String strRighttTitle, Integer leftImage, Integer righttImage) {

			actionBar = (ActionBar) findViewById(R.id.actionbar);

			relLayout1 = (RelativeLayout) actionBar
					.findViewById(R.id.relLayout1);
			relLayout2 = (RelativeLayout) actionBar
					.findViewById(R.id.relLayout2);

			txtTitle = (TextView) actionBar.findViewById(R.id.txtTitle);
			txtRightTitle = (TextView) actionBar
					.findViewById(R.id.txtRightTitle);

			imgLeft = (ImageView) actionBar.findViewById(R.id.img1ActionBar);
			imgRight = (ImageView) actionBar.findViewById(R.id.img2ActionBar);

			// setting the view values
			txtTitle.setText(strTitle);
			txtRightTitle.setText(strRighttTitle);

			// Setting the Image values
			imgLeft.setBackgroundResource(leftImage);
			imgRight.setBackgroundResource(righttImage);

			// click action on action bar
			relLayout1.setOnClickListener(this);
			// relLayout2 also routes taps to onClick, where no branch matches it, so they do
			// nothing.
			relLayout2.setOnClickListener(this);

		}
		

	@Override
	public void onClick(View v) {
		// action on back button
		if (v == relLayout1) {
			finish();
		}

		// Sends the trimmed text with strEventId, kept in onCreate, and the signed-in user's id.
		if (v == btnAdd) {
			if (CommonUtilities.getConnectivityStatus(Comments.this)) {
				// create local name value pair
				Globals.nameValuePairs = new ArrayList<>();
				Globals.nameValuePairs.add(new BasicNameValuePair("eventId",
						strEventId));
				Globals.nameValuePairs.add(new BasicNameValuePair("userId",
						GeneralValues.get_user_id(Comments.this)));
				Globals.nameValuePairs.add(new BasicNameValuePair("comment",
						edtTypeMsg.getText().toString().trim()));
				Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
						Globals.strSecureKey));
				// set flag
				flag = 2;
				new MainAsyncTask(Comments.this, Globals.URL
						+ "addEventComment", 100, Comments.this, true,
						Globals.nameValuePairs, null).execute();

			} else {
				CommonUtilities.openInternetDialog(Comments.this);
			}
		}
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		try {
			// A failed request or a null body leaves the screen as it is; a JSONException is
			// printed and the rest of the parse is skipped.
			if (isSucess && result != null) {

				Globals.jsonObj = new JSONObject(result);
				String status = Globals.jsonObj.getString("status");
				// server data will be assigned to object of array list
				if (flag == 1) {
					// initiate arraylist
					arrComments = new ArrayList<GetterSetter>();
					arrComments.clear();
					if (status.equalsIgnoreCase("true")) {
						Globals.jsonArr = Globals.jsonObj
								.getJSONArray("comments");
						// isNull(0) is true both for an empty array and for a JSON null first
						// element, so an empty comments array shows the no-comment text.
						if (!Globals.jsonArr.isNull(0)) {
							for (int i = 0; i < Globals.jsonArr.length(); i++) {
								// Globals.jsonObj is overwritten by each element; the outer reply
								// is no longer needed once comments has been read.
								Globals.jsonObj = Globals.jsonArr
										.getJSONObject(i);

								getset = new GetterSetter();
								getset.setStrEid(Globals.jsonObj
										.getString("id"));
								getset.setStrUid(Globals.jsonObj
										.getJSONObject("user_info").getString(
												"id"));
								// An empty name, or the literal "null" that org.json's getString
								// returns for a JSON null, falls back to "Anonymous".
								if (!Globals.jsonObj
										.getJSONObject("user_info")
										.getString("name").equals("")
										&& Globals.jsonObj
												.getJSONObject("user_info")
												.getString("name") != null
										&& !Globals.jsonObj
												.getJSONObject("user_info")
												.getString("name")
												.equals("null")) {
									getset.setStrUsername(Globals.jsonObj
											.getJSONObject("user_info")
											.getString("name"));
								} else {
									getset.setStrUsername("Anonymous");
								}
								getset.setStrimgUrl(Globals.jsonObj
										.getJSONObject("user_info").getString(
												"avatarUrl"));
								getset.setStrTitle(Globals.jsonObj
										.getString("message"));
								// timestamp is in seconds; multiplying by 1000 gives milliseconds,
								// e.g. "1700" becomes 1700000 before formatting.
								getset.setStrStartTime(CommonUtilities
										.getTWTimeString(Long
												.valueOf(Globals.jsonObj
														.getString("timestamp")) * 1000));
								arrComments.add(getset);

								findViewById(R.id.txtNoComment).setVisibility(
										View.GONE);
							}

							// A new adapter over arrComments is set after each load, with the
							// fixed argument "C".
							adapter = new CommentnNotifyAdapter(Comments.this,
									"C", arrComments);
							comments_list.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							findViewById(R.id.txtNoComment).setVisibility(
									View.VISIBLE);
						}
					} else {
						CommonUtilities.showMessage("Please Try Again.",
								Comments.this);
					}
				} else {
					// Post reply: only a true status has an effect; otherwise the typed text stays
					// and no message is shown.
					if (status.equalsIgnoreCase("true")) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								edtTypeMsg.getWindowToken(), 0);
						// Clearing the field fires the text watcher with length 0, which greys out
						// and disables the send button again.
						edtTypeMsg.setText("");
						findViewById(R.id.txtNoComment).setVisibility(View.GONE);
						getset = new GetterSetter();
						// The reply's comment object has the same fields as a list entry and is
						// parsed the same way.
						getset.setStrEid(Globals.jsonObj.getJSONObject(
								"comment").getString("id"));
						getset.setStrUid(Globals.jsonObj.getJSONObject(
								"comment").getJSONObject("user_info")
								.getString("id"));
						if (!Globals.jsonObj.getJSONObject("comment")
								.getJSONObject("user_info").getString("name")
								.equals("")
								&& Globals.jsonObj.getJSONObject("comment")
										.getJSONObject("user_info")
										.getString("name") != null
								&& !Globals.jsonObj.getJSONObject("comment")
										.getJSONObject("user_info")
										.getString("name").equals("null")) {
							getset.setStrUsername(Globals.jsonObj
									.getJSONObject("comment")
									.getJSONObject("user_info")
									.getString("name"));
						} else {
							getset.setStrUsername("Anonymous");
						}
						getset.setStrimgUrl(Globals.jsonObj.getJSONObject(
								"comment").getJSONObject("user_info").getString(
								"avatarUrl"));
						getset.setStrTitle(Globals.jsonObj.getJSONObject(
								"comment").getString("message"));
						getset.setStrStartTime(CommonUtilities
								.getTWTimeString(Long
										.valueOf(Globals.jsonObj
												.getJSONObject("comment")
												.getString("timestamp")) * 1000));
						// The new comment goes last, after any rows already loaded.
						arrComments.add(getset);
						adapter = new CommentnNotifyAdapter(Comments.this,
								"C", arrComments);
						comments_list.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						scrollMyListViewToBottom();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void scrollMyListViewToBottom() {
		// post defers the selection until the list has laid out the new adapter; with 5 rows it
		// selects index 4, the last one.
		comments_list.post(new Runnable() {
			@Override
			public void run() {
				// Select the last row so it will scroll into view...
				comments_list.setSelection(arrComments.size() - 1);
			}
		});
	}

	/**
	 * Request errors are ignored here, leaving the list and the typed text unchanged.
	 */
	@Override
	public void onPostError(int id, int error) {
	}
}
