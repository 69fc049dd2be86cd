/*
 * Runs the search screen: the user sets filters (looking-for, account type, age range, distance,
 * location, online-only) in a popup, and they are posted to the server's quickSearch endpoint
 * through MainAsyncTask. Results come back in onPostSuccess, are appended to arrSearch and shown
 * in lv_users; onScroll asks for the next page through GetPagginationCalled once the list has
 * grown and the user nears its end. Both request paths rebuild the shared Globals.nameValuePairs
 * from the current field values before each call. The location box gets suggestions from the
 * SearchAddress background task, which queries the Google Places autocomplete service.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnozo.adapter.FriendsAroundMeSearchAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements View.OnClickListener,AbsListView.OnScrollListener,View.OnTouchListener,MainAsynListener<String>,CompoundButton.OnCheckedChangeListener{
	EditText edtFrom,edtTo,edtmiles;
	RelativeLayout rlPopup,relLayout1,relLayout2;
	AutoCompleteTextView edt_loc;
	CheckBox chkonline;
	String spGender;
	GetterSetter getset;
	ActionBar actionBar;
	/**
	 * Parity counter for the filter popup. Starting at -1, the first Filter tap makes it 0 (even)
	 * and shows the popup, and the next makes it 1 and hides it. Each other path that hides the
	 * popup also increments it, so the following Filter tap lands on the showing branch again.
	 */
	int cntPopup=-1;
	/**
	 * strLook holds the match_sex code chosen in onClick; message holds the server's last message
	 * text.
	 */
	String strLook = "",message;
	Spinner sp_gender, sp_look;
	ImageView imgLeft,imgRight;
	TextView txtTitle,txtRightTitle;
	static SlidingMenu menu;
	Button btnFilter,btnBack,btnSearch;
	ListView lv_users;
	boolean isListSet;
	String searchstring;
	/**
	 * Page number sent as "page". A new search resets it to 1, and each paging request increments
	 * it before sending.
	 */
	int pagging_count = 1;
	/**
	 * onScroll fires the next page once no more than this many rows lie beyond the visible ones.
	 * For example, with 20 rows, 8 visible and the first at 9, 20-8=12 <= 9+3, so it fires.
	 */
	private int visibleThreshold = 3;
    private int currentPage = 1;
    /**
     * Row count seen when the last page arrived. onScroll compares it to the current count to tell
     * that a requested page has landed.
     */
    private int previousTotal = 0;
    /**
     * True while a page request is outstanding. It starts true, so nothing is requested until the
     * first results fill the list.
     */
    private boolean loading = true;
    int max_page_count = 1;
	ArrayAdapter<String> adapter1;
	ArrayList<String> arr_places;
	/**
	 * arrSearch accumulates every loaded page and backs the list adapter; listPersonSearch
	 * receives applySearch's filtered copies.
	 */
	ArrayList<GetterSetter> arrSearch,listPersonSearch;
	
	FriendsAroundMeSearchAdapter adapter;
	
	String str_json;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.search);
		// Must run before the listeners below, since it assigns lv_users, edt_loc and edtFrom and
		// creates arrSearch.
		getIDs();

		lv_users.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes arrSearch directly because the adapter was built over that
				// same list. The chosen user's id goes into a shared Globals field before the
				// profile screen starts.
				Globals.strOtherUserID=arrSearch.get(position).getStrEid();					
				Globals.intent=new Intent(SearchActivity.this, OtherProfileDetails_Frag.class);
				startActivity(Globals.intent);
			}
		});
		
		edt_loc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of characters just inserted. Typing one at a time gives 1,
				// so each keystroke triggers a lookup, as do pastes of 4 or 7 characters. A 2- or
				// 3-character paste does not, and deletions (count 0) never do.
				if(count % 3 == 1)
				{
					searchstring = s.toString();
					// Spaces are removed before the lookup, so "New York" is queried as "NewYork".
					searchstring = searchstring.replace(" ", "");
					searchstring.trim();
					if(CommonUtilities.getConnectivityStatus(SearchActivity.this))
						new SearchAddress().execute();
					else
						CommonUtilities.openInternetDialog(SearchActivity.this);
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
		
		edtFrom.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When the minimum age reaches two characters, e.g. after typing "2" then "5",
				// focus jumps to the maximum age box. Deleting from three characters down to two
				// also triggers it.
				if(s.length() == 2)
				{
					edtTo.requestFocus();
	            	edtTo.findFocus();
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

	/**
	 * Copies each arrSearch entry whose lower-cased username contains the lower-cased s into fresh
	 * GetterSetter objects in listPersonSearch, setting isListSet once anything matches. Locale.US
	 * keeps the case folding independent of the device language. An empty s matches every entry,
	 * because contains("") is true.
	 */
	protected void applySearch(String s) {
		listPersonSearch.clear();
		for(int i=0;i<arrSearch.size();i++)
		{
			getset=new GetterSetter();
			String strName=arrSearch.get(i).getStrUsername().toLowerCase(
					Locale.US);
			if (strName
					.contains(s.toLowerCase(Locale.US))) {
				
				getset.setStrEid(arrSearch.get(i).getStrEid());
				getset.setStrimgUrl(arrSearch.get(i).getStrimgUrl());
				getset.setStrLocation(arrSearch.get(i).getStrLocation());
				getset.setStrUsername(arrSearch.get(i).getStrUsername());
				getset.setStrOnline(arrSearch.get(i).getStrOnline());
				getset.setStrAge(arrSearch.get(i).getStrAge());
				
				listPersonSearch.add(getset);
				isListSet = true;
			}
		}
		
	}
	private void getIDs() {
		// The right image resource is 0, so setBackgroundResource clears that slot's background.
		actionbarImplement("Search" , "", R.drawable.menu, 0);
		
		lv_users = (ListView) findViewById(R.id.searchuserlist);

		rlPopup=(RelativeLayout)findViewById(R.id.rlPopup);
		// The popup starts hidden, which matches cntPopup's starting value of -1.
		rlPopup.setVisibility(View.GONE);
		sp_gender = (Spinner) findViewById(R.id.sp_gender);
		sp_look = (Spinner) findViewById(R.id.sp_look);
		edtFrom = (EditText)findViewById(R.id.edtFrom); 
		edtTo = (EditText)findViewById(R.id.edtTo);
		edtmiles=(EditText)findViewById(R.id.edtmiles);
		edt_loc=(AutoCompleteTextView)findViewById(R.id.edt_loc);
		btnSearch=(Button)findViewById(R.id.btnSearch);
		chkonline=(CheckBox)findViewById(R.id.chkonline);
		
		btnFilter=(Button)findViewById(R.id.btnFilter);
		btnBack=(Button)findViewById(R.id.btnBack);
		
		btnFilter.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		
		lv_users.setOnScrollListener(this);
		sp_look.setSelection(0);
		sp_gender.setSelection(0);
		// sp_gender is filled from arrAccount and sp_look from arrGender. Their item positions are
		// what onClick maps to the request codes.
		setAdapter_With_Position_Spinner(sp_gender, getResources().getStringArray(R.array.arrAccount));
		setAdapter_With_Position_Spinner(sp_look, getResources().getStringArray(R.array.arrGender));
		
		arr_places=new ArrayList<String>();
		arrSearch = new ArrayList<GetterSetter>();
		listPersonSearch=new ArrayList<GetterSetter>();
		
		// menu is static, so the sliding menu built here is shared by every instance of this
		// screen.
		menu = CommonUtilities.setSlidingMenu(this);
		new SlideMenuFunctions(menu, SearchActivity.this);
		
	}
	
	
	public void actionbarImplement(String strTitle , String strRighttTitle , Integer leftImage , Integer righttImage){
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		relLayout1 = (RelativeLayout)actionBar.findViewById(R.id.relLayout1);
		relLayout2 = (RelativeLayout)actionBar.findViewById(R.id.relLayout2);
		txtTitle = (TextView)actionBar.findViewById(R.id.txtTitle);
		txtRightTitle = (TextView)actionBar.findViewById(R.id.txtRightTitle);
		imgLeft = (ImageView)actionBar.findViewById(R.id.img1ActionBar);
		imgRight = (ImageView)actionBar.findViewById(R.id.img2ActionBar);
		
		txtTitle.setText(strTitle);
		txtRightTitle.setText(strRighttTitle);	
		imgLeft.setBackgroundResource(leftImage);
		imgRight.setBackgroundResource(righttImage);
		
		relLayout1.setOnClickListener(this);
		relLayout2.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The branches are separate ifs, but a view can match at most one of them.
		if(v==relLayout1)
		{
			menu.showMenu();
			CommonUtilities.hideKeyboard(SearchActivity.this, edtTo);
			CommonUtilities.hideKeyboard(SearchActivity.this, edtmiles);
			CommonUtilities.hideKeyboard(SearchActivity.this,edtFrom);
			// The keyboard is dismissed from each text field, since any of them may hold focus
			// when the menu opens.
			CommonUtilities.hideKeyboard(SearchActivity.this, edt_loc);
			
		}
		if(v==btnFilter)
		{
			
			cntPopup++;
			if (cntPopup % 2 == 0) {

				findViewById(R.id.rlPopup1).setClickable(true);
				rlPopup.setVisibility(View.VISIBLE);

			} else {

				rlPopup.setVisibility(View.GONE);
			}
			
		}
		if(v==btnSearch)
		{
			// Position 0 of sp_look counts as no choice, so the search is refused until one is
			// picked.
			if(sp_look.getSelectedItemPosition()==0)
				CommonUtilities.showMessage("Please select the Looking For!",SearchActivity.this);
			else{
				if(VeriftyCredentials())
			    {
			    	
			    	// Account type mapping: position 1 sends "2", position 2 sends "1", and
			    	// anything else sends "all".
			    	if(sp_gender.getSelectedItemPosition()==1)
			    		spGender="2";
			    	else if(sp_gender.getSelectedItemPosition()==2)
			    		spGender="1";
			    	else
			    		spGender="all";
			    	// Position 0 was rejected above, so position 1 (match_sex "4", account "2") or
			    	// 2 (match_sex "8", account "1") normally applies here, overriding the
			    	// sp_gender mapping. Any higher position keeps the sp_gender value and leaves
			    	// strLook unchanged.
			    	if(sp_look.getSelectedItemPosition()==0)
			    	{
			    		strLook="4";
			    		spGender="2";
			    	}
			    	else if(sp_look.getSelectedItemPosition()==1)
			    	{
			    		strLook="4";
			    		spGender="2";
			    	}
			    	
			    	else if(sp_look.getSelectedItemPosition()==2)
			    	{
			    		strLook="8";
			    		spGender="1";
			    	}
			    	
			    	cntPopup++;
					rlPopup.setVisibility(View.GONE);
					if (CommonUtilities.getConnectivityStatus(this)) {
						// A new search empties the results and notifies the adapter, so the old
						// rows disappear at once. It also rewinds paging so the request asks for
						// page 1 and previousTotal matches the empty list.
						arrSearch.clear();
						if (adapter != null) adapter.notifyDataSetChanged();
						previousTotal=0;
						pagging_count = 1;
						
	    				// A fresh parameter list per request. GetPagginationCalled rebuilds the
	    				// same keys from the fields' current text, so edits made after searching
	    				// also shape later pages.
	    				Globals.nameValuePairs = new ArrayList<NameValuePair>();
	    				Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id(SearchActivity.this)));
	    				Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
	    				Globals.nameValuePairs.add(new BasicNameValuePair("location", edt_loc.getText().toString().trim()));
	    	    		Globals.nameValuePairs.add(new BasicNameValuePair("match_sex", strLook));
	    	    		Globals.nameValuePairs.add(new BasicNameValuePair("accountType", spGender));
	    	    		Globals.nameValuePairs.add(new BasicNameValuePair("miles_from", edtmiles.getText().toString().trim()));
	    	    		if(chkonline.isChecked())
	    	    		Globals.nameValuePairs.add(new BasicNameValuePair("online", "1"));
	    	    		else
	    	    			Globals.nameValuePairs.add(new BasicNameValuePair("online", "0"));
	    	    		Globals.nameValuePairs.add(new BasicNameValuePair("age_min", edtFrom.getText().toString().trim()));
	    	    		Globals.nameValuePairs.add(new BasicNameValuePair("age_max", edtTo.getText().toString().trim()));
	    	    		Globals.nameValuePairs.add(new BasicNameValuePair("with_photo", "1"));	    	    		
	    	    		Globals.nameValuePairs.add(new BasicNameValuePair("page", pagging_count+""));
	    	    		
						MainAsyncTask task = new MainAsyncTask(
								SearchActivity.this, Globals.URL
										+ "quickSearch", 100, this, true,
										Globals.nameValuePairs, null);
						task.execute();
					} else {
						CommonUtilities.openInternetDialog(SearchActivity.this);
					}
			    	
			    	
			    }
				
			}
			
		}
		// The popup's own back button hides it, advances the parity counter and restores the
		// Filter label that onPostSuccess changed.
		if(v==btnBack)
		{
			cntPopup++;
			rlPopup.setVisibility(View.GONE);
			btnFilter.setText("FILTER SEARCH");
		}
		
		
	}
	
	/**
	 * Only the location is required: blank or whitespace-only text sets an error on the field and
	 * returns false. Ages and miles are sent as typed.
	 */
	public Boolean VeriftyCredentials() {
		Boolean chk = true;
		if (edt_loc.getText().toString().trim().equalsIgnoreCase("")) {
			edt_loc.setError("Enter location");
			edt_loc.findFocus();
			chk = false;
		} 
	
		return chk;
	}
	public void setAdapter_With_Position_Spinner(Spinner sp, String[] str) {
		ArrayAdapter<String> arrSpin = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, R.id.txtSpinner, str);
		sp.setAdapter(arrSpin);

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	@Override
	public void onBackPressed()
	{
		// The first Back press closes an open filter popup. Only when it is already hidden does
		// Back go home and finish the screen.
		if(rlPopup.getVisibility() == View.VISIBLE)
		{
			cntPopup++;
			rlPopup.setVisibility(View.GONE);
			btnFilter.setText("FILTER SEARCH");
		}
		else
		{
			Globals.Home(SearchActivity.this);
			super.onBackPressed();	
		}
		
	}
	/**
	 * Parses the quickSearch reply, reading status and message. On "true", each element of data is
	 * appended to arrSearch, so successive pages accumulate, and the list adapter is rebuilt over
	 * the whole list.
	 */
	@Override
	public void onPostSuccess(String JsonString, int FunctionType,
			boolean isSuccess) {
		try {
			if (isSuccess) {
				if (JsonString != null) {
					Log.d("SEARCH RESULT",JsonString.toString());
					Globals.jsonObj = new JSONObject(JsonString);
					String st_status = Globals.jsonObj.getString("status");
					message = Globals.jsonObj.getString("message");
					if (st_status.equalsIgnoreCase("true")) {
						Globals.jsonArr=Globals.jsonObj.getJSONArray("data");
						// isNull(0) is also true for an empty array, so a page with no rows shows
						// the "no user" text instead. Rows from earlier pages stay in arrSearch.
						if(!Globals.jsonArr.isNull(0))
						{
							for(int i=0;i<Globals.jsonArr.length();i++)
							{
								Globals.jsonObj=Globals.jsonArr.getJSONObject(i);
								getset=new GetterSetter();
								 getset.setStrEid(Globals.jsonObj.getString("userId"));
								 // A blank or JSON-null username is displayed as "Anonymous".
								 if(!Globals.jsonObj.getString("username").equals("") && !Globals.jsonObj.isNull("username"))
								 
								 getset.setStrUsername(Globals.jsonObj.getString("username"));
								 else
									 getset.setStrUsername("Anonymous");
								 // A null avatar becomes an empty URL string.
								 if(!Globals.jsonObj.isNull("avatar"))
								 getset.setStrimgUrl(Globals.jsonObj.getString("avatar"));
								 else
									 getset.setStrimgUrl("");
								 	getset.setStrLocation(Globals.jsonObj.getString("location"));
									
									// The age is derived from the birthdate string. A
									// ParseException from that conversion ends this pass and is
									// caught below.
									getset.setStrAge(CommonUtilities.getAge(Globals.jsonObj.getString("birthdate")));
									getset.setStrOnline(Globals.jsonObj.getString("online"));
									arrSearch.add(getset);
									
							}
							
							btnFilter.setText("BACK TO SEARCH FILTER");
							
							findViewById(R.id.txtNouser).setVisibility(View.GONE);
							adapter=new FriendsAroundMeSearchAdapter(SearchActivity.this,arrSearch);
							lv_users.setAdapter(adapter);
							// previousTotal still holds the row count before this page arrived, so
							// the list returns to the last old row. For example, 20 rows plus a
							// new page of 20 selects index 19.
							lv_users.setSelection(previousTotal - 1);
						}
						else
						{
							findViewById(R.id.txtNouser).setVisibility(View.VISIBLE);
						}  
					}
					else
					{
						CommonUtilities.showMessage(message, SearchActivity.this);
					}
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostError(int FunctionType, int ResponseCode) {
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
	
	private void GetPagginationCalled() {

		if (CommonUtilities.getConnectivityStatus(SearchActivity.this)) {
			// The page number advances before the request, so the first scroll-triggered call asks
			// for page 2.
			pagging_count++;
			Globals.nameValuePairs=new ArrayList<NameValuePair>();
			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id(SearchActivity.this)));
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
					Globals.strSecureKey));
			Globals.nameValuePairs.add(new BasicNameValuePair("location",
					edt_loc.getText().toString().trim()));
    		Globals.nameValuePairs.add(new BasicNameValuePair("match_sex", strLook));
    		Globals.nameValuePairs.add(new BasicNameValuePair("accountType", spGender));
    		Globals.nameValuePairs.add(new BasicNameValuePair("miles_from", edtmiles.getText().toString().trim()));
    		if(chkonline.isChecked())
    		Globals.nameValuePairs.add(new BasicNameValuePair("online", "1"));
    		else
    			Globals.nameValuePairs.add(new BasicNameValuePair("online", "0"));
    		Globals.nameValuePairs.add(new BasicNameValuePair("age_min", edtFrom.getText().toString().trim()));
    		Globals.nameValuePairs.add(new BasicNameValuePair("age_max", edtTo.getText().toString().trim()));
    		Globals.nameValuePairs.add(new BasicNameValuePair("with_photo", "1"));	    	    		
    		Globals.nameValuePairs.add(new BasicNameValuePair("page", pagging_count+""));
			MainAsyncTask task = new MainAsyncTask(SearchActivity.this, Globals.URL
					+ "quickSearch", 100, this, true,Globals.nameValuePairs, null);
			task.execute();
		} else {
			CommonUtilities.openInternetDialog(SearchActivity.this);
		}

	
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// After a request, loading stays true until the row count exceeds previousTotal, meaning
		// the new page has landed. This stops repeated scroll events from firing duplicate
		// requests. If a page adds no rows, the count never grows, and no further pages are
		// requested.
		if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Near the end of the list: request the next page
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
        	Log.d("WS CALLED", "WS CALLED");
        	GetPagginationCalled();
        	
            // Set right after sending, so the next onScroll calls wait for this page.
            loading = true;
            
        }
		
	}
	/**
	 * Fetches place suggestions for searchstring off the main thread, then loads them into the
	 * location box's dropdown.
	 */
	class SearchAddress extends AsyncTask<String, String, ArrayList<String>>{

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// Each lookup fills a list of its own, so one lookup never fills the list another is
			// showing.
			ArrayList<String> arr_places = new ArrayList<String>();
			try
			{
			    DefaultHttpClient httpclient = new DefaultHttpClient();
					// searchstring is URL-encoded as UTF-8 and the query is limited to geocode
					// results.
					HttpPost httppost = new HttpPost("https://maps.googleapis.com/maps/api/place/autocomplete/json?input="+URLEncoder.encode(searchstring, "UTF-8")+"&types=geocode&language=En&key=YOUR_API_KEY");
					 
					// Making HTTP Request
						HttpResponse response = httpclient.execute(httppost);
				    
				    HttpEntity entitiy = response.getEntity();
				    InputStream is = entitiy.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					// The whole response body is read line by line into one string before parsing.
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
					is.close();
					str_json = sb.toString();
					
					Log.e("places result", str_json);
					

					JSONObject json = new JSONObject(str_json);
					JSONArray predictions = json.getJSONArray("predictions");
					for(int i=0; i < predictions.length(); i++) {
						// Each prediction's "description" text becomes one suggestion entry.
						String cities = predictions.getJSONObject(i).getString("description");
						arr_places.add(cities);
						Log.e("places", cities);
					}
			
			}
			catch(Exception e)
			{
				
			}
			// Any exception is swallowed, so this returns whatever this lookup collected,
			// possibly nothing.
			return arr_places;
			
			
		}
		
		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// A new adapter is built for each result, replacing earlier suggestions rather than
			// merging them. When lookups overlap, whichever finishes last is the one shown.
			adapter1 = new ArrayAdapter<String>(getApplicationContext(),R.layout.places_custom,R.id.text1);
			edt_loc.setAdapter(adapter1);
			for(String item:result)
			{
				adapter1.add(item);
				adapter1.notifyDataSetChanged();
				
			}
			super.onPostExecute(result);
			// The items have been copied into the adapter before the list is cleared.
			arr_places.clear();
		}	
	}
	
}
