/*
 * Shows the user's friends in a list and sends an invitation for one event to the friends they
 * pick. onCreate requests the friend list. The Invite button joins the ids in the shared
 * Globals.arrInvitedFriends list into one comma-separated string and posts it with the event id
 * held in Globals.strOtherUserID. Both requests report back to onPostSuccess, which tells them
 * apart by the flag field set just before each request starts.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.obnozo.adapter.InvitesAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendInvitation extends Activity implements
		MainAsynListener<String> {
	/**
	 * Rows built from the friends response, in the order the server sent them; the adapter is
	 * given this list.
	 */
	ArrayList<GetterSetter> arrInivte;
	GetterSetter getset;
	ListView listInvite;
	InvitesAdapter adapter;
	/**
	 * Which request is pending: 1 for the friend list, 2 for the invitation; onPostSuccess reads
	 * it to choose how to handle the reply.
	 */
	int flag = 0;
	Boolean first = true;
	String strInviteFriends = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_list);
		arrInivte = new ArrayList<GetterSetter>();
		// Empties the shared selection list on entry so the button only sends friends picked on
		// this screen.
		Globals.arrInvitedFriends.clear();
		// The friend request runs only when a connection is present; otherwise a dialog is shown
		// and the list stays empty.
		if (CommonUtilities.getConnectivityStatus(SendInvitation.this)) {
			Globals.nameValuePairs = new ArrayList<NameValuePair>();
			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id(SendInvitation.this)));
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
					Globals.strSecureKey));
			flag = 1;
			new MainAsyncTask(SendInvitation.this, Globals.URL + "getFriends",
					100, SendInvitation.this, true, Globals.nameValuePairs,
					null).execute();
		} else {
			CommonUtilities.openInternetDialog(SendInvitation.this);
		}
		listInvite = (ListView) findViewById(R.id.list_invites);
		findViewById(R.id.btnInvite).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Globals.arrInvitedFriends.size() > 0) {
					// Each press builds the id list afresh.
					strInviteFriends = "";
					first = true;
					// Joins ids with a comma between each pair and none before the first, so
					// selections 7, 12 and 30 give "7,12,30".
					for (int i = 0; i < Globals.arrInvitedFriends.size(); i++) {

						if (first) {
							strInviteFriends = strInviteFriends
									+ Globals.arrInvitedFriends.get(i);
							first = false;
						} else {
							strInviteFriends = strInviteFriends
									+ ","
									+ Globals.arrInvitedFriends
											.get(i);
						}

					}
					Log.e("INVETED", strInviteFriends);
					if (CommonUtilities
							.getConnectivityStatus(SendInvitation.this)) {
						Globals.nameValuePairs = new ArrayList<NameValuePair>();
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"userId", GeneralValues
										.get_user_id(SendInvitation.this)));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								Globals.secureKey, Globals.strSecureKey));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"eventId", Globals.strOtherUserID));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"friendId", strInviteFriends));
						flag = 2;
						new MainAsyncTask(SendInvitation.this, Globals.URL
								+ "inviteUser", 100, SendInvitation.this, true,
								Globals.nameValuePairs, null).execute();
					} else {
						CommonUtilities.openInternetDialog(SendInvitation.this);
					}
					// Set on every press with a selection, whether or not the request could start;
					// onBackPressed sets the same value.
					Globals.chkEvent = "1";
				}else{
					CommonUtilities.showMessage(
							"Please select your friend first.",
							SendInvitation.this);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Globals.chkEvent = "1";
	}

	@Override
	public void onPostSuccess(String str, int iServiceCode, boolean isRunSucess) {
		try {
			// A failed run or a null body changes nothing on screen.
			if (isRunSucess && str != null) {
				Globals.jsonObj = new JSONObject(str);
				// Any status other than "true", in any letter case, shows the retry message
				// instead.
				if (Globals.jsonObj.getString("status")
						.equalsIgnoreCase("true")) {
					if (flag == 1) {
						Globals.jsonArr = Globals.jsonObj.getJSONArray("friends");
						// isNull(0) is also true for an empty array, so zero friends takes the No
						// Friends branch.
						if (!Globals.jsonArr.isNull(0)) {
							for (int i = 0; i < Globals.jsonArr.length(); i++) {

								// Reassigns the shared Globals.jsonObj to each element, so after
								// the loop it holds the last friend, not the response.
								Globals.jsonObj = Globals.jsonArr
										.getJSONObject(i);
								getset = new GetterSetter();

								getset.setStrEid(Globals.jsonObj
										.getString("userId"));

								// A JSON null username reads as text from getString but is caught
								// by isNull and shown as Anonymous; a missing key throws and ends
								// parsing in the catch below.
								if (!Globals.jsonObj.getString("username")
										.equals("")
										&& !Globals.jsonObj.isNull("username")) {
									getset.setStrUsername(Globals.jsonObj
											.getString("username"));
								} else {
									getset.setStrUsername("Anonymous");
								}
								if (!Globals.jsonObj.isNull("avatar")) {
									getset.setStrimgUrl(Globals.jsonObj
											.getString("avatar"));
								} else {
									getset.setStrimgUrl("");
								}
								arrInivte.add(getset);
							}
							findViewById(R.id.txtNoInvites).setVisibility(View.GONE);
							adapter = new InvitesAdapter(this, arrInivte);
							listInvite.setAdapter(adapter);
						} else {
							findViewById(R.id.txtNoInvites).setVisibility(View.VISIBLE);
							CommonUtilities.showMessage("No Friends.", this);
						}
					} else {
						// Any flag other than 1 means this is the invitation reply, so success
						// closes the screen.
						CommonUtilities.showMessage("Invitation sent", this);
						finish();
					}
				} else {
					CommonUtilities.showMessage("Please Try Again.", this);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostError(int id, int error) {

	}

}
