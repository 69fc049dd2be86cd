/*
 * Shows another member's profile, the one in Globals.strOtherUserID, with avatar, cover, an online
 * dot, friend and block buttons, and a list of four sections that each open a detail fragment.
 * Every request goes through MainAsyncTask with this fragment as listener and the same id 100, so
 * the field flag tells onPostSuccess which call it is answering: 1 send request, 2 block, 3 load
 * profile, 4 unblock, 5 cancel friendship. Each request body is a new list stored in the shared
 * Globals.nameValuePairs. After a block or unblock succeeds, ApiCall reloads the profile, which
 * moves flag to 3.
 */
package com.obnozo.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.Chats;
import com.cymelia.afrocentricsoulmate_new.GalleryItem;
import com.cymelia.afrocentricsoulmate_new.OtherProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_OtherUserProfile extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, MainAsynListener<String> {

	String user_image, back_cover;
	Bitmap bitmap;
	ListView ListOther;
	ImageView img_profile_pic, imgOnlineOffline, llBackImage;
	LinearLayout llBlock, llRequest;
	TextView txtBlock, txtRequest;
	ArrayAdapter<String> adapter;

	Button btnSendMessage;

	String strOnline, strFriend, strBlock;

	View view;

	ImageLoader imgLoader;
	Button btnmemberimagegallary;
	ScrollView scrlProfileOne;
	/**
	 * Set just before each request and read when its reply arrives, so starting a second request
	 * before the first answers makes the first reply go through the second one's branch.
	 */
	int flag = 0;
	Handler handler;

	String[] strGroupName = { "About Me", "My Obnozo Background",
			"My Bio", "About My Match" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.otherprofile_detail, null);
		getIDs();

		imgLoader = ImageLoader.getInstance();
		// The profile fetch runs 300 ms after the view is built, on a handler kept in Globals.
		Globals.handler = new Handler();
		Globals.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isAdded()) return; // the screen was left within the 300 ms

				// onItemClick sets Globals.boolFRAGCHK before opening a section, so while it stays
				// true this fetch is skipped and onResume repaints from the Globals copies saved
				// by the last profile reply.
				if (!Globals.boolFRAGCHK) {
					if (CommonUtilities.getConnectivityStatus(getActivity())) {
						Globals.nameValuePairs = new ArrayList<>();
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"userId", GeneralValues
										.get_user_id(getActivity())));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"otheruserId", Globals.strOtherUserID));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								Globals.secureKey, Globals.strSecureKey));
						// Marks the reply as the profile load so onPostSuccess fills in the
						// header, images and button states.
						flag = 3;

						new MainAsyncTask(getActivity(), Globals.URL
								+ "getOtherProfile", 100,
								Fragment_OtherUserProfile.this, true,
								Globals.nameValuePairs, null).execute();
					} else {
						CommonUtilities.openInternetDialog(getActivity());
					}
				}
			}
		}, 300);
		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.expandgrouplayout, R.id.txtGroupTitle, strGroupName);
		ListOther.setAdapter(adapter);

		return view;
	}

	/**
	 * Sends the same profile request as the delayed one in onCreateView, but at once, without the
	 * isAdded or boolFRAGCHK checks, and with false as the fifth argument. onPostSuccess calls it
	 * after a block or unblock to refresh the screen.
	 */
	public void ApiCall() {
		if (CommonUtilities.getConnectivityStatus(getActivity())) {
			Globals.nameValuePairs = new ArrayList<>();
			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id(getActivity())));
			Globals.nameValuePairs.add(new BasicNameValuePair("otheruserId",
					Globals.strOtherUserID));
			Globals.nameValuePairs.add(new BasicNameValuePair(
					Globals.secureKey, Globals.strSecureKey));
			flag = 3;
			new MainAsyncTask(getActivity(), Globals.URL + "getOtherProfile",
					100,
					Fragment_OtherUserProfile.this, false, Globals.nameValuePairs, null)
					.execute();
		} else {
			CommonUtilities.openInternetDialog(getActivity());
		}
	}

	private void getIDs() {

		llBackImage = (ImageView) view.findViewById(R.id.llBackImage);
		img_profile_pic = (ImageView) view.findViewById(R.id.img_profile_pic);
		imgOnlineOffline = (ImageView) view.findViewById(R.id.imgOnlineOffline);
		llBlock = (LinearLayout) view.findViewById(R.id.llBlock);
		llRequest = (LinearLayout) view.findViewById(R.id.llRequest);
		btnSendMessage = (Button) view.findViewById(R.id.btnSendMessage);
		ListOther = (ListView) view.findViewById(R.id.listOther);
		txtRequest = (TextView) view.findViewById(R.id.txtRequest);
		txtBlock = (TextView) view.findViewById(R.id.txtBlock);
		btnmemberimagegallary = (Button) view
				.findViewById(R.id.btnmemberimagegallary);

		ListOther.setOnItemClickListener(this);
		btnmemberimagegallary.setOnClickListener(this);
		btnSendMessage.setOnClickListener(this);
		llBlock.setOnClickListener(this);
		llRequest.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// The second and third conditions read strBlock without a null check, because the profile
		// branch of onPostSuccess assigns strFriend and strBlock together.
		if (v == btnSendMessage && strFriend != null) {
			// strFriend and strBlock are only set by the profile response, so until it has
			// arrived these taps do nothing. Friend codes: "0" none, "2" request pending, anything
			// else friends.
			if (strFriend.equals("0") || strFriend.equals("2")) {
				CommonUtilities.showMessage("Please add first in order to chat.", getActivity());
			} else if (strBlock.equals("1")) {
				CommonUtilities.showMessage("User is blocked.", getActivity());
			} else {
				Globals.intent = new Intent(getActivity(), Chats.class);
				Globals.intent.putExtra("CHAT", "CHAT");
				startActivity(Globals.intent);
			}
		}
		// Opens the gallery whether or not the profile has loaded; Globals.chkGallery is set to
		// "1" before the activity starts.
		if (v == btnmemberimagegallary) {
			Globals.chkGallery = "1";
			Globals.intent = new Intent(getActivity(), GalleryItem.class);
			getActivity().startActivity(Globals.intent);
		}
		// With friend code "1" the tap cancels the friendship directly. With any other code it
		// asks for confirmation and leaves flag at 1, so the dialog's Yes sends a friend request.
		if (v == llRequest && strFriend != null) {
			flag = 1;
			if (strBlock.equals("1")) { //For Blocked
				CommonUtilities.showMessage("User is blocked!!", getActivity());
			} else if (strFriend.equals("1")) { //For Remove friend
				if (CommonUtilities.getConnectivityStatus(getActivity())) {

					Globals.nameValuePairs = new ArrayList<>();
					// cancleFriendship uses the same roles as sendFriendrequest: userId is the
					// other member and requesterId is the signed-in user. The block calls put the
					// signed-in user in userId instead.
					Globals.nameValuePairs.add(new BasicNameValuePair("userId",
							Globals.strOtherUserID));
					Globals.nameValuePairs.add(new BasicNameValuePair("requesterId",
							GeneralValues.get_user_id(getActivity())));
					Globals.nameValuePairs.add(new BasicNameValuePair(
							Globals.secureKey, Globals.strSecureKey));
					// Overrides the 1 set above so the reply is handled as a cancellation, which
					// resets strFriend to "0".
					flag = 5;
					new MainAsyncTask(getActivity(), Globals.URL + "cancleFriendship",
							100,
							this, true, Globals.nameValuePairs, null)
							.execute();

				} else {
					CommonUtilities.openInternetDialog(getActivity());
				}
			} else {
				showAlertDialog_Agree(getActivity(), "Request!!",
						"Do you want to send request to this user?", "Yes",
						"No");
			}
		}
		// Block code "0" asks before blocking and leaves flag at 2 for the dialog. Any other code
		// unblocks at once under flag 4.
		if (v == llBlock && strBlock != null) {
			flag = 2;
			if (strBlock.equals("0")) { //For Block User
				showAlertDialog_Agree(getActivity(), "Block!!",
						"Do you want to block this user?", "Yes", "No");
			} else {
				if (CommonUtilities.getConnectivityStatus(getActivity())) {

					Globals.nameValuePairs = new ArrayList<>();
					Globals.nameValuePairs.add(new BasicNameValuePair("userId",
							GeneralValues.get_user_id(getActivity())));
					Globals.nameValuePairs.add(new BasicNameValuePair("blockedId",
							Globals.strOtherUserID));
					Globals.nameValuePairs.add(new BasicNameValuePair(
							Globals.secureKey, Globals.strSecureKey));
					flag = 4;
					new MainAsyncTask(getActivity(), Globals.URL + "unblockUser",
							100,
							this, true, Globals.nameValuePairs, null)
							.execute();

				} else {
					CommonUtilities.openInternetDialog(getActivity());
				}
			}
		}

	}

	/**
	 * Downloads the image at back_cover off the main thread, decodes it and blurs it with
	 * CommonUtilities.blur using factors 0.4 and 10.5. onPostExecute then sets the result on the
	 * cover view on the main thread. If the download or decode throws, bitmap keeps whatever it
	 * held before, which may be null, and that is what gets shown.
	 */
	public class BitmapLoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				InputStream input = new URL(back_cover).openStream();
				bitmap = BitmapFactory.decodeStream(input);
				bitmap = CommonUtilities.blur(getActivity(), bitmap, (float) 0.4, (float) 10.5);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			llBackImage.setImageBitmap(bitmap);
			super.onPostExecute(result);
		}
	}

	
	/**
	 * Positions follow the order of strGroupName, so 0 to 3 each open one section fragment and any
	 * other position only sets the shared values. These run for every tap: "OTHERPROFILE" makes
	 * the section fragments read-only, and Globals.strFragUserID tells them whose details to load.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		GeneralValues.set_myProfileString(getActivity(), "OTHERPROFILE");
		Globals.strFragUserID = Globals.strOtherUserID;
		Globals.boolFRAGCHK = true;
		if (position == 0) {

			// Before the section replaces this fragment, each branch increments the host's count
			// and puts the left-arrow icon on its header button. "Profile" on the back stack lets
			// the back key return here.
			OtherProfileDetails_Frag.count++;
			OtherProfileDetails_Frag.menu_newsfeed
					.setBackgroundResource(R.drawable.leftarr);

			getFragmentManager()
					.beginTransaction()
					.replace(R.id.container, new Social_DetailsFragments())
					.addToBackStack("Profile").commit();

		} else if (position == 1) {

			OtherProfileDetails_Frag.count++;
			OtherProfileDetails_Frag.menu_newsfeed
					.setBackgroundResource(R.drawable.leftarr);
			getFragmentManager()
					.beginTransaction()
					.replace(R.id.container, new ObnozoFragments())
					.addToBackStack("Profile").commit();

		} else if (position == 2) {

			OtherProfileDetails_Frag.count++;
			OtherProfileDetails_Frag.menu_newsfeed
					.setBackgroundResource(R.drawable.leftarr);
			getFragmentManager()
					.beginTransaction()
					.replace(R.id.container, new AboutMeFragments())
					.addToBackStack("Profile").commit();
		} else if (position == 3) {

			OtherProfileDetails_Frag.count++;
			OtherProfileDetails_Frag.menu_newsfeed
					.setBackgroundResource(R.drawable.leftarr);
			getFragmentManager()
					.beginTransaction()
					.replace(R.id.container, new MatchFragments())
					.addToBackStack("Profile").commit();
		}

	}

	/**
	 * Builds a two-button dialog with no title. Yes does nothing by itself: it dismisses the
	 * dialog and, after 300 ms, reads flag to decide what to send. Any value of flag other than 1
	 * or 2 builds the list and sends nothing.
	 */
	public void showAlertDialog_Agree(Context context, String title,
			String message, String button_text, String decline_text) {

		final Dialog dialog = new Dialog(context,
				android.support.v7.appcompat.R.style.Theme_Base_AppCompat_Dialog_Light_FixedSize);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.item_add_dialog);

		// title
		TextView txt_title = (TextView) dialog.findViewById(R.id.title);
		txt_title.setText(title);

		// body text
		TextView txt_body = (TextView) dialog.findViewById(R.id.body_text);
		txt_body.setText(message);

		// button
		Button continueButton = (Button) dialog
				.findViewById(R.id.continue_button);
		continueButton.setText(button_text);
		continueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Globals.handler = new Handler();
				Globals.handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Unlike the other requests, the key pair is added first here, before the
						// branch adds the two user ids.
						if (!isAdded()) return; // the screen was left within the 300 ms
						if (CommonUtilities.getConnectivityStatus(getActivity())) {

							Globals.nameValuePairs = new ArrayList<>();
							Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
											Globals.strSecureKey));

							// Sends the signed-in user as requesterId and the other member as
							// userId, and leaves flag at 1, so the reply shows "Request Sent".
							if (flag == 1) {
								Globals.nameValuePairs.add(new BasicNameValuePair("userId",
										Globals.strOtherUserID));
								Globals.nameValuePairs.add(new BasicNameValuePair("requesterId",
										GeneralValues.get_user_id(getActivity())));
								new MainAsyncTask(getActivity(), Globals.URL
										+ "sendFriendrequest",
										100,
										Fragment_OtherUserProfile.this, true, Globals.nameValuePairs, null)
										.execute();
							} else if (flag == 2) {
								Globals.nameValuePairs.add(new BasicNameValuePair("userId",
										GeneralValues.get_user_id(getActivity())));
								Globals.nameValuePairs.add(new BasicNameValuePair("blockedId",
										Globals.strOtherUserID));
								new MainAsyncTask(getActivity(), Globals.URL
										+ "blockUser",
										100,
										Fragment_OtherUserProfile.this, true, Globals.nameValuePairs, null)
										.execute();
							}

						} else {
							CommonUtilities.openInternetDialog(getActivity());
						}
					}
				}, 300);

			}
		});

		Button declineButton = (Button) dialog.findViewById(R.id.cancel_button);
		declineButton.setText(decline_text);
		declineButton.setVisibility(View.VISIBLE);
		declineButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// if decline button is clicked, close the custom dialog
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Redraws the avatar, cover and online dot from the Globals copies written by the profile
	 * reply. On a return from a section fragment, when the fetch is skipped, these copies are what
	 * restore the images.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		CommonUtilities.getDisplayImageWith(getActivity(), Globals.strOtherImage, img_profile_pic);
		CommonUtilities.getDisplayImageWIthout(getActivity(), Globals.strOtherCover, llBackImage);
		if (Globals.strOtherOnline.equals("0")) {
			imgOnlineOffline.setBackgroundResource(R.drawable.offline_button);
		} else {
			imgOnlineOffline.setBackgroundResource(R.drawable.green_round);
		}
	}

	/**
	 * The id argument is not read; flag alone picks the branch. A reply whose "status" is anything
	 * but "true" only shows "Please Try Again.". A failed or null result does nothing.
	 */
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		try {
			 
			if (isSucess) {

				if (result != null)
				{
					Globals.jsonObj = new JSONObject(result);
					if (Globals.jsonObj.getString("status").equalsIgnoreCase("true")) {
						// A sent request does not change strFriend, so until the profile is
						// reloaded a tap on the request button still follows the old friend code.
						if (flag == 1) {
							txtRequest.setText("Request Sent");
							llRequest.setEnabled(false);
							CommonUtilities.showMessage("Friend Request Sent!!", getActivity());
						} else if (flag == 2) {
							// Updates the local block state and label at once, then reloads the
							// full profile through ApiCall.
							strBlock = "1";
							txtBlock.setText("Unblock");
							ApiCall();
							CommonUtilities.showMessage("User Blocked!!", getActivity());
						} else if (flag == 3) {
							// Values written to Globals here are the ones onResume uses later.
							OtherProfileDetails_Frag.header_title.setText(Globals.jsonObj.getString("username"));
							Globals.strOtherUserName = Globals.jsonObj.getString("username");
							
							user_image = Globals.jsonObj.getString("avatar");
							Globals.strOtherImage = user_image;
							back_cover = Globals.jsonObj.getString("cover");
							Globals.strOtherCover = back_cover;

							strOnline = Globals.jsonObj.getString("online");
							Globals.strOtherOnline = strOnline;
							strFriend = Globals.jsonObj.getString("friend");
							strBlock = Globals.jsonObj.getString("blocked");

							// An empty or missing avatar or cover URL skips loading, so the view
							// keeps whatever image it already had.
							if (user_image != null && !user_image.equals("")) 
							{
								CommonUtilities.getDisplayImageWith(getActivity(), user_image, img_profile_pic);
							}
							
							if (back_cover != null && !back_cover.equals(""))
							{

								CommonUtilities.getDisplayImageWIthout(getActivity(), back_cover, llBackImage);
							}
							if (strOnline.equals("0")) {
								imgOnlineOffline.setBackgroundResource(R.drawable.offline_button);
							} else {
								imgOnlineOffline.setBackgroundResource(R.drawable.green_round);
							}
							// Friend code "0" shows an enabled "Friend Request", "2" shows a
							// disabled "Request Sent", and any other code shows "Remove". "Remove"
							// leads onClick to cancleFriendship.
							if (strFriend.equals("0")) {
								txtRequest.setText("Friend Request");
								llRequest.setEnabled(true);
							} else if(strFriend.equals("2")){
								txtRequest.setText("Request Sent");
								llRequest.setEnabled(false);
							}
							else {//For Remove friend
								txtRequest.setText("Remove");
								llBlock.setEnabled(true);
								llRequest.setEnabled(true);
							}
							if (strBlock.equals("0")) {
								txtBlock.setText("Block");
							} else {
								txtBlock.setText("Unblock");
							}
						} else if (flag == 4) {
							// Mirrors the block branch: local state flips to "0", then ApiCall
							// refreshes the screen.
							strBlock = "0";
							txtBlock.setText("Block");
							ApiCall();
							CommonUtilities.showMessage("User Unblocked!!", getActivity());
						} else if(flag == 5){
							// Resetting to "0" lets the next tap on the request button send a new
							// request through the dialog instead of cancelling again.
							strFriend = "0";
							txtRequest.setText("Friend Request");
							llRequest.setEnabled(true);
							CommonUtilities.showMessage("Friend Request Cancelled!!", getActivity());
						}
					} else {
						CommonUtilities.showMessage("Please Try Again.", getActivity());
					}

				}
			}
		} catch (JSONException e) {
			// A missing key makes getString throw, so the branch stops at that key and any later
			// fields or labels keep their previous values.
			e.printStackTrace();
		}
	}

	@Override
	public void onPostError(int id, int error) {

	}
}
