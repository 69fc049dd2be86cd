/*
 * Shows the list of therapists fetched from the server. A tap on a row opens either an inquiry
 * form or a details screen, depending on the shared Globals.strChatStatus. onCreate sends the
 * getTherapist request, and onPostSuccess fills the shared Globals.arrGet list and an adapter from
 * that reply. The item click listener then reads the same list by position. After the list
 * arrives, a second getUserCount request may go out for chat or video, and the flag field tells
 * onPostSuccess which of the two replies it is handling.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class List_of_Therapists extends Activity implements View.OnClickListener,
		MainAsynListener<String> {
	ListView therapist_list;
	ActionBar actionBar;
	GetterSetter getset;
	RelativeLayout relLayout1, relLayout2;
	ImageView imgLeft, imgRight;
	TextView txtTitle, txtRightTitle;
	CommentnNotifyAdapter adapter;
	// 1 = therapist list request pending, 2 = user count request pending
	int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list_of__therapists);
		getIDs();
		if (CommonUtilities.getConnectivityStatus(List_of_Therapists.this)) {
			// Globals.nameValuePairs is a shared static field, so a new list keeps parameters of
			// an earlier request out of this one.
			Globals.nameValuePairs = new ArrayList<>();
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
					Globals.strSecureKey));
			// The flag is set before execute so that the reply is parsed as the therapist list
			// rather than as a count.
			flag = 1;
			new MainAsyncTask(List_of_Therapists.this, Globals.URL

			+ "getTherapist", 100, List_of_Therapists.this, true,
					Globals.nameValuePairs, null).execute();
		} else {
			CommonUtilities.openInternetDialog(List_of_Therapists.this);

		}

		therapist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// In Email mode the tapped row's email and user id go into Globals and
				// ConsultationInquiry opens; any other status records the position in
				// Globals.posTherapist and opens Therapist_Details. The position indexes
				// Globals.arrGet, so that list must still match what the adapter shows.
				if (Globals.strChatStatus.equalsIgnoreCase("Email")) 
				{
					Globals.strOtherUserID = Globals.arrGet.get(position)
							.getStrEid();
					Globals.strFragUserID = Globals.arrGet.get(position)
							.getStrUid();
					Globals.intent = new Intent(List_of_Therapists.this,
							ConsultationInquiry.class);
					startActivity(Globals.intent);
				} else {
					Globals.posTherapist = position;
					Globals.intent = new Intent(List_of_Therapists.this,
							Therapist_Details.class);
					startActivity(Globals.intent);
				}
			}
		});

	}

	private void getIDs() {
		// Passing 0 as the right image clears that icon's background; a tap on relLayout1 finishes
		// the screen through onClick.
		actionbarImplement("Therapists", "", R.drawable.leftarr, 0);
		therapist_list = (ListView) findViewById(R.id.therapist_list);

	}

	/**
	 * Looks up the custom action bar's parts inside R.id.actionbar, sets both titles and icons,
	 * and registers this activity for clicks on both halves, though onClick only reacts to
	 * relLayout1.
	 */
	public void actionbarImplement(String strTitle, String strRighttTitle,
			Integer leftImage, Integer righttImage) {
		actionBar = ((ActionBar) findViewById(R.id.actionbar));
		relLayout1 = (RelativeLayout) actionBar.findViewById(R.id.relLayout1);
		relLayout2 = (RelativeLayout) actionBar.findViewById(R.id.relLayout2);
		txtTitle = (TextView) actionBar.findViewById(R.id.txtTitle);
		txtRightTitle = (TextView) actionBar.findViewById(R.id.txtRightTitle);
		imgLeft = (ImageView) actionBar.findViewById(R.id.img1ActionBar);
		imgRight = (ImageView) actionBar.findViewById(R.id.img2ActionBar);
		txtTitle.setText(strTitle);
		txtRightTitle.setText(strRighttTitle);
		imgLeft.setBackgroundResource(leftImage);
		imgRight.setBackgroundResource(righttImage);
		relLayout1.setOnClickListener(this);
		relLayout2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == relLayout1) {
			finish();
		}

	}

	/**
	 * Does nothing when the request failed or the result is null. With flag 1 the reply is the
	 * therapist list, and any other value is treated as the getUserCount reply. A JSONException is
	 * only logged, so a malformed reply leaves the screen unchanged.
	 */
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {

		try {
			if (isSucess && result != null) {
				if (flag == 1) {
					// The list is cleared before parsing so that a repeated reply does not append
					// duplicate rows.
					Globals.arrGet.clear();
					Globals.jsonObj = new JSONObject(result);
					if (Globals.jsonObj.getString("status").equalsIgnoreCase(
							"true")) {

						Globals.jsonArr = Globals.jsonObj
								.getJSONArray("therapist");
						// org.json's isNull(0) is true for an empty array, so no therapists shows
						// the notherapist view and sets no adapter. Each row needs all ten keys;
						// getString throws on a missing one, which ends parsing before the adapter
						// is set.
						if (!Globals.jsonArr.isNull(0)) {
							for (int i = 0; i < Globals.jsonArr.length(); i++) {
								Globals.jsonObj = Globals.jsonArr
										.getJSONObject(i);
								getset = new GetterSetter();

								getset.setStrUid(Globals.jsonObj
										.getString("userId"));
								getset.setStrUsername(Globals.jsonObj
										.getString("username"));
								getset.setStrEid(Globals.jsonObj
										.getString("email"));
								getset.setStrimgUrl(Globals.jsonObj
										.getString("avatar"));
								getset.setStrDesp(Globals.jsonObj
										.getString("brief_bio"));
								getset.setStrOthername(Globals.jsonObj
										.getString("realname"));
								getset.setStrLocation(Globals.jsonObj
										.getString("location"));
								getset.setStrTitle(Globals.jsonObj
										.getString("occupation"));
								getset.setStrOnline(Globals.jsonObj
										.getString("online"));
								getset.setStrValues(Globals.jsonObj
										.getString("phone_number"));
								Globals.arrGet.add(getset);

							}

							findViewById(R.id.notherapist).setVisibility(
									View.GONE);
							adapter = new CommentnNotifyAdapter(
									List_of_Therapists.this, "T",
									Globals.arrGet);
							therapist_list.setAdapter(adapter);
						} else {
							findViewById(R.id.notherapist).setVisibility(
									View.VISIBLE);
						}

					} else {
						CommonUtilities.showMessage("Please Try Again.",
								List_of_Therapists.this);
					}

					// This runs whether or not the status was true. The chat count is fetched only
					// while the stored chat flag is false and the status is Chat Now. The reply
					// sets that flag to true, so after one successful fetch later visits skip the
					// request.
					if (!GeneralValues
							.get_NEWAPPboolChat(List_of_Therapists.this)
							&& Globals.strChatStatus.equals("Chat Now")) {
						if (CommonUtilities
								.getConnectivityStatus(List_of_Therapists.this)) 
						{
							Globals.nameValuePairs = new ArrayList<>();
							Globals.nameValuePairs
									.add(new BasicNameValuePair("userId",
											GeneralValues
													.get_user_id(List_of_Therapists.this)));
							Globals.nameValuePairs.add(new BasicNameValuePair(
									Globals.secureKey, Globals.strSecureKey));
							Globals.nameValuePairs.add(new BasicNameValuePair(
									"tag", "text"));
							// Flag 2 routes the coming reply to the count branch below.
							flag = 2;
							new MainAsyncTask(List_of_Therapists.this,
									Globals.URL + "getUserCount", 100,
									List_of_Therapists.this, false,
									Globals.nameValuePairs, null).execute();
						} else {
							CommonUtilities
									.openInternetDialog(List_of_Therapists.this);

						}

					}

					// Same as the chat case, but for Call Now, with tag video.
					if (!GeneralValues
							.get_NEWAPPboolVideo(List_of_Therapists.this)
							&& Globals.strChatStatus.equals("Call Now")) {

						if (CommonUtilities
								.getConnectivityStatus(List_of_Therapists.this)) 
						{
							Globals.nameValuePairs = new ArrayList<>();
							Globals.nameValuePairs
									.add(new BasicNameValuePair("userId",
											GeneralValues
													.get_user_id(List_of_Therapists.this)));
							Globals.nameValuePairs.add(new BasicNameValuePair(
									Globals.secureKey, Globals.strSecureKey));
							Globals.nameValuePairs.add(new BasicNameValuePair(
									"tag", "video"));							
							flag = 2;
							new MainAsyncTask(List_of_Therapists.this,
									Globals.URL + "getUserCount", 100,
									List_of_Therapists.this, false,
									Globals.nameValuePairs, null).execute();
						} else {
							CommonUtilities
									.openInternetDialog(List_of_Therapists.this);

						}

					}

				} else {

					// The count string is parsed as a long and stored with its matching flag.
					// Which pair is written depends on strChatStatus when the reply arrives, not
					// on the tag that was sent.
					Globals.jsonObj = new JSONObject(result);

					if (Globals.jsonObj.getString("status").equalsIgnoreCase(
							"true")) {

						if (Globals.strChatStatus.equals("Chat Now")) {
							GeneralValues
									.set_NEWAPPboolChat(
											List_of_Therapists.this, true);
							GeneralValues.set_ChatCount(
									List_of_Therapists.this,
									Long.parseLong(Globals.jsonObj
											.getString("count")));
					
						} else {
							GeneralValues
									.set_NEWAPPboolVideo(
											List_of_Therapists.this, true);
							GeneralValues.set_VideoCount(
									List_of_Therapists.this,
									Long.parseLong(Globals.jsonObj
											.getString("count")));
							
						}

					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Request errors are not handled here; the list and the notherapist view stay as they were.
	 */
	@Override
	public void onPostError(int id, int error) {

	}

}
