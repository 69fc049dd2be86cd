/*
 * Binds a list of GetterSetter records into rows of one shared layout, showing only the section
 * that matches the mode string given at construction: therapist, comment, notification, friend
 * request, event invitation or member. getView fills that section and wires taps that open profile
 * or event screens, passing ids through Globals. Friend-request and invitation buttons post to
 * server endpoints through MainAsyncTask, with this adapter as the listener. Each click stores a
 * flag, and for some buttons a row position, in fields; onPostSuccess reads them to show a message
 * and then open a screen or drop the row. Because those fields are shared, a result is handled as
 * if it came from whichever button set them last.
 */
package com.obnozo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.Event_Info;
import com.cymelia.afrocentricsoulmate_new.Friends;
import com.cymelia.afrocentricsoulmate_new.MyProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.OtherProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentnNotifyAdapter extends BaseAdapter implements MainAsynListener<String> {
	
	SpannableStringBuilder	builder	= new SpannableStringBuilder();
	
	/**
	 * The caller's list, held by reference; rows removed in onPostSuccess are removed from that
	 * same list.
	 */
	ArrayList<GetterSetter> arrAdap;
	LayoutInflater inflator;
	/**
	 * Rebuilt on every getView call, so it only ever holds the text of the row bound most
	 * recently.
	 */
	Spannable wordtoSpan;
	Context				mContext;
	
	String strActCheck; // T - Therapist : N - Notification ; C - Comments; FR - Friend Request; IN - INVITATION
	
	/**
	 * Action codes: 0 before any click, 1 accept friend request, 2 cancel friend request, 3 accept
	 * invitation, 4 decline invitation. A click sets the code just before its request starts, and
	 * onPostSuccess branches on it.
	 */
	int flag = 0;
	/**
	 * pos is set only by the cancel button; ePos is set by both invitation buttons. Both index
	 * arrAdap when the server answers, so the list must not change between the click and the
	 * reply.
	 */
	int pos,ePos;
	
	
	/**
	 * The Context must be an Activity, because click handlers cast it to get the user id and
	 * onPostSuccess calls finish() on it.
	 */
	public CommentnNotifyAdapter(Context c, String strAct, ArrayList<GetterSetter> arrNotifi){
        mContext = c;
        strActCheck = strAct;
        arrAdap = arrNotifi;
        inflator = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return arrAdap.size();
	}
	
	@Override
	public Object getItem(int arg0) {
		return arrAdap.get(arg0);
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * Each position gets its own view type, so a recycled row view is only handed back for the
	 * same position it was built for. This matters because each branch below sets its section to
	 * VISIBLE and no branch hides the other sections.
	 */
	@Override
	public int getItemViewType(int arg0) {
		return arg0;
	}
	
	
	@Override
	public int getViewTypeCount() {
		// Keeps at least one view type when the list is empty, since getCount() would then return
		// 0.
		return Math.max(1, getCount());
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		PlaceHolder ph;
		
		// Holder pattern: every findViewById lookup runs once per inflated view, and the results
		// are cached in its tag for later binds.
		if(convertView == null){
			convertView = inflator.inflate(R.layout.notifyncomments_adapter, null);
			
			ph = new PlaceHolder();
			
			ph.relComment = (RelativeLayout)convertView.findViewById(R.id.relComments);
			ph.imgComment = (ImageView)convertView.findViewById(R.id.imgComment);
			ph.txt_CName = (TextView)convertView.findViewById(R.id.txt_CName);
			ph.txt_Ctime = (TextView)convertView.findViewById(R.id.txt_Ctime);
			ph.txt_CMsg = (TextView)convertView.findViewById(R.id.txt_CMsg);
			
			ph.relMem = (RelativeLayout)convertView.findViewById(R.id.relMem);
			ph.imgMem = (ImageView)convertView.findViewById(R.id.imgMem);
			ph.txtMem = (TextView)convertView.findViewById(R.id.txt_MemName);
			
			ph.relNotifi  = (RelativeLayout)convertView.findViewById(R.id.relNotifi);
			ph.txt_NName = (TextView)convertView.findViewById(R.id.txt_NName);
			ph.imgNotifi = (ImageView)convertView.findViewById(R.id.imgNotifi);
			ph.txt_Ntime = (TextView)convertView.findViewById(R.id.txt_Ntime);
			ph.txt_NTitle = (TextView)convertView.findViewById(R.id.txt_NTitle);
			
			ph.relFR  = (RelativeLayout)convertView.findViewById(R.id.relFR);
			ph.txt_FRName = (TextView)convertView.findViewById(R.id.txt_FRName);
			ph.txt_FRtime = (TextView)convertView.findViewById(R.id.txt_FRtime);
			ph.imgFR = (ImageView)convertView.findViewById(R.id.imgFR);
			ph.btnAccept = (Button) convertView.findViewById(R.id.btnAccept);
			ph.btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
			
			ph.relIN  = (RelativeLayout)convertView.findViewById(R.id.relIN);
			ph.txtINName = (TextView)convertView.findViewById(R.id.txt_INName);
			ph.txtINEvent = (TextView)convertView.findViewById(R.id.txt_INEvent);
			ph.imgIN = (ImageView)convertView.findViewById(R.id.imgIN);
			ph.btnInaccept = (Button)convertView.findViewById(R.id.btnINAccept);
			ph.btnINReject = (Button)convertView.findViewById(R.id.btnINReject);
			
			ph.relTherapist  = (RelativeLayout)convertView.findViewById(R.id.relTherapist);
			ph.txt_TherapistName = (TextView)convertView.findViewById(R.id.txt_TherapistName);
			ph.imgTherapist = (ImageView)convertView.findViewById(R.id.imgTherapist);
			ph.txt_TherapistOnlineOffline = (TextView)convertView.findViewById(R.id.txt_TherapistOnlineOffline);
			ph.txt_TherapistOccupation = (TextView)convertView.findViewById(R.id.txt_TherapistOccupation);
			
			
			convertView.setTag(ph);
		}else{
			ph = (PlaceHolder)convertView.getTag();
		}
		
		// Name and title are joined by a space, and only the trimmed name length is coloured. For
		// example, "Ann" and "sent a request" give "Ann sent a request", with characters 0 to 3 in
		// the action bar colour. getStrUsername() must not be null.
		wordtoSpan = new SpannableString(arrAdap.get(position).getStrUsername() +  " " + arrAdap.get(position).getStrTitle());
		wordtoSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.actionbar)), 0, arrAdap.get(position).getStrUsername().trim().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		// The mode is compared case-insensitively. A mode that matches no branch leaves every
		// section as the layout defines it.
		if(strActCheck.equalsIgnoreCase("T")){
			
			ph.relTherapist.setVisibility(View.VISIBLE);
			ph.txt_TherapistName.setText(arrAdap.get(position).getStrUsername());
			ph.txt_TherapistOccupation.setText(arrAdap.get(position).getStrTitle());
			
			CommonUtilities.getDisplayImage(mContext, arrAdap.get(position).getStrimgUrl(), ph.imgTherapist);
			
			// Only the exact string "1" counts as online; any other value shows offline.
			// getStrOnline() must not be null.
			if(arrAdap.get(position).getStrOnline().equals("1")){
				
				ph.txt_TherapistOnlineOffline.setTextColor(Color.GREEN);
				ph.txt_TherapistOnlineOffline.setText("online");
				
			}else{
				
				ph.txt_TherapistOnlineOffline.setTextColor(Color.GRAY);
				ph.txt_TherapistOnlineOffline.setText("offline");
				
			}
			
			
			
		} else if(strActCheck.equalsIgnoreCase("C")){
			
			// In comment mode only the name is coloured, because the message goes into its own
			// view.
			wordtoSpan = new SpannableString(arrAdap.get(position).getStrUsername());
			wordtoSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.actionbar)), 0, arrAdap.get(position).getStrUsername().trim().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
			
			ph.relComment.setVisibility(View.VISIBLE);
			ph.txt_CName.setText(wordtoSpan);
			ph.txt_Ctime.setText(arrAdap.get(position).getStrStartTime());
			// The title is parsed as HTML, and LinkMovementMethod makes any links in it tappable.
			ph.txt_CMsg.setText(Html.fromHtml(arrAdap.get(position).getStrTitle()));
			ph.txt_CMsg.setMovementMethod(LinkMovementMethod.getInstance());
			CommonUtilities.getDisplayImage(mContext, arrAdap.get(position).getStrimgUrl(), ph.imgComment);
			
			ph.imgComment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The listener captures position and reads the list only when tapped, so it
					// uses whatever row sits at that index by then.
					Globals.strOtherUserID = arrAdap.get(position).getStrUid();
					
					// If the tapped user is the logged-in user, their own profile screen opens
					// instead of the other-user screen.
					if(Globals.strOtherUserID.equals(GeneralValues.get_user_id((Activity) mContext))){
						Globals.intent = new Intent(mContext, MyProfileDetails_Frag.class);
						mContext.startActivity(Globals.intent);
					}else{
						Globals.intent = new Intent(mContext, OtherProfileDetails_Frag.class);
						mContext.startActivity(Globals.intent);
					}
				}
			});
			
		}else if(strActCheck.equalsIgnoreCase("N")){
			
			ph.relNotifi.setVisibility(View.VISIBLE);
			ph.txt_NName.setText(wordtoSpan,TextView.BufferType.SPANNABLE);
			CommonUtilities.getDisplayImage(mContext, arrAdap.get(position).getStrimgUrl(), ph.imgNotifi);
			
			ph.imgNotifi.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Globals.strOtherUserID = arrAdap.get(position).getStrUid();
					
					Globals.intent = new Intent(mContext, OtherProfileDetails_Frag.class);
					mContext.startActivity(Globals.intent);
				}
			});
			
		}else if(strActCheck.equalsIgnoreCase("FR")){
			
			ph.relFR.setVisibility(View.VISIBLE);
			ph.txt_FRName.setText(wordtoSpan,TextView.BufferType.SPANNABLE);
			ph.txt_FRtime.setText(arrAdap.get(position).getStrStartTime());
			CommonUtilities.getDisplayImage(mContext, arrAdap.get(position).getStrimgUrl(), ph.imgFR);
			
			ph.imgFR.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Globals.strOtherUserID = arrAdap.get(position).getStrUid();
					
					Globals.intent = new Intent(mContext, OtherProfileDetails_Frag.class);
					mContext.startActivity(Globals.intent);
				}
			});
			
			ph.btnAccept.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With no connection an internet dialog opens instead, and no request is sent.
					// flag keeps its old value.
					if(CommonUtilities.getConnectivityStatus(mContext)){
						Globals.nameValuePairs = new ArrayList<>();
						Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id((Activity) mContext)));
						Globals.nameValuePairs.add(new BasicNameValuePair("requesterId", arrAdap.get(position).getStrUid()));
						// Each request in this adapter carries the same secure key pair beside its
						// own fields.
						Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
						flag = 1;
						// Every request uses id 100, so onPostSuccess tells them apart by flag,
						// not by id.
						new MainAsyncTask(mContext, Globals.URL+"acceptRequest", 100, CommentnNotifyAdapter.this, true, Globals.nameValuePairs, null).execute();
					}else{
						CommonUtilities.openInternetDialog(mContext);
					}
				}
			});
			
			ph.btnCancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// pos is stored before the connectivity check, whereas the invitation buttons
					// set ePos only once they are online.
					pos = position;
					if(CommonUtilities.getConnectivityStatus(mContext)){
						Globals.nameValuePairs = new ArrayList<>();
						Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id((Activity) mContext)));
						Globals.nameValuePairs.add(new BasicNameValuePair("requesterId", arrAdap.get(position).getStrUid()));
						Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
						flag = 2;
						new MainAsyncTask(mContext, Globals.URL+"cancleFriendship", 100, CommentnNotifyAdapter.this, true, Globals.nameValuePairs, null).execute();
					}else{
						CommonUtilities.openInternetDialog(mContext);
					}
				}
			});
			
		}else if(strActCheck.equalsIgnoreCase("IN")){
			
			ph.relIN.setVisibility(View.VISIBLE);
			ph.txtINName.setText(wordtoSpan,TextView.BufferType.SPANNABLE);
			ph.txtINEvent.setText(arrAdap.get(position).getStrLabel());
			CommonUtilities.getDisplayImage(mContext, arrAdap.get(position).getStrimgUrl(), ph.imgIN);
			
			ph.imgIN.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Globals.strOtherUserID = arrAdap.get(position).getStrUid();
					
					Globals.intent = new Intent(mContext, OtherProfileDetails_Frag.class);
					mContext.startActivity(Globals.intent);
				}
			});
			
			ph.txtINEvent.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// strOtherUserID is reused here to hand the event id, not a user id, to
					// Event_Info, with a "flag" extra of false.
					Globals.strOtherUserID = arrAdap.get(position).getStrEid();
					
					Globals.intent = new Intent(mContext, Event_Info.class);
					Globals.intent.putExtra("flag", false);
					mContext.startActivity(Globals.intent);
				}
			});
			
			ph.btnInaccept.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(CommonUtilities.getConnectivityStatus(mContext)){
						ePos = position;
						Globals.nameValuePairs = new ArrayList<>();
						Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id((Activity) mContext)));
						Globals.nameValuePairs.add(new BasicNameValuePair("eventId", arrAdap.get(position).getStrEid()));
						Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
						flag = 3;
						// After the server confirms, onPostSuccess opens this event and finishes
						// the current Activity.
						new MainAsyncTask(mContext, Globals.URL+"acceptInvitation", 100, CommentnNotifyAdapter.this, true, Globals.nameValuePairs, null).execute();
					}else{
						CommonUtilities.openInternetDialog(mContext);
					}
				}
			});
			
			ph.btnINReject.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(CommonUtilities.getConnectivityStatus(mContext)){
						ePos = position;
						Globals.nameValuePairs = new ArrayList<>();
						Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id((Activity) mContext)));
						Globals.nameValuePairs.add(new BasicNameValuePair("eventId", arrAdap.get(position).getStrEid()));
						Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
						flag = 4;
						new MainAsyncTask(mContext, Globals.URL+"declineInvitation", 100, CommentnNotifyAdapter.this, true, Globals.nameValuePairs, null).execute();
					}else{
						CommonUtilities.openInternetDialog(mContext);
					}
				}
			});
			
		}else if(strActCheck.equalsIgnoreCase("MEM")){
			
			// The "MEM" mode is also handled, showing the name-and-title span and an image with no
			// click handlers.
			ph.relMem.setVisibility(View.VISIBLE);
			ph.txtMem.setText(wordtoSpan,TextView.BufferType.SPANNABLE);
			CommonUtilities.getDisplayImage(mContext, arrAdap.get(position).getStrimgUrl(), ph.imgMem);
		}
		
		return convertView;
	}

	/**
	 * Holds the views of every section of one inflated row. Only the section for the current mode
	 * is filled in.
	 */
	public class PlaceHolder{
		
		RelativeLayout relTherapist;
		TextView txt_TherapistName, txt_TherapistOccupation, txt_TherapistOnlineOffline;
		ImageView imgTherapist;
		
		RelativeLayout relMem;
		TextView txtMem;
		ImageView imgMem;
		
		RelativeLayout relComment;
		ImageView imgComment;
		TextView txt_CName, txt_Ctime, txt_CMsg;
		
		RelativeLayout relNotifi;
		ImageView imgNotifi;
		TextView txt_NName, txt_Ntime, txt_NTitle;
		
		RelativeLayout relFR;
		ImageView imgFR;
		TextView txt_FRName, txt_FRtime;
		Button btnAccept, btnCancel;
		
		RelativeLayout relIN;
		ImageView imgIN;
		TextView txtINName, txtINEvent;
		Button btnInaccept, btnINReject;
	}

	@Override
	public void onPostError(int id, int error) {
		
		
	}
	
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		// Only a successful call with a non-null body is parsed; anything else is ignored.
		if(isSucess && result != null ){
				try {
					
					Globals.jsonObj = new JSONObject(result);
					
					// getString throws JSONException when "status" is missing, and that is caught
					// below. Any status other than "true" shows the retry message.
					if (Globals.jsonObj.getString("status").equalsIgnoreCase("true")) {
						
						if(flag == 1){
							CommonUtilities.showMessage(
									"Request Accepted.",
									mContext);
							// Accepting opens the Friends screen and leaves the row in the list.
							Globals.intent = new Intent(mContext, Friends.class);
							mContext.startActivity(Globals.intent);
						}else if(flag == 2){
							CommonUtilities.showMessage(
									"Request Cancelled.",
									mContext);
							// Removing shifts later rows up. For example, cancelling row 2 of 5
							// makes the old row 3 the new row 2, and notifyDataSetChanged redraws
							// the list.
							arrAdap.remove(pos);
							notifyDataSetChanged();
						}else if(flag == 3){
							CommonUtilities.showMessage(
									"Invitation Accepted.",
									mContext);
							// The event id is read from ePos before the Activity is finished, so
							// the new screen gets it.
							Globals.strOtherUserID = arrAdap.get(ePos).getStrEid();
							Globals.intent = new Intent(mContext, Event_Info.class);
							Globals.intent.putExtra("flag", false);
							mContext.startActivity(Globals.intent);
							((Activity)mContext).finish();
						}else if(flag == 4){
							CommonUtilities.showMessage(
									"Invitation Rejected.",
									mContext);
							// The declined invitation's row is dropped from the shared list, and
							// the list is redrawn.
							arrAdap.remove(ePos);
							notifyDataSetChanged();
						}
						
					}else{
						CommonUtilities.showMessage(
								"Please Try Again.",
								mContext);
					}
					
				} catch (JSONException e) {
					// A reply that is not valid JSON is only logged, and the user sees no message.
					e.printStackTrace();
				}
		}
	}
}
