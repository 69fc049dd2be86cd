/*
 * Shows one event's details, its attendees and the signed-in user's attendance status, and lets
 * the user change that status. onCreate reads the row position and edit flag from the extras and
 * keeps the event id from Globals.strOtherUserID. Each onResume puts that id back and posts
 * getEventinfo. Both requests use id 100, so the field flag tells onPostSuccess which reply it
 * has: 1 fills the screen, 2 confirms a status change sent by the save button. Tapping an attendee
 * opens a profile screen, "Edit" opens a filled Add_event form, and the comment button opens
 * Comments.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnozo.adapter.EventsAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.devsmart.android.ui.HorizontalListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class Event_Info extends Activity implements View.OnClickListener , MainAsynListener<String>
{
	ActionBar actionBar;
	RelativeLayout relLayout1, relLayout2;
	TextView txtTitle, txtRightTitle,txtEventTitle,txtAttendies,txtGetLoc,txtGetDate,txtGetEndDate,txtGetdesc,txtNoAttendies;
	EditText edGetLoc,edGetdesc,edGetDate,edGetEndDate;
	ImageView imgLeft, imgRight;
	Button btnSaveStatus,btnViewComment;
	ArrayList<GetterSetter> arrAttendies;
	HorizontalListView HlistAttendies;
	EventsAdapter adapter;
	GetterSetter getset;
	Spinner spinI_Am;
	/**
	 * avtarUrl holds the event's imageSrc from the last details reply and is passed to Add_event
	 * on "Edit".
	 */
	String strAttend_Status,avtarUrl,strEventId;
	/**
	 * flag is 1 while details are awaited and 2 after a status update is sent. pos is the last
	 * known status as a 1-based spinner index.
	 */
	int position,flag=0,pos;
	SimpleDateFormat sdf;
	Boolean flag_edit=false;
	Bundle bundle;
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_info);
		getIDs();
		
		// Without the "flag" extra flag_edit stays false, so no "Edit" is offered.
		bundle=getIntent().getExtras();
		if(bundle!=null)
		{
			position=bundle.getInt("position");
			flag_edit=bundle.getBoolean("flag");
		}
		// The event id is kept for every resume, since taps on attendees or comment avatars put a
		// user id into strOtherUserID. Event keeps its lists when this screen is left, unless an
		// edit saved from here sets chkEvent back to "0".
		strEventId=Globals.strOtherUserID;
		Globals.chkEvent="1";
		
		// The spinner's 0-based selection plus one is the attend_status value sent to the server.
		ArrayAdapter<String> arrSpin=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.arrAttend));
		spinI_Am.setAdapter(arrSpin);
		
		HlistAttendies.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// Own id opens MyProfileDetails_Frag; any other id opens OtherProfileDetails_Frag,
				// which reads the id from the global.
				Globals.strOtherUserID=arrAttendies.get(position).getStrEid();
				
					if(! Globals.strOtherUserID.equals(GeneralValues.get_user_id(Event_Info.this)))
					{
						Globals.intent=new Intent(Event_Info.this,OtherProfileDetails_Frag.class);
						startActivity(Globals.intent);
					}else
					{
						Globals.intent=new Intent(Event_Info.this,MyProfileDetails_Frag.class);
						startActivity(Globals.intent);
					}
			}
		});
		
		HlistAttendies.setOnTouchListener(new View.OnTouchListener() 
		{
		    @Override
		    public boolean onTouch(View v, MotionEvent event) 
		    {
		        int action = event.getAction();
		        switch (action) 
		        {
		        case MotionEvent.ACTION_DOWN:
		            // Disallow ScrollView to intercept touch events.
		            v.getParent().requestDisallowInterceptTouchEvent(true);
		            break;
		        case MotionEvent.ACTION_UP:
		            // Allow ScrollView to intercept touch events.
		            v.getParent().requestDisallowInterceptTouchEvent(false);
		            break;
		        }

		        // Handle ListView touch events.
		        v.onTouchEvent(event);
		        // The event goes to the list's own onTouchEvent first so it still scrolls, and
		        // true marks it consumed.
		        return true;
		    }
		});			
	}
	
	/**
	 * Binds the views and starts the attendee list empty; onCreate reads the extras only after
	 * this.
	 */
	private void getIDs()
	{
		txtEventTitle=(TextView)findViewById(R.id.txt_eventtitle);
		txtGetLoc=(TextView)findViewById(R.id.txtgetLocation);
		txtGetdesc=(TextView)findViewById(R.id.txtgetDesc);
		txtGetDate=(TextView)findViewById(R.id.txtgetDate);
		txtGetEndDate=(TextView)findViewById(R.id.txtgetEndTime);
		edGetLoc=(EditText)findViewById(R.id.edgetLocation);
		edGetdesc=(EditText)findViewById(R.id.edgetDesc);
		edGetDate=(EditText)findViewById(R.id.edgetDate);
		edGetEndDate=(EditText)findViewById(R.id.edgetEndTime);
		txtAttendies=(TextView)findViewById(R.id.txtAttendies);
		spinI_Am=(Spinner)findViewById(R.id.spnIam);
		HlistAttendies=(HorizontalListView)findViewById(R.id.hlistAttendies);
		btnSaveStatus=(Button)findViewById(R.id.btnSaveStatus);
		btnViewComment=(Button)findViewById(R.id.btnViewComment);
		txtNoAttendies=(TextView)findViewById(R.id.txtNoAttendies);
		
		arrAttendies=new ArrayList<GetterSetter>();

		btnSaveStatus.setOnClickListener(this);
		btnViewComment.setOnClickListener(this);
	}
	
	/**
	 * Called only from onPostSuccess once details arrive, so the title and right label appear
	 * after loading. The right label reads "Edit" only when flag_edit is true.
	 */
	public void actionbarImplement(String strTitle, String strRighttTitle,
			Integer leftImage, Integer righttImage) 
	{
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		relLayout1 = (RelativeLayout)actionBar.findViewById(R.id.relLayout1);
		relLayout2 = (RelativeLayout)actionBar.findViewById(R.id.relLayout2);
		txtTitle = (TextView) actionBar.findViewById(R.id.txtTitle);
		txtRightTitle = (TextView) actionBar.findViewById(R.id.txtRightTitle);
		imgLeft = (ImageView) actionBar.findViewById(R.id.img1ActionBar);
		imgRight = (ImageView) actionBar.findViewById(R.id.img2ActionBar);

		
		txtTitle.setText(strTitle);
		txtRightTitle.setText(strRighttTitle);
		txtRightTitle.setVisibility(View.VISIBLE);
		imgLeft.setBackgroundResource(leftImage);
		imgRight.setBackgroundResource(righttImage);
		
		txtRightTitle.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// For events the user does not own the label is empty, so a tap does nothing.
				if(txtRightTitle.getText().equals("Edit"))
				{
					Intent i= new Intent(Event_Info.this,Add_event.class);
					// The title comes from the action bar text, where "&amp;" was already turned
					// into "&".
					i.putExtra("title", txtTitle.getText().toString());
					i.putExtra("desc", txtGetdesc.getText().toString());
					i.putExtra("location", txtGetLoc.getText().toString());
					i.putExtra("start_date", txtGetDate.getText().toString());
					i.putExtra("end_date", txtGetEndDate.getText().toString());
					i.putExtra("img_url", avtarUrl);
					i.putExtra("flag", "edit");
					i.putExtra("eventId", Globals.strOtherUserID);
					
					startActivity(i);
				}
		         
			}
		});
		
		relLayout1.setOnClickListener(this);
		relLayout2.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v==btnViewComment)
		{
			Globals.intent=new Intent(Event_Info.this,Comments.class);
			startActivity(Globals.intent);
		}
		
		// relLayout1 is the left-arrow area of the action bar and closes this screen.
		if(v==relLayout1)	
		{
			finish();
		}
		
		if(v==btnSaveStatus)
		{
			
			// The chosen status is sent only if it differs from pos. For example, status "2" from
			// the server selects position 1 and sets pos 2; choosing position 2 gives 3, which is
			// sent. The same choice shows "Status already set".
			if(spinI_Am.getSelectedItemPosition()+1!=pos)
			{
				pos=spinI_Am.getSelectedItemPosition()+1;
			
				if (CommonUtilities.getConnectivityStatus(Event_Info.this))
				{	
					Globals.nameValuePairs = new ArrayList<>();
					Globals.nameValuePairs.add(new BasicNameValuePair("eventId", Globals.strOtherUserID));
					Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id(Event_Info.this)));
					Globals.nameValuePairs.add(new BasicNameValuePair("attend_status", pos+""));
					Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
					// Marks the reply as a status update, so onPostSuccess only shows "Status
					// Changed.".
					flag=2;
					new MainAsyncTask(Event_Info.this,Globals.URL+"updateEventAttendingStatus", 100, Event_Info.this,true,Globals.nameValuePairs, null).execute();
				} else{CommonUtilities.openInternetDialog(Event_Info.this);}
			}else
			{
				CommonUtilities.showMessage("Status already set", Event_Info.this);
			}
		}
	}
	
	/**
	 * Failed or null replies are ignored. A "status" other than "true" shows "Please Try Again."
	 * for either request. Otherwise flag decides whether to rebuild the screen or confirm the
	 * update.
	 */
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) 
	{
		try
		{
			if(isSucess!=false&&result!=null)
			{
				Globals.jsonObj=new JSONObject(result);
				
				if(Globals.jsonObj.getString("status").equalsIgnoreCase("true"))
				{
					if(flag==1)
					{
						// onResume fetches again on every return, so old attendees are cleared
						// first to avoid duplicates.
						arrAttendies.clear();
						strAttend_Status=Globals.jsonObj.getString("user_status");
						
						// The action bar title turns "&amp;" into "&" and "&nbsp;" into an
						// apostrophe, while the body fields go through Html.fromHtml.
						if(flag_edit)
							actionbarImplement(Globals.jsonObj.getString("title").replace("&amp;", "&").replace("&nbsp;", "\'"),"Edit", R.drawable.leftarr,0);
						else
							actionbarImplement(Globals.jsonObj.getString("title").replace("&amp;", "&").replace("&nbsp;", "\'"),"", R.drawable.leftarr,0);
						txtEventTitle.setText(Html.fromHtml(Globals.jsonObj.getString("title")));
						txtGetLoc.setText(Html.fromHtml(Globals.jsonObj.getString("location")));
						txtGetdesc.setText(Html.fromHtml(Globals.jsonObj.getString("content")));
						// getDateFormat returns an empty string for a date it cannot parse, so
						// that field shows blank.
						txtGetDate.setText(getDateFormat(Globals.jsonObj.getString("startDate")));
						txtGetEndDate.setText(getDateFormat(Globals.jsonObj.getString("endDate")));
						avtarUrl=Globals.jsonObj.getString("imageSrc");
						
						Globals.jsonArr=Globals.jsonObj.getJSONArray("eAttendies_yes");
						// isNull(0) is also true for an empty array, which gives a count of 0 and
						// shows the no-attendees label.
						if(!Globals.jsonArr.isNull(0))
						{
							for(int i=0;i<Globals.jsonArr.length();i++)
							{
								Globals.jsonObj=Globals.jsonArr.getJSONObject(i);
								getset=new GetterSetter();
								
								getset.setStrEid(Globals.jsonObj.getString("user_id"));
								getset.setStrTitle(Globals.jsonObj.getString("username"));
								
								if(Globals.jsonObj.getString("avatar")==null&&Globals.jsonObj.getString("avatar").equalsIgnoreCase(""))
								{
									getset.setStrimgUrl("");
								}else
								{
									getset.setStrimgUrl(Globals.jsonObj.getString("avatar"));
								}
								
								
								arrAttendies.add(getset);
							}
	
							txtAttendies.setText("Attendies: "+arrAttendies.size());
							adapter=new EventsAdapter(Event_Info.this, "Attendies",arrAttendies);
							HlistAttendies.setAdapter(adapter);
						}else
						{
							txtAttendies.setText("Attendies: 0");
							txtNoAttendies.setVisibility(View.VISIBLE);
						}
						
						// The server status is 1-based and the spinner is 0-based: "1" selects
						// position 0 and sets pos to 1. An empty or missing status leaves the
						// spinner and pos unchanged.
						if(strAttend_Status!=null&&!strAttend_Status.equalsIgnoreCase(""))
						{
							spinI_Am.setSelection(Integer.valueOf(strAttend_Status)-1);
							pos=Integer.parseInt(strAttend_Status);
						}
					}else
					{
						CommonUtilities.showMessage("Status Changed.", Event_Info.this);
					}
					
				}else
				{
					CommonUtilities.showMessage("Please Try Again.", Event_Info.this);
				}
				
			}
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onPostError(int id, int error) {
		
	}
	
	/**
	 * Parses "yyyy/MM/dd HH:mm:ss" and formats it as day name, day, month name, year and a 12-hour
	 * time with an AM/PM marker; for example 18:05:00 becomes "06:05 PM". Locale.ENGLISH keeps
	 * names and parsing the same on any device locale. On a ParseException it returns "".
	 */
	public String getDateFormat(String date)
	{
		String strNewDate="";
		
		try
		{
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);  //Date format For given date
	        Date d = df.parse(date);
	        sdf = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm aa", Locale.ENGLISH);    //Date format to change
	        strNewDate = sdf.format(d);

	        Log.e("New Date", "Date==  "+strNewDate);
			
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
        
        return strNewDate;
	}
	
	
	@Override
	protected void onResume() 
	{
		// Runs on every resume, including returns from Add_event, Comments and the profile
		// screens, so the details and attendees are always reloaded.
		if (CommonUtilities.getConnectivityStatus(Event_Info.this))
		{	
			// Restores the event id, which an attendee or comment-avatar tap may have replaced
			// with a user id.
			Globals.strOtherUserID=strEventId;
			Globals.nameValuePairs = new ArrayList<>();
			Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id(Event_Info.this)));
			Globals.nameValuePairs.add(new BasicNameValuePair("eventId", Globals.strOtherUserID));
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
			// Set before the request so its reply is handled as a details load.
			flag=1;
			new MainAsyncTask(Event_Info.this,Globals.URL+"getEventinfo", 100, Event_Info.this,true,Globals.nameValuePairs, null).execute();
		} else{CommonUtilities.openInternetDialog(Event_Info.this);}		
		super.onResume();
	}
}
