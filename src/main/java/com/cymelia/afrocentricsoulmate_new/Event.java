/*
 * Shows the server's events in two lists: every event, and only those owned by the signed-in user.
 * Each resume posts a delayed getAllEvent request through MainAsyncTask, with this activity as the
 * listener. onPostSuccess parses the JSON reply into the shared lists Globals.arrEventInfo and
 * Globals.arrMyEventInfo and binds an EventsAdapter to each. A row tap puts the event id into
 * Globals.strOtherUserID, which Event_Info reads at creation, and opens that screen with the row
 * position and an ownership flag. The two tab buttons switch which list is visible, and the action
 * bar opens the sliding menu or a blank Add_event form.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.adapter.EventsAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Event extends Activity implements View.OnClickListener,MainAsynListener<String>
{
	MenuActionBar menuactionbar;
	TextView header_title,txtNoevents,txtSave_or_Edit;
	ListView lv_eventslist,events_mylist;
	ImageView menu_newsfeed,add_event;
	RelativeLayout rel_left,relLayout2;
	EventsAdapter adapter,adapter1;
	/**
	 * Static and replaced by each getIDs call; the rel_left click opens whichever menu was built
	 * last.
	 */
	static SlidingMenu menu;
	Button btnUpcoming,btnMy;
	GetterSetter getset;
	SimpleDateFormat sdf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.events);
		getIDs();
		
		// The position indexes Globals.arrEventInfo, the same list the adapter was built over in
		// onPostSuccess, so row and data line up.
		lv_eventslist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// Here the global holds an event id, not a user id; Event_Info copies it into its
				// own field when it is created.
				Globals.strOtherUserID=Globals.arrEventInfo.get(position).getStrEid();
				Globals.intent = new Intent(Event.this, Event_Info.class);
				Globals.intent.putExtra("position", position);
				
				// The flag is true only when the event owner's id equals the signed-in user's id;
				// for example owner "7" and user "7" give true, so Event_Info offers "Edit".
				if(Globals.arrEventInfo.get(position).getStrUid().equals(GeneralValues.get_user_id(Event.this)))
				{
					Globals.intent.putExtra("flag", true);
					
					Log.d("TRUE : "+GeneralValues.get_user_id(Event.this), "TRUE : "+Globals.strOtherUserID);
				}else
				{
					Globals.intent.putExtra("flag", false);
					
					Log.d("FALSE : "+GeneralValues.get_user_id(Event.this), "FALSE : "+Globals.strOtherUserID);
				}
				
				startActivity(Globals.intent);
			}
		});
		
		// Rows here come from Globals.arrMyEventInfo, which holds only the user's own events, so
		// the flag is always true.
		events_mylist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				Globals.strOtherUserID=Globals.arrMyEventInfo.get(position).getStrEid();
				
				Globals.intent = new Intent(Event.this, Event_Info.class);
				Globals.intent.putExtra("position", position);
				Globals.intent.putExtra("flag", true);
				startActivity(Globals.intent);
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// The list is fetched only while chkEvent is "0". Event_Info sets it to "1" when it opens,
		// so coming back from there keeps the current lists unless an edit was saved.
		if(Globals.chkEvent.equals("0"))
		{
			// The fetch runs 300 ms later on a new Handler kept in Globals.handler, and
			// connectivity is checked when the Runnable runs, not when it is posted.
			Globals.handler=new Handler();
			Globals.handler.postDelayed(new Runnable() {
				
				@Override
				public void run() 
				{
					if (CommonUtilities.getConnectivityStatus(Event.this))
					{
						Globals.nameValuePairs = new ArrayList<>();
						Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
						Globals.flag=1;
						// Request id 100; the reply comes back to onPostSuccess on this activity.
						new MainAsyncTask(Event.this,Globals.URL+"getAllEvent", 100, Event.this, true, Globals.nameValuePairs,null).execute();
					}else{CommonUtilities.openInternetDialog(Event.this);}
				}
			}, 300);
		}
	}

	/**
	 * Must run before onCreate sets the row listeners, since it binds both ListViews. The
	 * own-events list starts hidden, so the all-events tab is shown first.
	 */
	private void getIDs()
	{
		actionbarImplement("Events", "", R.drawable.menu, R.drawable.addevent);
		lv_eventslist=(ListView)findViewById(R.id.events_list);
		events_mylist=(ListView)findViewById(R.id.events_mylist);
		txtNoevents=(TextView)findViewById(R.id.txtNoevents);
		btnUpcoming=(Button)findViewById(R.id.btnUpcoming);
		btnMy=(Button)findViewById(R.id.btnMy);
		
		events_mylist.setVisibility(View.GONE);
		
		menu = CommonUtilities.setSlidingMenu(this);
		new SlideMenuFunctions(menu, this);
		
		btnUpcoming.setOnClickListener(this);
		btnMy.setOnClickListener(this);
	}
	
	/**
	 * Shows relLayout2 with the add image and hides txtSave_or_Edit, so the right side is only the
	 * add icon. Both the left area and the right area route to onClick.
	 */
	public void actionbarImplement(String title,String rtTitle,Integer lftImage,Integer rtImage)
	{
		menuactionbar=(MenuActionBar)findViewById(R.id.menuactionbar);
		header_title=(TextView)menuactionbar.findViewById(R.id.header_title);
		txtSave_or_Edit=(TextView)menuactionbar.findViewById(R.id.txtSave_or_Edit);
		menu_newsfeed=(ImageView)menuactionbar.findViewById(R.id.menu_newsfeed);
		add_event=(ImageView)menuactionbar.findViewById(R.id.add_event);
		rel_left=(RelativeLayout)menuactionbar.findViewById(R.id.rel_left);
		relLayout2=(RelativeLayout)menuactionbar.findViewById(R.id.relLayout2);
		
		relLayout2.setVisibility(View.VISIBLE);
		txtSave_or_Edit.setVisibility(View.GONE);
		add_event.setVisibility(View.VISIBLE);
		
		header_title.setText(title);
		txtSave_or_Edit.setText(rtTitle);
		menu_newsfeed.setBackgroundResource(lftImage);
		add_event.setBackgroundResource(rtImage);
		
		rel_left.setOnClickListener(this);
		relLayout2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) 
		{
		case R.id.rel_left:
			menu.showMenu();
			break;
		// Opens Add_event in "add" mode with an empty string for every field, so the form starts
		// blank; Event_Info sends "edit" with filled values instead.
		case R.id.relLayout2:
			Intent i= new Intent(this,Add_event.class);
			i.putExtra("title", "");
			i.putExtra("desc", "");
			i.putExtra("location", "");
			i.putExtra("start_date", "");
			i.putExtra("end_date", "");
			i.putExtra("flag", "add");
			i.putExtra("img_url", "");
			i.putExtra("eventId", "");
			startActivity(i);
			break;
			
		// Marks this tab pressed and the other unpressed, then shows the all-events list and hides
		// the own-events list and its empty label.
		case R.id.btnUpcoming:
			
			btnUpcoming.setBackgroundColor(getResources().getColor(R.color.ActionBarPressed));
			btnMy.setBackgroundColor(getResources().getColor(R.color.actionbar));
			lv_eventslist.setVisibility(View.VISIBLE);
			events_mylist.setVisibility(View.GONE);
			findViewById(R.id.txtMyevents).setVisibility(View.GONE);

			break;
			
		case R.id.btnMy:
			
			btnUpcoming.setBackgroundColor(getResources().getColor(R.color.actionbar));
			btnMy.setBackgroundColor(getResources().getColor(R.color.ActionBarPressed));
			lv_eventslist.setVisibility(View.GONE);
			events_mylist.setVisibility(View.VISIBLE);

			// The empty label is shown only when the user owns no events; INVISIBLE hides the
			// label but keeps its space.
			if(Globals.arrMyEventInfo.size()>0)
				findViewById(R.id.txtMyevents).setVisibility(View.INVISIBLE);
			else
				findViewById(R.id.txtMyevents).setVisibility(View.VISIBLE);
			
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		
		// Runs Globals.Home before super.onBackPressed finishes this activity.
		Globals.Home(this);
		
		super.onBackPressed();
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		
		// On a failed request or a null body nothing changes, and both lists keep their last
		// contents.
		if(isSucess&&result!=null)
		{
			try
			{
				// Both shared lists are emptied before parsing, so a JSONException part-way leaves
				// them holding only the events parsed so far.
				Globals.arrEventInfo.clear();
				Globals.arrMyEventInfo.clear();
				
				Globals.jsonObj = new JSONObject(result);
				
				if (Globals.jsonObj.getString("status").equalsIgnoreCase("true"))
				{
					Globals.jsonArr = Globals.jsonObj.getJSONArray("events");
					
					// org.json's isNull also returns true for an index past the end, so an empty
					// "events" array shows the no-events label.
					if(!Globals.jsonArr.isNull(0))
					{
						for (int i = 0; i <Globals.jsonArr.length(); i++)
						{
							Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
							getset = new GetterSetter();
							
							getset.setStrEid(Globals.jsonObj.getString("id"));
							getset.setStrUid(Globals.jsonObj.getJSONObject("userinfo").getString("id"));
							getset.setStrUsername(Globals.jsonObj.getJSONObject("userinfo").getString("name"));
							getset.setStrTitle(Globals.jsonObj.getString("title"));
							getset.setStrDesp(Globals.jsonObj.getString("content"));
							getset.setStrimgUrl(Globals.jsonObj.getString("imageSrc"));
							getset.setStrLocation(Globals.jsonObj.getString("location"));
							getset.setStrStartTime(Globals.jsonObj.getString("startDate"));
							getset.setStrEndTime(Globals.jsonObj.getString("endDate"));

							// Every event goes into the all-events list, and an event owned by the
							// user also goes into the own list as the same GetterSetter object.
							// With three events and one owned, the lists hold 3 and 1.
							if(getset.getStrUid().equals(GeneralValues.get_user_id(this)))
							{
								Globals.arrMyEventInfo.add(getset);
							}
							
							Globals.arrEventInfo.add(getset);
						}
						
						txtNoevents.setVisibility(View.GONE);
						adapter = new EventsAdapter(this, "Event", Globals.arrEventInfo);
						lv_eventslist.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						
						// adapter1 is created only when the user owns at least one event.
						if(Globals.arrMyEventInfo.size()>0)
						{
							adapter1 = new EventsAdapter(this, "Event", Globals.arrMyEventInfo);
							events_mylist.setAdapter(adapter1);	
							adapter.notifyDataSetChanged();
						}
					}else
					{
						txtNoevents.setVisibility(View.VISIBLE);
					}
				}else
				{
					// Any reply whose "status" is not "true" shows this message.
					CommonUtilities.showMessage("Please Check Internet Connection.", Event.this);
				}
			} catch (JSONException e) 
			{
				e.printStackTrace();
			} finally
			{
				// However the reply ended, the lists shown over both are told of their rows.
				if (adapter != null) adapter.notifyDataSetChanged();
				if (adapter1 != null) adapter1.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPostError(int id, int error) {
		
	}
}
