/*
 * Shows the signed-in user's newsfeed in an expandable list, lets the user post a text status or
 * start an image, video or link post, and fetches further feed pages as the list nears its end.
 * Every server call goes through MainAsyncTask with this activity as listener, and the shared flag
 * field tells onPostSuccess how to read the reply: 1 for a feed page, 2 for a status post, 3 and 4
 * for the two chained cycle-count lookups. onResume starts a page-1 reload only when
 * Globals.feedCount turns even and boolFeed is false, and onPause decides whether boolFeed is
 * cleared for the next resume. Each feed item is parsed into a GetterSetter row carrying its own
 * comment list, appended to arrNews, and shown through a freshly built ExpandableListAdapter. The
 * pagination fields are reset on each full reload and advanced by onScroll.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.content.pm.ApplicationInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnozo.adapter.ExpandableListAdapter;
import com.obnozo.adapter.FeedCommentAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetsetPaypal;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.yrkfgo.assxqx4.AdConfig;
import com.yrkfgo.assxqx4.AdListener;
import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as click, touch, scroll, ad and network listener, so every callback below
 * runs on this activity and shares its fields.
 */
public class Home_Newsfeed extends Activity implements OnClickListener,AdListener,OnScrollListener,OnItemClickListener,OnTouchListener,MainAsynListener<String>
{
	RelativeLayout layout,relLayout2,rel_menu,rel_left;
	EditText mind_post;
	ImageView menu_news,camera,add_link,add_video_url,add_event,latest_update,menu_newsfeed;
	Button btn_post;
	/**
	 * Scratch cursor into nested JSON objects while parsing; each branch of the feed parser
	 * overwrites it several times per item.
	 */
	JSONObject json;
	TextView txtSave_or_Edit,header_title;
	/**
	 * strCheckFeed holds the code "1" to "8" of the last recognized feed item; it is only assigned
	 * on a match and never cleared, so it keeps its value across replies.
	 */
	String image_path, strEntityType = "",strCheckFeed = "",imageurl,strformat = "",timeStamp = "";
	/**
	 * Set when a reload is started; further reloads are blocked until onPause or a successful post
	 * sets it back to false.
	 */
	boolean boolFeed = false;
	/**
	 * Code of the request most recently started, read by onPostSuccess to choose how to parse the
	 * reply: 1 feed page, 2 status post, 3 text cycle count, 4 video cycle count.
	 */
	int flag = 0;
	Uri selectedImage,imageUri;
	MenuActionBar menuactionbar;
	/**
	 * Time in milliseconds of the last back press; static, so it lives as long as the class does
	 * rather than one activity instance.
	 */
	private static long back_pressed;	
	GetterSetter getset,getsetC;
	GetsetPaypal getsetPaypal;
	/**
	 * Replaced with a new empty list every time getIDs runs.
	 */
	public static ArrayList<ArrayList<GetterSetter>> arrComments;
	/**
	 * arrNews is the adapter's backing list of feed rows; arrgetComments is rebuilt for each
	 * parsed item so each row owns its own comment list.
	 */
	ArrayList<GetterSetter> arrNews,arrgetComments;
	/**
	 * Set to true once a camera or gallery image has been prepared and handed to ViewPicture.
	 */
	Boolean boolImageFeed = false;
	/**
	 * Sliding side menu, rebuilt on each logged-in resume and opened from the action bar's left
	 * button.
	 */
	static SlidingMenu menu;
	SlideMenuFunctions menu_slide;
	File file;
	private Main main;
	ExpandableListView ex_list;
	ExpandableListAdapter adapter;
	FeedCommentAdapter adapterfeed;
	InputMethodManager imm;
	
	
	// Pagination
	boolean pagging_flag = false;
	/**
	 * Number of the last feed page requested: onResume sets it to 1 and GetPagginationCalled
	 * increments it before each further request.
	 */
	int pagging_count = 1;
	
	/**
	 * How many rows from the end of the list trigger the next page request in onScroll.
	 */
	private int visibleThreshold = 3;
    private int currentPage = 1;
    /**
     * List item count recorded when the last page arrived; loading stays true until the list grows
     * past it.
     */
    private int previousTotal = 0;
    /**
     * True while a page is awaited, starting true so the first onScroll only records the initial
     * count instead of requesting page 2 on an empty list.
     */
    private boolean loading = true;
    
    /**
     * Passed to AdConfig before the layout is set.
     */
    private boolean enableCaching = false;
    
    AdView adView;
    SimpleDateFormat sdf;
    
    String[] lang = {"ENGLISH", "FRENCH", "SPANISH", "CHINESE", "JAPANESE", "TURKISH", "RUSSIAN", "ARABIC", "ITALIAN",
            "GERMAN", "KOREAN", "PORTUGUESE"};
    
    @Override
    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features, or the call
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The app id resource is parsed as an int, so a non-numeric value throws here, outside the
		// try below.
		AdConfig.setAppId(Integer.parseInt(getResources().getString(R.string.ad_appID)));
		AdConfig.setApiKey(getResources().getString((R.string.ad_apiKEY)));
		
		// Ad events come back to this activity; every ad callback at the end of the class is
		// empty.
		AdConfig.setAdListener(this);
		AdConfig.setCachingEnabled(enableCaching);
		AdConfig.setTestMode(false);
		
		// Inflating the layout must come before getIDs, whose findViewById lookups return null
		// without it.
		setContentView(R.layout.newsfeed);
		
		getIDs();
		
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Turns on WebView remote debugging only when the app's debuggable flag is set;
				// the method exists only from API 19, hence the version check.
				WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}
			
			try{
				// Caching is switched off again in its own try so that a failure here does not
				// skip the banner setup that follows.
				AdConfig.setCachingEnabled(false);
				}catch(Exception e){e.printStackTrace();}
			
			// The banner is added to this container, so it has to be found before DynamicBannerAd
			// runs.
			layout=(RelativeLayout) findViewById(R.id.mainlinlayout);
			
			//banner Ad
			DynamicBannerAd();
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * Group Click Listener
		 */
		ex_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
		{
	        @Override
	        public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id)
	        {
	            return false;
	        }
	    });
		/**
		 * Group Expand  Listener
		 */
		ex_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() 
		{				
			@Override
			public void onGroupExpand(int groupPosition) 
			{
			Log.d("CLICK", groupPosition + "");				
			}
		});
		/**
		 * Group Collapse Listener
		 */
		ex_list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
		{
			
			@Override
			public void onGroupCollapse(int groupPosition) 
			{
				Log.d("CLICK", groupPosition + "");
			}
		});
		/**
		 * Child Click Listener
		 */
		ex_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			       
           @Override
           public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition,long id)
           {
               return false;
           }
       });
		
		
	}

	/**
	 * Binds views and listeners and creates the feed lists; it must run once before onResume,
	 * which clears arrNews and reads ex_list.
	 */
	private void getIDs() 
	{
		// for calling action bar
		actionbarImplement("Newsfeed", "", R.drawable.menu, 0);
		
		menu_news = (ImageView) findViewById(R.id.menu_newsfeed);
		camera = (ImageView) findViewById(R.id.camera);
		add_link = (ImageView) findViewById(R.id.add_link);
		add_video_url = (ImageView) findViewById(R.id.add_video_url);
		btn_post = (Button) findViewById(R.id.btn_post);
		latest_update = (ImageView) findViewById(R.id.latest_update);
		
		mind_post = (EditText) findViewById(R.id.mind_post);
		// The cursor stays hidden until the first touch, when onTouch makes it visible.
		mind_post.setOnTouchListener(this);
		mind_post.setCursorVisible(false);
		 ex_list = (ExpandableListView) findViewById(R.id.user_list);
		
		// Both lists start empty here; the feed parser appends to arrNews and the adapter is built
		// over this same list object.
		arrNews = new ArrayList<GetterSetter>();
		arrComments = new ArrayList<ArrayList<GetterSetter>>();
		
		camera.setOnClickListener(this);
		add_link.setOnClickListener(this);
		add_video_url.setOnClickListener(this);
		btn_post.setOnClickListener(this);
		
		// Scroll events drive pagination through onScroll.
		ex_list.setOnScrollListener(this);
		
	}

	/**
	 * Sets up the custom action bar inside MenuActionBar: hides the right-hand text and
	 * relLayout2, shows the add_event icon and applies the given title and images; getIDs passes 0
	 * as rtImage, which removes add_event's background.
	 */
	public void actionbarImplement(String title, String rtTitle, Integer lftImage, Integer rtImage) 
	{    	
    	
    	menuactionbar 			= (MenuActionBar) findViewById(R.id.menuactionbar);
    	header_title  			= (TextView) menuactionbar.findViewById(R.id.header_title);
        txtSave_or_Edit  		= (TextView) menuactionbar.findViewById(R.id.txtSave_or_Edit);
        menu_newsfeed   		= (ImageView) menuactionbar.findViewById(R.id.menu_newsfeed);
        add_event 				= (ImageView) menuactionbar.findViewById(R.id.add_event);
        rel_left 				= (RelativeLayout) menuactionbar.findViewById(R.id.rel_left);
        relLayout2 				= (RelativeLayout) menuactionbar.findViewById(R.id.relLayout2);
                    
        relLayout2.setVisibility(View.GONE);  
        txtSave_or_Edit.setVisibility(View.GONE);
        add_event.setVisibility(View.VISIBLE);
    	
    	header_title.setText(title);
    	txtSave_or_Edit.setText(rtTitle);
    	menu_newsfeed.setBackgroundResource(lftImage);
    	add_event.setBackgroundResource(rtImage);
        

        // The left area opens the sliding menu through onClick.
        rel_left.setOnClickListener(this);
	}
	
	@Override
	public void onResume() 
	{		
		super.onResume();
		
		/**
		 * Restoring scroll position of the list
		 */
		try {
			if (ex_list != null)
			{
				// Restores the flat position saved in onPause; it is 0 before the first pause,
				// which keeps the list at the top.
				ex_list.setSelection(first_pos_all);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A logged-out user is sent to MainActivity with NEW_TASK and CLEAR_TOP; nothing else in
		// onResume runs in that case.
		if (!GeneralValues.get_loginbool(Home_Newsfeed.this))
		{
			Globals.intent = new Intent(Home_Newsfeed.this, MainActivity.class);
			Globals.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(Globals.intent);
		}
		else
		{				
			try 
			{
				// The sliding menu and its name label are rebuilt on every logged-in resume, so
				// the menu shows the current user name.
				menu = CommonUtilities.setSlidingMenu(Home_Newsfeed.this);
				menu_slide = new SlideMenuFunctions(menu, Home_Newsfeed.this);
					
				menu_slide.txtName.setText(GeneralValues.get_user_name(Home_Newsfeed.this));

				GeneralValues.get_user_image(Home_Newsfeed.this).equals("");
				
				// A reload happens only on even counts; for example, a count of 1 becomes 2 and
				// reloads, then the next resume makes 3 and keeps the list as it is.
				Globals.feedCount++;
				if (Globals.feedCount % 2 == 0 && !boolFeed)
				{
					boolFeed = true;
					if (CommonUtilities.getConnectivityStatus(Home_Newsfeed.this))
					{
						Globals.nameValuePairs = new ArrayList<NameValuePair>();					
						Globals.nameValuePairs.add(new BasicNameValuePair("userId",GeneralValues.get_user_id(Home_Newsfeed.this)));
						// Each page asks for 50 items; GetPagginationCalled uses the same size for
						// later pages.
						Globals.nameValuePairs.add(new BasicNameValuePair("items_per_page", "50"));
						Globals.nameValuePairs.add(new BasicNameValuePair("page", "1"));
						Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));	
						
						// The reply to the request below is parsed as a feed page by
						// onPostSuccess.
						flag = 1;
						// A full reload starts from an empty list and page 1, so later pages
						// append after it; the scroll state starts again as for page 1.
						arrNews.clear();
						if (adapter != null) adapter.notifyDataSetChanged();
						pagging_count = 1;
						previousTotal = 0;
						loading = true;
						// The reply arrives in onPostSuccess with flag 1; nothing else happens
						// here.
						new MainAsyncTask(Home_Newsfeed.this,Globals.URL+ "getNewsfeed",100, Home_Newsfeed.this, true,Globals.nameValuePairs, null).execute();					
						
					}
					else
					{
						// Offline: only a dialog is shown, and boolFeed stays true, so the next
						// resume does not retry until onPause clears it.
						CommonUtilities.openInternetDialog(Home_Newsfeed.this);
					}
				}
				
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		
	}
		
	@Override
	public void onClick(View v) 
	{
		
		// Dispatches on the tapped view's id; only the action bar's left area and the four post
		// controls have this listener.
		switch (v.getId()) 
		{
			case R.id.rel_left:			
				// The keyboard is hidden before the menu slides open so it does not cover the
				// menu.
				imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mind_post.getWindowToken(), 0);
				
				menu.showMenu();
				
				break;
			
			case R.id.btn_post:
				
				imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mind_post.getWindowToken(), 0);				
				
				if (CommonUtilities.getConnectivityStatus(Home_Newsfeed.this))
				{
					try 
					{
						// Whitespace-only text counts as empty, so nothing is sent and a prompt is
						// shown instead.
						if (!mind_post.getText().toString().trim().equals(""))
						{
							// The post is sent as a multipart body with user id, trimmed message
							// and secure key; StringBody can throw UnsupportedEncodingException,
							// which the catch below handles.
							Globals.reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
							
							Globals.reqEntity.addPart("userId", new StringBody(GeneralValues.get_user_id(Home_Newsfeed.this)));
							Globals.reqEntity.addPart("message", new StringBody(mind_post.getText().toString().trim()));
							Globals.reqEntity.addPart(Globals.secureKey, new StringBody(Globals.strSecureKey));
	
							// Marks the pending reply as a status post, so onPostSuccess clears
							// the field and reloads the feed on success.
							flag = 2;
							new MainAsyncTask(Home_Newsfeed.this,Globals.URL+ "updateStatusWithAttachment",100, Home_Newsfeed.this, true, null, Globals.reqEntity).execute();
						}
						else
						{
							CommonUtilities.showMessage("Please add some text.", Home_Newsfeed.this);
						}
					} catch (UnsupportedEncodingException e) 
					{
						e.printStackTrace();
					}
				}
				else
				{
					CommonUtilities.openInternetDialog(Home_Newsfeed.this);
				}				
				
				
				break;
				
			case R.id.camera:
				
				// Opens the camera or gallery chooser; the picked image comes back through
				// onActivityResult.
				selectImage();
				
				break;

			case R.id.add_video_url:
				
				// The mode for ViewPicture travels in Globals.strGallery, not as an intent extra,
				// so it must be set before the screen starts.
				Globals.strGallery = "VIDEO";
				Globals.intent = new Intent(Home_Newsfeed.this, ViewPicture.class);
				startActivity(Globals.intent);
				
				break;

			case R.id.add_link:
				
				Globals.strGallery = "LINK";
				Globals.intent = new Intent(Home_Newsfeed.this, ViewPicture.class);
				startActivity(Globals.intent);
				
				break;

			default:
				break;
		}
		
	}
	
	/**
	 * Does nothing; the list uses the group and child listeners set in onCreate.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
	}
	
	@Override
	public void onBackPressed()
	{
		
		// Two back presses within 2000 ms leave the screen; for example, presses at 10,000 ms and
		// 11,500 ms pass because 10,000 + 2000 is later than 11,500, while a single press only
		// shows the prompt.
		if (back_pressed + 2000 > System.currentTimeMillis())
		{
			super.onBackPressed();
			
			// When the user is logged out, finish is also called after the default back handling.
			if (!GeneralValues.get_loginbool(Home_Newsfeed.this))
			{
				finish();
				
			}
		}
		else
		CommonUtilities.showMessage("Press once again to exit!", Home_Newsfeed.this);
		// Runs after either branch, because the else covers only the message, so each press starts
		// a new 2000 ms window.
		back_pressed = System.currentTimeMillis();
		
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Returning false lets the EditText still handle the touch, so focus and the keyboard
		// behave normally.
		mind_post.setCursorVisible(true);
		return false;
	}
	
	
	@Override
	protected void onStart() 
	{		
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	@Override
	protected void onDestroy() 
	{		
		super.onDestroy();
	}

	
	/**
	 * Scroll position saved in onPause: the packed group and child position, and the flat index
	 * that onResume restores.
	 */
	long _pos_all;
	int first_pos_all= 0;
	
	@Override
	protected void onPause() 
	{		
		super.onPause();
		
		/**
		 * Flag For getting back
		 */
		try {
			// A set videoback_flag is consumed and boolFeed kept true, so returning from that
			// screen does not reload; any other pause clears boolFeed so the next even resume
			// reloads.
			if (Globals.videoback_flag == true)
			{
				Globals.videoback_flag = false;
			}
			else
			{
				boolFeed = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/**
		 * Saving scroll position of the list
		 */
		try {
			if (ex_list != null)
			{
				// The first visible flat position is turned into a packed position and back,
				// giving a flat index that setSelection can take in onResume.
				_pos_all = ex_list.getExpandableListPosition(ex_list.getFirstVisiblePosition());
				first_pos_all = ex_list.getFlatListPosition(_pos_all);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) 
	{
		try 
		{
			// Failed requests and null replies fall through with no message and no state change.
			if (isSucess)
			{
				if (result != null)
				{
					// Globals.jsonObj is later reused as the cursor for each feed item, so the
					// top-level reply object is replaced during parsing.
					Globals.jsonObj = new JSONObject(result);
					Log.d("VIRAL : NEWS FEEDS",result.toString());
					// Every reply must carry status; a missing key throws JSONException, caught at
					// the end of this method, and nothing further is done.
					String status = Globals.jsonObj.getString("status");					
					
					if (flag == 1) 
					{
						if (status.equalsIgnoreCase("true"))
						{
							Globals.jsonArr = Globals.jsonObj.getJSONArray("data");
							
							
							// isNull(0) is also true for an empty array, so an empty data array
							// goes to the branch that may show the no-feed text.
							if (!Globals.jsonArr.isNull(0))
							{
								
								for (int i = 0; i < Globals.jsonArr.length(); i++) 
								{
									// Each item gets a fresh comment list, so rows never share
									// comment objects.
									arrgetComments = new ArrayList<GetterSetter>();
									arrgetComments.clear();
									
									Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
									
									 // entityType together with format chooses one of the branches
									 // below; an item matching none of them is skipped and adds no
									 // row.
									 strEntityType = Globals.jsonObj.getString("entityType");
									Log.d("ENTITY TYPE", "VIRAL : " + strEntityType);
									getset = new GetterSetter();
									
									// format and timeStamp are required: if either is missing, the
									// whole reply stops parsing, rows already added stay in
									// arrNews, and the list is not rebuilt until a later reply.
									strformat = Globals.jsonObj.getString("format");
									timeStamp = Globals.jsonObj.getString("timeStamp");
		
									// These three keys are read in their own try so a missing one
									// only leaves that field unset instead of aborting the page.
									try {
										getset.setStrEntitytype(strEntityType);
										getset.setStrentityKey(Globals.jsonObj.getString("entityId"));
										getset.setStrpluginkey(Globals.jsonObj.getString("pluginKey"));
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									 JSONObject job_like = Globals.jsonObj.getJSONObject("like_data");
									
									
									getset.setStrLikescount(job_like.getString("like_count"));
									// Builds the like line from the raw count, for example "3"
									// gives "3 people like this".
									getset.setStrLikemarkup(job_like.getString("like_count") + " people like this");
							        getset.setStrUserlike(job_like.getString("user_like"));   
							        
							        // Friend-add item, code "1": names come from
							        // all_data.string.vars and the avatar and id from
							        // all_data.user_data.
							        if (strEntityType.equals("friend_add") && strformat.equals("empty"))
							        {
							        	Log.e("FRIEND", "FRIEND");
							        	strCheckFeed = "1";
							        	
							        	if (!timeStamp.equals(""))
							        	{
											// The server time is in seconds and is multiplied by
											// 1000 before formatting, for example "1500000000"
											// becomes 1,500,000,000,000 ms.
											timeStamp = CommonUtilities.getTWTimeString(Long.valueOf(timeStamp)*1000);
											getset.setStrStartTime(timeStamp);
										}
							        	else
							        	{
											getset.setStrStartTime("Missing Time");
										}							        	
							        	
							        	//DetailsJSON
							        	json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("string").getJSONObject("vars");
										if (json.getString("name").equals("")) 
										{
											getset.setStrUsername("Anonymous");
										}
										else
										{
											getset.setStrUsername(json.getString("name"));
										}
										
										if (json.getString("requester_name").equals(""))
										{
											getset.setStrOthername("Anonymous");
										}
										else
										{
											getset.setStrOthername(json.getString("requester_name"));
										}
										
										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("user_data");									
										
										// A JSON null read with getString comes back as the text
										// "null", so that text and the empty string are both
										// stored as an empty user id.
										if (json.getString("id") == null || json.getString("id").equals("null") || json.getString("id").equals(""))
										{
											getset.setStrUid("");
										}
										else
										{
											getset.setStrUid(json.getString("id"));
										}
										
										getset.setStrimgUrl(json.getString("avatarUrl"));
										getset.setStrLabel("Friend");
										
										//commentJSON
										JSONArray jarr = Globals.jsonObj.getJSONArray("comment_data");
										
										if (!jarr.isNull(0))
										{
											for (int j = 0; j < jarr.length(); j++)
											{										
												// This local json shadows the json field inside the
												// loop, so the field still points at user_data
												// afterwards.
												JSONObject json = jarr.getJSONObject(j);
												
												getsetC = new GetterSetter();
												
												// Each comment takes id, name and avatar from
												// user_info, plus message and createStamp;
												// createStamp is stored unformatted, unlike the item
												// time.
												getsetC.setStrCommentID(json.getJSONObject("user_info").getString("id"));
												getsetC.setStrCName(json.getJSONObject("user_info").getString("name"));
												getsetC.setStrCImage(json.getJSONObject("user_info").getString("avatarUrl"));
												getsetC.setStrCMessage(json.getString("message"));
												getsetC.setStrTimeStamp(json.getString("createStamp"));
												
												arrgetComments.add(getsetC);
											}
											
											getset.setArrGetset(arrgetComments);
										}
										else
										{
											getset.setArrGetset(null);
										}											
										
										arrNews.add(getset);
							        }							       
							        
							        else if (strEntityType.equals("user-status") && strformat.equals("text"))
							        {
							        	Log.e("POST", "POST");
										strCheckFeed = "2";

										if (!timeStamp.equals("")) 
										{
											timeStamp = CommonUtilities.getTWTimeString(Long.valueOf(timeStamp) * 1000);
											getset.setStrStartTime(timeStamp);
										}
										else
										{
											getset.setStrStartTime("Missing Time");
										}
										
										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("content").getJSONObject("vars");
										
										getset.setStrDesp(json.getString("status"));

										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("user_data");
										
										if (json.getString("id") == null || json.getString("id").equals("null") || json.getString("id").equals(""))
										{											
											getset.setStrUid("");											
										}
										else
										{											
											getset.setStrUid(json.getString("id"));	
										}											
										
										getset.setStrimgUrl(json.getString("avatarUrl"));
										
										if (json.getString("name").equals(""))
										{
											getset.setStrUsername("Anonymous");
										}
										else
										{
											getset.setStrUsername(json.getString("name"));
										}											
										
										getset.setStrLabel("Post");
										
										//commentJSON
										JSONArray jarr = Globals.jsonObj.getJSONArray("comment_data");

										if (!jarr.isNull(0))
										{
											for (int j = 0; j < jarr.length(); j++) {

												JSONObject json = jarr.getJSONObject(j);

												getsetC = new GetterSetter();

												getsetC.setStrCommentID(json.getJSONObject("user_info").getString("id"));
												getsetC.setStrCName(json.getJSONObject("user_info").getString("name"));
												getsetC.setStrCImage(json.getJSONObject("user_info").getString("avatarUrl"));
												getsetC.setStrCMessage(json.getString("message"));
												getsetC.setStrTimeStamp(json.getString("createStamp"));

												arrgetComments.add(getsetC);
											}

											getset.setArrGetset(arrgetComments);
										}
										else
										{
											getset.setArrGetset(null);
										}

										arrNews.add(getset);
							        	
							        }
							        
							        else if (strEntityType.equals("event") && strformat.equals("image_content"))
							        {
							        	Log.e("Event", "Event");
										strCheckFeed = "3";
										
										if (!timeStamp.equals("")) 
										{
											timeStamp = CommonUtilities.getTWTimeString(Long.valueOf(timeStamp) * 1000);
											getset.setStrStartTime(timeStamp);
										}
										else
										{
											getset.setStrStartTime("Missing Time");
										}
										
										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("content").getJSONObject("vars");
										
										getset.setStrTitle(json.getString("title"));

										getset.setStrEid(json.getJSONObject("url").getJSONObject("vars").getString("eventId"));

										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("user_data");
										
										if (json.getString("id") == null || json.getString("id").equals("null") || json.getString("id").equals("")) 
										{
											getset.setStrUid("");
										}
										else
										{
											getset.setStrUid(json.getString("id"));
										}													
										
										getset.setStrimgUrl(json.getString("avatarUrl"));
										
										if (json.getString("name").equals("")) 
										{
											getset.setStrUsername("Anonymous");
										}
										else
										{
											getset.setStrUsername(json.getString("name"));
										}									
										
										getset.setStrLabel("Event");
										//commentJSON
										JSONArray jarr = Globals.jsonObj.getJSONArray("comment_data");

										if (!jarr.isNull(0))
										{
											for (int j = 0; j < jarr.length(); j++) {

												JSONObject json = jarr.getJSONObject(j);

												getsetC = new GetterSetter();

												getsetC.setStrCommentID(json.getJSONObject("user_info").getString("id"));
												getsetC.setStrCName(json.getJSONObject("user_info").getString("name"));
												getsetC.setStrCImage(json.getJSONObject("user_info").getString("avatarUrl"));
												getsetC.setStrCMessage(json.getString("message"));
												getsetC.setStrTimeStamp(json.getString("createStamp"));

												arrgetComments.add(getsetC);
											}

											getset.setArrGetset(arrgetComments);
										}
										else
										{
											getset.setArrGetset(null);
										}

										arrNews.add(getset);
							        	
							        }
							        
							        else if (strEntityType.equals("user-status") && strformat.equals("image"))
							        {

										strCheckFeed = "4";

										if (!timeStamp.equals(""))
										{
											timeStamp = CommonUtilities.getTWTimeString(Long.valueOf(timeStamp) * 1000);
											getset.setStrStartTime(timeStamp);
										}
										else
										{
											getset.setStrStartTime("Missing Time");
										}
										
										json = Globals.jsonObj.getJSONObject("all_data");
										
										getset.setStrTitle(json.getString("contentImage"));
										
										getset.setStrDesp(json.getString("status"));
										getset.setStrLabel("POSTIMAGE");

										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("user_data");
										
										if (json.getString("id") == null || json.getString("id").equals("null") || json.getString("id").equals("")) 
										{
											getset.setStrUid("");
										}
										else
										{
											getset.setStrUid(json.getString("id"));
										}													
										
										getset.setStrimgUrl(json.getString("avatarUrl"));
										
										if (json.getString("name").equals(""))
										{
											getset.setStrUsername("Anonymous");
										}
										else
										{
											getset.setStrUsername(json.getString("name"));
										}									
										
										//commentJSON

										JSONArray jarr = Globals.jsonObj.getJSONArray("comment_data");

										if (!jarr.isNull(0)) 
										{
											for (int j = 0; j < jarr.length(); j++) 
											{
												JSONObject json = jarr.getJSONObject(j);
												getsetC = new GetterSetter();

												getsetC.setStrCommentID(json.getJSONObject("user_info").getString("id"));
												getsetC.setStrCName(json.getJSONObject("user_info").getString("name"));
												getsetC.setStrCImage(json.getJSONObject("user_info").getString("avatarUrl"));
												getsetC.setStrCMessage(json.getString("message"));
												getsetC.setStrTimeStamp(json.getString("createStamp"));

												arrgetComments.add(getsetC);
											}
											getset.setArrGetset(arrgetComments);
										}
										else
										{
											getset.setArrGetset(null);											
										}
										arrNews.add(getset);
							        	
							        }
							      
							        
							        else if (strEntityType.equalsIgnoreCase("user_join") && strformat.equals("empty"))
							        {
							        	strCheckFeed = "5";

										if (!timeStamp.equals("")) 
										{
											timeStamp = CommonUtilities.getTWTimeString(Long.valueOf(timeStamp) * 1000);
											getset.setStrStartTime(timeStamp);
										}
										else
										{
											getset.setStrStartTime("Missing Time");
										}
										
										// The description is read from all_data.string.key; if
										// string is not an object, the catch reads all_data.string
										// as plain text instead.
										try{
											json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("string");
											getset.setStrDesp(json.getString("key"));
										  }catch(Exception e){e.printStackTrace();
										  json = Globals.jsonObj.getJSONObject("all_data");
										  getset.setStrDesp(json.getString("string"));
										  }
										

										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("user_data");
										
										if (json.getString("id") == null || json.getString("id").equals("null") || json.getString("id").equals(""))
										{										
										
											getset.setStrUid("");
										}
										else
										{
											
											getset.setStrUid(json.getString("id"));
										}													
										getset.setStrimgUrl(json.getString("avatarUrl"));
										
										if (json.getString("name").equals("")) 
										{
											getset.setStrUsername("Anonymous");
										}
										else
										{
											getset.setStrUsername(json.getString("name"));
										}									
										
										getset.setStrLabel("User_join");
										//commentJSON
										JSONArray jarr = Globals.jsonObj.getJSONArray("comment_data");

										if (!jarr.isNull(0))
										{
											for (int j = 0; j < jarr.length(); j++) 
											{
												JSONObject json = jarr.getJSONObject(j);

												getsetC = new GetterSetter();

												getsetC.setStrCommentID(json.getJSONObject("user_info").getString("id"));
												getsetC.setStrCName(json.getJSONObject("user_info").getString("name"));
												getsetC.setStrCImage(json.getJSONObject("user_info").getString("avatarUrl"));
												getsetC.setStrCMessage(json.getString("message"));
												getsetC.setStrTimeStamp(json.getString("createStamp"));

												arrgetComments.add(getsetC);
											}
											getset.setArrGetset(arrgetComments);
										}
										else
										{
											getset.setArrGetset(null);											
										}

										arrNews.add(getset);
							        	
							        }
							        
							        else if (strEntityType.equalsIgnoreCase("birthday"))
							        {
							        	strCheckFeed = "6";

										if (!timeStamp.equals("")) 
										{
											timeStamp = CommonUtilities.getTWTimeString(Long.valueOf(timeStamp) * 1000);
											getset.setStrStartTime(timeStamp);
										}
										else
										{
											getset.setStrStartTime("Missing Time");
										}
										
										json = Globals.jsonObj.getJSONObject("all_data");
										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("user_data");									
										if (json.getString("id") == null || json.getString("id").equals("null") || json.getString("id").equals(""))
										{
											getset.setStrUid("");
										}
										else
										{
											getset.setStrUid(json.getString("id"));
										}													
										
										getset.setStrimgUrl(json.getString("avatarUrl"));
										
										if (json.getString("name").equals(""))
										{
											getset.setStrUsername("Anonymous");
										}
										else 
										{
											getset.setStrUsername(json.getString("name"));
										}																	
										
										// Built after the Anonymous substitution, so an empty name
										// gives "It's Anonymous's birthday!".
										getset.setStrDesp("It's " + getset.getStrUsername() + "'s birthday!");
										
										getset.setStrLabel("Birthday");
										//commentJSON
										JSONArray jarr = Globals.jsonObj.getJSONArray("comment_data");

										if (!jarr.isNull(0))
										{
											for (int j = 0; j < jarr.length(); j++) 
											{
												JSONObject json = jarr.getJSONObject(j);

												getsetC = new GetterSetter();

												getsetC.setStrCommentID(json.getJSONObject("user_info").getString("id"));
												getsetC.setStrCName(json.getJSONObject("user_info").getString("name"));
												getsetC.setStrCImage(json.getJSONObject("user_info").getString("avatarUrl"));
												getsetC.setStrCMessage(json.getString("message"));
												getsetC.setStrTimeStamp(json.getString("createStamp"));

												arrgetComments.add(getsetC);
											}

											getset.setArrGetset(arrgetComments);
										}
										else
										{
											getset.setArrGetset(null);											
										}												

										arrNews.add(getset);
							        	
							        }
							        
							        else if (strEntityType.equals("user-status") && strformat.equals("video"))
							        {
										strCheckFeed = "7";

										if (!timeStamp.equals("")) 
										{
											timeStamp = CommonUtilities.getTWTimeString(Long.valueOf(timeStamp) * 1000);
											getset.setStrStartTime(timeStamp);
										}
										else
										{
											getset.setStrStartTime("Missing Time");
										}
										
										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("content").getJSONObject("vars");
										getset.setStrTitle(json.getString("image"));
										
										getset.setStrDesp(json.getString("status"));										
										getset.setStrLabel("video");
										getset.setStrValues(json.getString("frame_url"));
										
										
										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("user_data");
										
										if (json.getString("id") == null || json.getString("id").equals("null") || json.getString("id").equals(""))
										{											
											getset.setStrUid("");											
										}
										else
										{											
											getset.setStrUid(json.getString("id"));	
										}															
										
										getset.setStrimgUrl(json.getString("avatarUrl"));
										
										if (json.getString("name").equals("")) 
										{
											getset.setStrUsername("Anonymous");
										}
										else
										{
											getset.setStrUsername(json.getString("name"));
										}									

										//commentJSON
										JSONArray jarr = Globals.jsonObj.getJSONArray("comment_data");

										if (!jarr.isNull(0))
										{
											for (int j = 0; j < jarr.length(); j++) 
											{
												JSONObject json = jarr.getJSONObject(j);

												getsetC = new GetterSetter();

												getsetC.setStrCommentID(json.getJSONObject("user_info").getString("id"));
												getsetC.setStrCName(json.getJSONObject("user_info").getString("name"));
												getsetC.setStrCImage(json.getJSONObject("user_info").getString("avatarUrl"));
												getsetC.setStrCMessage(json.getString("message"));
												getsetC.setStrTimeStamp(json.getString("createStamp"));
												arrgetComments.add(getsetC);
											}
											getset.setArrGetset(arrgetComments);
										}
										else
										{
											getset.setArrGetset(null);
										}										
										arrNews.add(getset);
							        	
							        }
							        
							        else if (strEntityType.equals("user-status") && strformat.equals("image_content"))
							        {
										strCheckFeed = "8";

										if (!timeStamp.equals("")) 
										{
											timeStamp = CommonUtilities.getTWTimeString(Long.valueOf(timeStamp) * 1000);
											getset.setStrStartTime(timeStamp);
										}
										else 
										{
											getset.setStrStartTime("Missing Time");
										}
										
										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("content").getJSONObject("vars");
										getset.setStrLabel("Website");
										getset.setStrAge(json.getString("url"));
										getset.setStrTitle(json.getString("title"));										
										getset.setStrDesp(json.getString("status"));	
										getset.setStrValues(json.getString("image"));
										
										json = Globals.jsonObj.getJSONObject("all_data").getJSONObject("user_data");
										
										if (json.getString("id") == null || json.getString("id").equals("null") || json.getString("id").equals(""))
										{											
											getset.setStrUid("");											
										}
										else
										{											
											getset.setStrUid(json.getString("id"));	
										}															
										getset.setStrimgUrl(json.getString("avatarUrl"));
										
										
										if (json.getString("name").equals("")) 
										{
											getset.setStrUsername("Anonymous");
										}
										else
										{
											getset.setStrUsername(json.getString("name"));
										}
										
										//commentJSON
										JSONArray jarr = Globals.jsonObj.getJSONArray("comment_data");

										if (!jarr.isNull(0))
										{
											for (int j = 0; j < jarr.length(); j++)
											{
												JSONObject json = jarr.getJSONObject(j);
												getsetC = new GetterSetter();

												getsetC.setStrCommentID(json.getJSONObject("user_info").getString("id"));
												getsetC.setStrCName(json.getJSONObject("user_info").getString("name"));
												getsetC.setStrCImage(json.getJSONObject("user_info").getString("avatarUrl"));
												getsetC.setStrCMessage(json.getString("message"));
												getsetC.setStrTimeStamp(json.getString("createStamp"));
												Log.d("MESSAGE", json.getString("message"));
												arrgetComments.add(getsetC);
											}
											getset.setArrGetset(arrgetComments);
										}
										else
										{
											getset.setArrGetset(null);
										}											

										arrNews.add(getset);
							        	
							        }
							       

								}
								
								
								// Because strCheckFeed is never cleared, this holds once any reply
								// has had a recognized item; it fails only while none has been
								// seen.
								if (strCheckFeed.equals("1") || strCheckFeed.equals("2") || strCheckFeed.equals("3") || strCheckFeed.equals("4")
										|| strCheckFeed.equals("5") || strCheckFeed.equals("6") || strCheckFeed.equals("7") || strCheckFeed.equals("8"))
								{
									

									// The position is read before setAdapter, which resets the
									// list to the top, and restored right after it.
									int first_pos= 0;

									/**
									 * Getting current scroll position of the list
									 */
									try {
										if (ex_list != null) {
											long _pos = ex_list.getExpandableListPosition(ex_list
													.getFirstVisiblePosition());
											first_pos = ex_list
													.getFlatListPosition(_pos);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									try {
										if (arrNews != null) 
										{
											// A new adapter is built over the same arrNews list
											// each time, so earlier pages stay and the new page
											// appears after them.
											adapter = new ExpandableListAdapter(Home_Newsfeed.this, arrNews);
											ex_list.setAdapter(adapter);
											adapter.notifyDataSetChanged();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									try {
										ex_list.setSelection(first_pos);
										Log.d("VIRAL", first_pos + "");
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									
									
									try {
										// Once arrNews holds at least 100 rows, for example two
										// full pages of 50, the text cycle count is requested,
										// which then chains to the video count.
										if (arrNews.size() >= 100)
										{
											GetCycleCOunt("text",3);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									
									// Hidden once any recognized item has been shown.
									findViewById(R.id.txtNoFeed).setVisibility(View.GONE);
								
								}
								else
								{									
									findViewById(R.id.txtNoFeed).setVisibility(View.VISIBLE);
								}
									
							}
							// An empty later page leaves the rows already shown.
							else if (arrNews.isEmpty())
							{
								findViewById(R.id.txtNoFeed).setVisibility(View.VISIBLE);
							}

								
						}
						else
						{
							// A false status on a feed page shows only a retry message; arrNews
							// and the list stay as they were.
							CommonUtilities.showMessage("Please Try Again.", Home_Newsfeed.this);
						}

					}
					
					else if (flag == 2) 
					{
						if (status.equalsIgnoreCase("true")) 
						{
							// On success the input is cleared and boolFeed released so the
							// onResume call below can reload.
							mind_post.setText("");
							boolFeed = false;
							
							// Makes the count odd so that onResume's increment makes it even and
							// reloads; for example, 2 becomes 3 here and 4 in onResume, while an
							// odd 3 is left alone and becomes 4 there.
							if (Globals.feedCount% 2 == 0)
							{
								Globals.feedCount++;
							}
							
							// Calls onResume directly to reuse its reload path; the login check
							// and menu rebuild run again as well.
							onResume();
						}
						else
						{
							CommonUtilities.showMessage("Please Try Again.", Home_Newsfeed.this);
						}
					}	
					else if (flag == 3)
					{
						if (status.equalsIgnoreCase("true"))
						{
							// The count arrives as text and is parsed as an int; a non-numeric
							// value throws and skips the rest of this branch.
							GeneralValues.set_CycleCountText(Home_Newsfeed.this, Integer.parseInt(Globals.jsonObj.getString("count")));
							
							if (Globals.jsonObj.getString("nextBillingDate") != null)
								GeneralValues.set_NextBillingText(Home_Newsfeed.this, Globals.jsonObj.getString("nextBillingDate"));
							
							GeneralValues.set_CancelBoolOnceChat(Home_Newsfeed.this, true);
							
							// A positive count sets one more chat flag in addition to the once
							// flag.
							if (Integer.parseInt(Globals.jsonObj.getString("count")) > 0)
							{
								GeneralValues.set_CancelBoolCountChat(Home_Newsfeed.this, true);
							}
							
							// The video count is requested only after a successful text count, and
							// its reply arrives with flag 4.
							GetCycleCOunt("video",4);
						}
					}
					else if (flag == 4)
					{
						if (status.equalsIgnoreCase("true"))
						{
							// This flag is set only here, after both counts have come back
							// successfully.
							GeneralValues.set_GetCyclebool(Home_Newsfeed.this, true);
							
							GeneralValues.set_CycleCountVideo(Home_Newsfeed.this, Integer.parseInt(Globals.jsonObj.getString("count")));
							
							if (Globals.jsonObj.getString("nextBillingDate") != null)
								GeneralValues.set_NextBillingVideo(Home_Newsfeed.this, Globals.jsonObj.getString("nextBillingDate"));
							
							GeneralValues.set_CancelBoolOnceVideo(Home_Newsfeed.this, true);
							
							if (Integer.parseInt(Globals.jsonObj.getString("count")) > 0)
							{
								GeneralValues.set_CancelBoolCountVideo(Home_Newsfeed.this, true);
							}
						}
					}
					else
					{
						// Any other flag value shows a retry message.
						CommonUtilities.showMessage("Please Try Again.", Home_Newsfeed.this);
					}
						
				}				
					
			}
			
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}		
		
	}
	
	
	/**
	 * Requests the cycle count for tag; flag is set to f before the call so the reply is parsed by
	 * the matching branch of onPostSuccess.
	 */
	public void GetCycleCOunt(String tag,int f)
	{
		if (CommonUtilities.getConnectivityStatus(Home_Newsfeed.this)) 
		{
			Globals.nameValuePairs = new ArrayList<NameValuePair>();
			
			Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id(Home_Newsfeed.this)));			
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,Globals.strSecureKey));
			Globals.nameValuePairs.add(new BasicNameValuePair("tag",tag));
			
			flag = f;
			// Unlike the feed and post requests, this one passes false as the fifth argument.
			new MainAsyncTask(Home_Newsfeed.this,Globals.URL+ "getCycleCount",100, Home_Newsfeed.this, false,Globals.nameValuePairs, null).execute();
		}
		else 
		{
			CommonUtilities.openInternetDialog(Home_Newsfeed.this);
		}
		
	}

	/**
	 * Errors are ignored: no message is shown and no flag, loading or page state is reset.
	 */
	@Override
	public void onPostError(int id, int error) 
	{
		
	}
	
	/**
	 * Offers camera, gallery or cancel in a dialog; each choice dismisses it after starting its
	 * action.
	 */
	public void selectImage() 
	{
		final Dialog dialog = new Dialog(Home_Newsfeed.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.camera_dialog);

		LinearLayout camera_layout = (LinearLayout) dialog.findViewById(R.id.ll_camera);
		camera_layout.setOnClickListener(new View.OnClickListener()
		{

		    @Override
		    public void onClick(View v) 
		    {

		    	// An empty MediaStore row is created first so the camera writes the full-size
		    	// photo to imageUri, which request code 1 then reads.
		    	ContentValues values = new ContentValues();
		    	values.put(MediaStore.Images.Media.TITLE, "New Picture");
		    	values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
		    	imageUri = getContentResolver().insert(
		    	    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    	intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		    	startActivityForResult(intent, 1);
		        dialog.dismiss();
				}
		});

		LinearLayout gallery_layout = (LinearLayout) dialog.findViewById(R.id.ll_gallery);
		gallery_layout.setOnClickListener(new View.OnClickListener() 
		{
		     @Override
		     public void onClick(View v) 
		     {
		    	 // Request code 2 returns the picked image's content URI in the result intent.
		    	 Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				 startActivityForResult(intent, 2);
		         dialog.dismiss();
		     }
		 });

		LinearLayout cancel_layout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
		cancel_layout.setOnClickListener(new View.OnClickListener()
		{

		    @Override
		    public void onClick(View v) 
		    {
		        dialog.dismiss();

		    }
		});

		dialog.show();
		
		
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Anything other than RESULT_OK, such as a cancelled camera or picker, is ignored.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1) 
			{
				try
				{
					MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
					// Resolves the camera photo's file path through MediaStore, which the file
					// decoding below needs.
					imageurl = getRealPathFromURI(imageUri);
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

					Bitmap photo1 = BitmapFactory.decodeFile(imageurl, bitmapOptions);					
					/**
					 * for setting the orientation
					 */
					int rotation_degree = CommonUtilities.getExifOrientation(imageurl);
					
					Log.e("ORIENT", rotation_degree+"");
					
					//----------- Rotate Picture
					
					Bitmap temp = BitmapFactory.decodeFile(imageurl);
					Matrix mat = new Matrix();
					// Rotates by the EXIF angle; a 90 degree turn makes a 4000 by 3000 image 3000
					// by 4000.
					mat.postRotate(rotation_degree);
					temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mat, true);
					
					// The rotated copy is saved and handed to ViewPicture as Globals.imgFile, with
					// Globals.strGallery set to FEED.
					image_path = CommonUtilities.saveimagetosdcard(Home_Newsfeed.this, temp);
					file = new  File(image_path);

					Globals.bitmapImage = photo1;
					Globals.imgFile = file;
					Globals.strGallery = "FEED";
					boolImageFeed = true;
					
					Globals.intent = new Intent(Home_Newsfeed.this, ViewPicture.class);
					startActivity(Globals.intent);
					
					Log.e("path of image from gallery......******************.........", "");
				
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
			else if (requestCode == 2)
			{
				if (resultCode != RESULT_CANCELED)
				{
					try {
						// The path is read from the DATA column of the picked row; for a null URI
						// nothing happens.
						selectedImage = data.getData();

						if (selectedImage != null) {
							String[] filePath = { MediaStore.Images.Media.DATA };
							Cursor c = getContentResolver().query(selectedImage,
									filePath, null, null, null);
							c.moveToFirst();
							int columnIndex = c.getColumnIndex(filePath[0]);
							String picturePath = c.getString(columnIndex);
							c.close();
							/**
							 * for setting the orientation
							 */
							int rotation_degree = CommonUtilities.getExifOrientation(picturePath);
							Log.e("ORIENT", rotation_degree+"");

							BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
							// Decodes at half width and height, so a 4000 by 3000 picture becomes
							// 2000 by 1500, a quarter of the memory.
							bitmapOptions.inSampleSize = 2;
							Bitmap bitmap1 = BitmapFactory.decodeFile(picturePath,bitmapOptions);

							Matrix mat = new Matrix();
							mat.postRotate(rotation_degree);

							// With filtering on, rotation smooths the pixels; the result replaces
							// bitmap1 and is saved and passed on through Globals.
							bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1
									.getWidth(), bitmap1.getHeight(), mat, true);

							image_path = CommonUtilities.saveimagetosdcard(Home_Newsfeed.this,
									bitmap1);

							Globals.bitmapImage = bitmap1;
							
							file = new  File(image_path);

							Globals.imgFile = file;
							Globals.strGallery = "FEED";
							boolImageFeed = true;
							
							Globals.intent = new Intent(Home_Newsfeed.this, ViewPicture.class);
							startActivity(Globals.intent);
						}

					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}

		}
	}
	/**
	 * Builds a wrapped banner view and adds it as the last child of mainlinlayout, so it is drawn
	 * above the views declared in the layout.
	 */
	void DynamicBannerAd() {
		
	
		RelativeLayout layout1 = new RelativeLayout(Home_Newsfeed.this);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);				
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout1.setLayoutParams(adParams);

		adView = new AdView(Home_Newsfeed.this);
		
		adView.setBannerType("inappad");
		adView.setBannerAnimation("fade");
		adView.showMRinInApp(false);
		
		// The ad is asked to load before its view is attached; no ad callback here reacts to the
		// result.
		adView.loadAd();
		
		layout1.addView(adView);
		
		layout.addView(layout1);
		
		}

	/**
	 * get real path of image from uri
	 * */
	public String getRealPathFromURI(Uri contentUri) 
	{
		// Returns the file path in the first row for the URI; getColumnIndexOrThrow throws if the
		// DATA column is absent, and managedQuery leaves closing the cursor to the activity.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Requests the next feed page; its reply is parsed by the same flag 1 path and appended after
	 * the rows already shown.
	 */
	private void GetPagginationCalled()
	{
		
		if (CommonUtilities.getConnectivityStatus(Home_Newsfeed.this))
		{
			// Incremented before the request, so after page 1 the first call asks for page 2;
			// offline, the count is left unchanged.
			pagging_count += 1;
			Log.d("VIRAL", "PAGINATION METHOD CALLED COUNT : " + pagging_count);

			Globals.nameValuePairs = new ArrayList<NameValuePair>();
			
			Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id(Home_Newsfeed.this)));
			Globals.nameValuePairs.add(new BasicNameValuePair("items_per_page", "50"));
			Globals.nameValuePairs.add(new BasicNameValuePair("page", pagging_count+""));
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,Globals.strSecureKey));
			
			flag = 1;			
			new MainAsyncTask(Home_Newsfeed.this, Globals.URL+ "getNewsfeed", 100,Home_Newsfeed.this, true, Globals.nameValuePairs,null).execute();
		}
		else 
		{
			CommonUtilities.openInternetDialog(Home_Newsfeed.this);
		}
	}
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
		// While loading, a larger item count means the awaited page has arrived, so loading ends
		// and the new count is kept; for example, 0 becomes 50 after page 1.
		if (loading)
	    {
			if (totalItemCount > previousTotal) 
	        {
				loading = false;
	            previousTotal = totalItemCount;
	        }
	     }

	    // With 50 items and 10 visible, 50 - 10 <= first + 3 holds once the first visible item is
	    // 37 or later; counts include expanded comment rows.
	    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))
	    {
	    	 Log.d("WS CALLED", "WS CALLED");
	    	// load the next page of the feed
	    	GetPagginationCalled();
	            // Set even when offline, so no new request is tried until the list grows past
	            // previousTotal.
	            loading = true;
	    
	    }
		
		
	}

	/**
	 * The ad callbacks from here on are empty; ad events change nothing on this screen.
	 */
	@Override
	public void onAdCached(AdConfig.AdType adType) {
		
	}

	@Override
	public void onIntegrationError(String errorMessage) {
		
	}

	@Override
	public void onAdError(String errorMessage) {
		
	}

	@Override
	public void noAdListener() {
		
	}

	@Override
	public void onAdShowing() {
		
	}

	@Override
	public void onAdLoadingListener() {
		
	}

	@Override
	public void onAdLoadedListener() {
		
	}

	@Override
	public void onCloseListener() {
		
	}

	@Override
	public void onAdClosed() {
		
	}

	@Override
	public void onAdExpandedListner() {
		
	}

	@Override
	public void onAdClickedListener() {
		
	}
	/**
	 * Shows text in a short toast on this activity.
	 */
	private void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
}
