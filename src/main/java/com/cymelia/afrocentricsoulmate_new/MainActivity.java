/*
 * Drives the login screen: it checks the username and password form, or runs a Facebook or Twitter
 * sign-in, and sends the result through MainAsyncTask, whose reply comes back in onPostSuccess.
 * The field flag records which request was sent (1 for form login, 2 for Facebook), so the shared
 * callback knows how to read the JSON and where to navigate. At creation the screen also requests
 * a GCM registration id if none is stored. It also starts ReverseGeocodingTask, whose address text
 * is saved through GeneralValues and read again when the Facebook login request is built. On a
 * successful reply the user details go through GeneralValues setters before the next activity
 * starts and this one finishes.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.twitter.TwitterApp;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.GpsLocation;
import com.facebook.AccessToken;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;

import twitter4j.Twitter;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Serves as the click and touch listener for its own views and as the MainAsynListener that
 * receives both login replies.
 */
public class MainActivity extends Activity implements View.OnClickListener,View.OnTouchListener,MainAsynListener<String>
{
	static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	static final String PREF_KEY_TWITTER_LOGIN = "isTwitterLogedIn";
	private static final String TWEET_AUTH_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String TWEET_AUTH_SECRET_KEY = "YOUR_TWITTER_CONSUMER_SECRET";
	static final String TWITTER_CALLBACK_URL = "oauth://t4jsample";
	static final String URL_TWITTER_AUTH = "auth_url";
	static final String URL_TWITTER_OAUTH_TOKEN = "oauth_token";
	static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
	static String PREFERENCE_NAME = "twitter_oauth";

	private static Twitter twitter;
	private static RequestToken requestToken;
	
	String strImage;
	SpannableString content;
	EditText et_username,et_password;
	InputMethodManager imm;
	Button login,btn_facebook,btn_twitter;
	public static TwitterApp mTwitter;
	private AccessToken accessToken;
	GpsLocation gpsLocation;
	Location location;
	URL imageURL;
	Bundle bundle;
	/**
	 * fName, fEmail, fSex and fBirthday are filled from the Facebook profile in Viewdetails.
	 * addressText is overwritten by ReverseGeocodingTask on its worker thread.
	 */
	String URL="",fName,fEmail,fLocation,fSex,fBirthday,addressText,regid = "";
	GoogleCloudMessaging gcm;
	TextView txtNewHere,forgot_password;
	Dialog changePass;
	/**
	 * Records which request is in flight: 0 for none, 1 for form login, 2 for Facebook login.
	 * onPostSuccess acts only on 1 or 2, because both requests report the same id 100.
	 */
	int flag =0;
	public static SharedPreferences mSharedPreferences;
	public static SharedPreferences.Editor ed;
	/**
	 * Holds the CHAT intent extra; when it equals CHAT, a successful login opens Chats instead of
	 * the news feed.
	 */
	String strCheckCHator_Not = "";
	/**
	 * These stay null until a location fix is read; ReverseGeocodingTask also writes them from its
	 * arguments.
	 */
	Double latitude,longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Views must be bound here, before the lines below set text and listeners on them.
		getIDs();
		// Any exception from GCM setup or from reading the extras is swallowed, so the screen
		// still loads.
		try {
			registerDevice();
			bundle = getIntent().getExtras();
			if (bundle != null) {
				// Defaults to empty, so a missing extra leads to the normal post-login route.
				strCheckCHator_Not = bundle.getString("CHAT", "");
			}
		} catch(Exception e) {}
		try {
			/*********************************** Latitude and Longitude ********************************/
			gpsLocation = new GpsLocation(this, "");
			location = gpsLocation.getLocation();
			Log.e("Latitude in main block=", location.getLatitude()+" ");
			Log.e("Longitude in main block=", location.getLongitude()+" ");
			// The geocoding task started below runs off the UI thread; its address reaches
			// GeneralValues only when it finishes.
			if(location!=null)
			{
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
			/***************Reverse geocoder based on latitude and longitude has placed in do in background*********/
			new ReverseGeocodingTask(getBaseContext()).execute(latitude,longitude);
		}catch (Exception e){}
		
		
		
		// Kept in a static field so loginToTwitter and mTwLoginDialogListener work on the same
		// TwitterApp.
		mTwitter = new TwitterApp(this, TWEET_AUTH_KEY,TWEET_AUTH_SECRET_KEY);
		// Must be assigned here, because loginToFacebook later reads session_state from it.
		mSharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		
		content = new SpannableString(getResources().getString(R.string.new_here));
		// The underline spans the whole string, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		txtNewHere.setText(content);
		txtNewHere.setAutoLinkMask(Linkify.WEB_URLS);
	}

	
	private void getIDs(){
		et_username =(EditText) findViewById(R.id.et_username);
		et_password = (EditText)findViewById(R.id.et_password);
		et_password.setTransformationMethod(new PasswordTransformationMethod());
		
		// Both fields start with hidden cursors; onTouch shows a field's cursor only after the
		// user touches it.
		et_username.setOnTouchListener(this);
		et_password.setOnTouchListener(this);
		
		et_password.setCursorVisible(false);
		et_username.setCursorVisible(false);
        

		login = (Button)findViewById(R.id.btn_login);
		btn_facebook = (Button)findViewById(R.id.btn_facebook);
		btn_twitter = (Button)findViewById(R.id.btn_twitter);

		txtNewHere = (TextView)findViewById(R.id.txtSignUp);
		forgot_password = (TextView)findViewById(R.id.forgot_password);
		
		login.findFocus();
		login.setOnClickListener(this);
		btn_twitter.setOnClickListener(this);
		btn_facebook.setOnClickListener(this);
		txtNewHere.setOnClickListener(this);
		forgot_password.setOnClickListener(this);
	}

	/**
	 * Checks the fields in order, so only the first empty one gets an error, and whitespace-only
	 * input counts as empty. Returns false for a blank username or password and true otherwise.
	 */
	public Boolean VeriftyCredentials(){
		Boolean bol;
		String strUsername = et_username.getText().toString();
		String strPassword = et_password.getText().toString();
		if (strUsername.trim().equalsIgnoreCase("")){
			et_username.setError("Enter username");
			et_username.findFocus();
			bol =false;
		}
		else if(strPassword.trim().equalsIgnoreCase("")){
			et_password.setError("Enter password");
			et_password.findFocus();
			bol =false;
		}
		else
		{
			bol = true;
		}
		return bol;
	}

	@Override
	public void onClick(View v){


		// Connectivity is checked before any view is handled, so while offline every click only
		// opens the internet dialog.
		if (CommonUtilities.getConnectivityStatus(this))
		{

			if(v==login){
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard for both fields before validating and sending.
				imm.hideSoftInputFromWindow(et_username.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
				if(VeriftyCredentials()){
					// Globals.nameValuePairs is replaced with a fresh list for each request, so it
					// holds only this login's fields.
					Globals.nameValuePairs = new ArrayList<NameValuePair>();
					// Username and password are trimmed before sending; the same trimmed password
					// is stored on success.
					Globals.nameValuePairs.add(new BasicNameValuePair("username",et_username.getText().toString().trim()));
					Globals.nameValuePairs.add(new BasicNameValuePair("password",et_password.getText().toString().trim()));
					Globals.nameValuePairs.add(new BasicNameValuePair("deviceId",GeneralValues.get_gcmid(this)));
					Globals.nameValuePairs.add(new BasicNameValuePair("deviceType", "Android"));
					Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
					/*****************************Login Webservice Call***************************/
					flag = 1;
					// flag is set to 1 beforehand so onPostSuccess parses the reply as a form
					// login; request id 100 is shared with the Facebook call.
					new MainAsyncTask(this, Globals.URL+"login" , 100, this, true,Globals.nameValuePairs, null).execute();	

				}
			}
			if(v==btn_facebook){
				loginToFacebook();
			}
			if(v==btn_twitter){
				loginToTwitter();
			}
			if(v==txtNewHere){
				Globals.intent = new Intent(MainActivity.this,SignUp.class);
				startActivity(Globals.intent);
			}
			if(v==forgot_password){
				Globals.intent = new Intent(MainActivity.this,ForgotPass.class);
				startActivity(Globals.intent);
			}

		}
		else
		{
			CommonUtilities.openInternetDialog(this);
		}

	}

	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
	  if(v==et_password) {
		  	et_password.setCursorVisible(true);
	  	}
	  
	if(v==et_username) {
		  	et_username.setCursorVisible(true);
	  	}
	  // Returning false leaves the event unconsumed, so the field still takes focus and opens the
	  // keyboard as usual.
	  return false;
	};
	
	
	
	
	/**
	 * Attaches mTwLoginDialogListener to the shared TwitterApp and then calls authorize. When a
	 * token is already held, the stored username is only logged, and an empty name is logged as
	 * Unknown.
	 */
	private void loginToTwitter(){

		
		ConfigurationBuilder twitConf = new ConfigurationBuilder();
		twitConf.setOAuthConsumerKey(TWEET_AUTH_KEY);
		twitConf.setOAuthConsumerSecret(TWEET_AUTH_SECRET_KEY);
		twitConf.setOAuthAccessToken("YOUR_TWITTER_ACCESS_TOKEN");
		twitConf.setOAuthAccessTokenSecret("YOUR_TWITTER_ACCESS_TOKEN_SECRET");
		twitConf.setJSONStoreEnabled(true);
		twitConf.setIncludeEntitiesEnabled(true);
		twitConf.setIncludeMyRetweetEnabled(true);
		twitConf.setUserStreamRepliesAllEnabled(true);

		mTwitter.setListener(mTwLoginDialogListener);

		if (mTwitter.hasAccessToken()){
			String userName = mTwitter.getUsername();
			if (userName.equals(""))
				userName = "Unknown";
			Log.e("user Name", userName + "");
		}
		mTwitter.authorize();	
	}
	/**
	 * Receives the TwitterApp outcome. On completion it logs the screen name, TwitterApp.userId
	 * and TwitterApp.ProfileImage. resetAccessToken is called on both the error and completion
	 * paths.
	 */
	private TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener(){
		@Override
		public void onError(String value){
			mTwitter.resetAccessToken();
		}

		@Override
		public void onComplete(String value){
			try
			{
		        String screen_name = mTwitter.getUsername();			
				Log.v("TUSERNAME",screen_name);
				String uid = TwitterApp.userId;
				String TImage = TwitterApp.ProfileImage;
				Log.v("TWITTER UID",uid+"   T Image "+TImage);
			}catch (Exception e){
				e.printStackTrace();
			}
			mTwitter.resetAccessToken();
		}
	};

	/****************************Facebook Integration************************/
	private void loginToFacebook(){
		Log.e("Session state in login block", mSharedPreferences.getString("session_state", "").toString());
		
		// The stored text is the SessionState name saved in the else branch below, so OPENED means
		// an earlier login reached the opened state.
		if(GeneralValues.get_facebook_session(this).toString().equalsIgnoreCase("OPENED")){
			Session session =Session.getActiveSession();
			// With no active session in memory, a new one is opened with the same read
			// permissions, and its callback calls Viewdetails on any state change. An existing
			// session goes straight to Viewdetails.
			if(session==null){
				session = new Session(this);
				Session.setActiveSession(session);

				Log.e("Session in login IF block", session.getState().toString()+" ");
				Session.OpenRequest op = new Session.OpenRequest(this);
				op.setPermissions(Arrays.asList(new String[]{"public_profile","email","user_friends","user_birthday","user_photos"}));
				op.setCallback(new Session.StatusCallback() {

					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
						Session.setActiveSession(session);
							Viewdetails();
					}
				});
				session.openForRead(op);
			}
			else{
				Log.e("Session in login else block", session.getState().toString()+" ");
				Viewdetails();
			}
		}
		else{
			Log.e("Entered the else block", "*****************");
			// When no open state is stored, a fresh session is made active and opened with SSO
			// suppressed, so login goes through the web dialog rather than the Facebook app.
			Session session = new Session(this);
			Session.setActiveSession(session);
			Session.OpenRequest opRequest =new Session.OpenRequest(this);
			opRequest.setPermissions(Arrays.asList(new String[]{"public_profile","email","user_friends","user_birthday","user_photos"}));
			opRequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
			opRequest.setCallback(new Session.StatusCallback() {

				@Override
				public void call(Session session, SessionState state,
						Exception exception) {
					// Only an opened session saves its state and loads the profile; other states
					// are ignored here.
					if(session.isOpened()){
						Log.e("Login", "Successfull");
						Log.e("Session State in the login block", session.getState().toString());
						GeneralValues.set_facebook_session(MainActivity.this, session.getState().toString());
						Viewdetails();
					}
					
				}
			});
			session.openForRead(opRequest);
		}     
	}

	
	/***************************************Facebook View Details****************************************/
	private void Viewdetails(){
		Log.e("Entered the view details block", "*******************************");
		
		// Requests the signed-in user's profile for the active session. The callback runs after
		// the request completes and builds the facebooklogin request from the profile.
		Request request = Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {

			@Override
			public void onCompleted(GraphUser user, Response response) {
				if(user!=null){
					if(user.getId()!=null){
						Log.e("Facebook Id  ", user.getId() + "");
					}

					if(user.getProperty("email")!=null){
						Log.e("Email=  ",user.getProperty("email").toString());
						fEmail = user.getProperty("email").toString();
					}
					else{
						fEmail = "";
					}

					if(user.getName()!=null){
						fName = user.getName();
						Log.e("Name=  ", user.getName());
					}
					else{
						fName = "";
						// fLocation is cleared only on this path and is not part of the request
						// below.
						fLocation = "";
					}


					if(user.getProperty("gender")!=null){
						Log.e("Gender=  ", user.getProperty("gender").toString());
						fSex = user.getProperty("gender").toString();
						// Gender text is mapped to the codes the service receives: Male becomes 8,
						// Female becomes 4, and any other value is sent unchanged.
						if(fSex.equalsIgnoreCase("Male")){
							fSex = "8";
						}
						else if(fSex.equalsIgnoreCase("Female")){
							fSex = "4";
						}

					}
					else{
						fSex = "";
					}

					// Presence is tested with the birthday property, then the value is read
					// through getBirthday.
					if(user.getProperty("birthday")!=null){
						Log.e("Birthday=   ", user.getBirthday().toString()+"");
						fBirthday = user.getBirthday().toString();
					}
					else{
						fBirthday = "";
					}
					Log.e("EMAIL", fEmail);
					Log.e("FID", user.getId());
					Log.e("SEx", fSex);
					Log.e("Birthdate", fBirthday);
					Log.e("address", GeneralValues.get_current_address(MainActivity.this));

					// Connectivity is checked again because this callback runs after a network
					// round trip.
					if (CommonUtilities.getConnectivityStatus(MainActivity.this)){
						
						
						Globals.nameValuePairs = new ArrayList<NameValuePair>();
						Globals.nameValuePairs.add(new BasicNameValuePair("email", fEmail));
						Globals.nameValuePairs.add(new BasicNameValuePair("facebookid", user.getId()));
						Globals.nameValuePairs.add(new BasicNameValuePair("sex", fSex));
						Globals.nameValuePairs.add(new BasicNameValuePair("birthdate", fBirthday));
						// The address is the last value stored through set_current_address,
						// normally the result of ReverseGeocodingTask.
						Globals.nameValuePairs.add(new BasicNameValuePair("address", GeneralValues.get_current_address(MainActivity.this)));
						Globals.nameValuePairs.add(new BasicNameValuePair("deviceId", GeneralValues.get_gcmid(MainActivity.this)));
						Globals.nameValuePairs.add(new BasicNameValuePair("deviceType", "Android"));
						Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));

						flag = 2;
						// flag 2 makes onPostSuccess read the reply as a Facebook login.
						new MainAsyncTask(MainActivity.this, Globals.URL+"facebooklogin" , 100, MainActivity.this, true,Globals.nameValuePairs, null).execute();	
					   }
					else{
						CommonUtilities.openInternetDialog(MainActivity.this);
						}
							}
				else{
					// A null user means the request failed; the error is read but nothing is shown
					// to the user.
					response.getError();
				}
			}
		});
		request.executeAsync();

	}
/*************************************Facebook logout, clearing the session token information*****************/
	public static void callFacebookLogout(Context context) {
	    // context must be an Activity, since it is cast for the GeneralValues calls below. A
	    // missing or closed session is first replaced by a new active session whose token
	    // information is cleared.
	    Globals.facebook_session = Session.getActiveSession();
	    if (Globals.facebook_session == null || Globals.facebook_session.getState().isClosed()){
	        Session session = new Session.Builder(context).build();
	        Session.setActiveSession(session);
	        Globals.facebook_session = session;
	        Globals.facebook_session.closeAndClearTokenInformation();
	        Log.i("clear data","through first if block");
	                }
	    Log.e("SESSION",GeneralValues.get_facebook_session((Activity) context));
	    // When the stored state is OPENED, the session is closed, its tokens are cleared and
	    // Closed is stored, so the next loginToFacebook takes the fresh-session branch.
	    if(GeneralValues.get_facebook_session((Activity) context).equalsIgnoreCase("OPENED")){
	    	Log.i("clear data","through second if block");
	    	Globals.facebook_session.closeAndClearTokenInformation();
	    	GeneralValues.set_facebook_session((Activity) context, "Closed");
	    	}
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the login dialog result to the active session; the Facebook SDK needs this for
		// the session to finish opening and for the status callbacks to fire.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}


	/**********************************************Login Response -- Start *********************************************/
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess){
		// Failed or null replies are ignored. The status field is compared as text, so only the
		// string true counts as success.
		if (isSucess && result != null){
			try {
				Globals.jsonObj = new JSONObject(result);
				String strResponse = Globals.jsonObj.getString("status");

				// flag chooses how to read the reply, because both requests report id 100.
				if(flag == 1){
					if (strResponse.equalsIgnoreCase("true")){
						// A missing key makes getString throw JSONException, which is caught at
						// the end after any earlier setters have already run.
						GeneralValues.set_real_name(this, Globals.jsonObj.getString("realname"));
						GeneralValues.set_user_name(this, Globals.jsonObj.getString("username"));
						GeneralValues.set_user_id(this,Globals.jsonObj.getString("userid"));
						GeneralValues.set_user_email(this, Globals.jsonObj.getString("email"));
						GeneralValues.set_user_image(this, Globals.jsonObj.getString("avatar"));
						GeneralValues.set_user_Backimage(this, Globals.jsonObj.getString("cover"));
						GeneralValues.set_user_pass(this,et_password.getText().toString().trim());
						GeneralValues.set_loginbool(this, true);
						GeneralValues.set_Membership(this, Globals.jsonObj.getBoolean("is_vip"));

						if(strCheckCHator_Not.equals("CHAT")){
							Globals.intent = new Intent(MainActivity.this,Chats.class);
							startActivity(Globals.intent);
							// finish removes the login screen, so pressing back does not return to
							// it.
							finish();
						}
						else{
							// Makes feedCount odd before the feed opens: 4 becomes 5, while 5
							// stays 5.
							if(Globals.feedCount%2==0){
								
								Globals.feedCount++;
							}
							Globals.intent = new Intent(MainActivity.this,Home_Newsfeed.class);
							startActivity(Globals.intent);
							finish();
						}
					}
					else {
						CommonUtilities.showMessage("Invalid Username/Password.", this);
					}
				}
				else if(flag == 2){
					if (strResponse.equalsIgnoreCase("true")){
						
						GeneralValues.set_user_name(this, Globals.jsonObj.getString("username"));
						GeneralValues.set_user_id(this,Globals.jsonObj.getString("userid"));
						GeneralValues.set_user_email(this, Globals.jsonObj.getString("email"));
						// For action login the picture comes from the image key, otherwise from
						// avatar; the same value is stored as both the profile and the cover
						// image.
						if(Globals.jsonObj.getString("action").equalsIgnoreCase("login")){
							GeneralValues.set_user_image(this, Globals.jsonObj.getString("image"));
							GeneralValues.set_user_Backimage(this, Globals.jsonObj.getString("image"));
						}
						else{
							GeneralValues.set_user_image(this, Globals.jsonObj.getString("avatar"));
							GeneralValues.set_user_Backimage(this, Globals.jsonObj.getString("avatar"));
						}


						GeneralValues.set_Membership(this, Globals.jsonObj.getBoolean("is_vip"));
						GeneralValues.set_loginbool(this, true);

						// Any action other than login opens Profile_Frag instead of the feed or
						// chats.
						if(Globals.jsonObj.getString("action").equalsIgnoreCase("login")){
							if(strCheckCHator_Not.equals("CHAT")){
								Globals.intent = new Intent(MainActivity.this,Chats.class);
								startActivity(Globals.intent);
								finish();
							}
							else{
								if(Globals.feedCount%2==0){
									
									Globals.feedCount++;
								}
								Globals.intent = new Intent(MainActivity.this,Home_Newsfeed.class);
								startActivity(Globals.intent);
								finish();
							}
						}
						else{
							
							Globals.intent = new Intent(this,Profile_Frag.class);
							startActivity(Globals.intent);
							finish();
							
						}
					}
					else {
						CommonUtilities.showMessage("Please Try Again.", this);
					}
				}
				
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Request errors reach this empty handler, so the user sees no message when a call fails.
	 */
	@Override
	public void onPostError(int id, int error){}
	/**************************************Login Response --  End **********************************************/

	/*********************Registering the device for getting push notifications from google cloud messaging starts here*********************************/
	public void registerDevice() {

		gcm = GoogleCloudMessaging.getInstance(MainActivity.this);
		regid = GeneralValues.get_gcmid(this);
		Log.e("SAVE IDDDD", "<><><<><><>><" + regid);
		// Registers only when no id has been stored, so later launches reuse the saved id.
		if (regid.isEmpty()) {
			Log.e("Entered the regid.isEmpty() block", "*******************************");
			registerBackground();
		}
	}

	private void registerBackground() {

		// gcm.register does network work, so it runs in doInBackground. After an IOException
		// nothing is stored, and the empty stored id makes the next launch try again.
		new AsyncTask() {

			@Override
			protected Object doInBackground(Object... params) { 

				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(MainActivity.this);
					}
					regid = gcm.register("YOUR_GCM_SENDER_ID");
					Log.e("REGIDSDDDDDDDDD", "<><><><><>><><<><>" + regid);
					GeneralValues.set_gcmid(MainActivity.this, regid);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				return null;
			}
		}.execute(null, null, null);
	}
	/********************Registering the device for getting push notifications from google cloud messaging ends here*********************************/


	@Override  
	public void onBackPressed() {  
		super.onBackPressed();    
	} 


	/************************Downloading image from remote and saving it to the sd card******************************/
	private class DownloadImage extends AsyncTask<String,Void,Bitmap>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... URL1){

			// Only the first argument is used as the image address.
			String imageURL = URL1[0];

			Bitmap bitmap = null;
			try {
				// Download Image from URL
				InputStream input = new java.net.URL(imageURL).openStream();
				// Decode Bitmap
				bitmap = BitmapFactory.decodeStream(input);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns null when opening or decoding the stream fails.
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result){
			// The bitmap, which may be null, is passed to CommonUtilities.saveimagetosdcard, and
			// the path it returns is kept in strImage.
			strImage = CommonUtilities.saveimagetosdcard(MainActivity.this, result);
			Log.e("Final URL Path=", strImage);
			if (CommonUtilities.getConnectivityStatus(MainActivity.this)){
				
			}
			else{
        		CommonUtilities.openInternetDialog(MainActivity.this);
        	  }
		}
	}
	
	/******************************Getting Address from latitude and longitude*****************************/

	private class ReverseGeocodingTask extends AsyncTask<Double, Void, String> {
		/**
		 * The context is kept so the Geocoder can be built in doInBackground.
		 */
		Context mContext;

		public ReverseGeocodingTask(Context context) {
			super();
			mContext = context;
		}

		// Finding address using reverse geocoding
		@Override
		protected String doInBackground(Double... params) {
			Geocoder geocoder = new Geocoder(mContext);
			// Writes the activity's latitude and longitude fields from the task arguments.
			latitude = params[0].doubleValue();
			longitude = params[1].doubleValue();

			List<Address> addresses = null;

			try {
				// Asks for up to 5 matches; only the first is used below.
				addresses = geocoder.getFromLocation(latitude, longitude, 5);
			} catch (IOException e) {
				e.printStackTrace();
				// A Toast must be shown on the UI thread, so the IOException message is posted
				// through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Google Service Not Available. Rebooting the Device will solve the problem", 1000).show();
					}
				});
			}
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				String address3 = "";
				try {
					XPath xPath = XPathFactory.newInstance().newXPath();
					String api;
					// Selects, as text, the long_name of the address component typed postal_code
					// in the geocoding XML response.
					String filename = "//GeocodeResponse/result/address_component[type=\"postal_code\"]/long_name/text()";
					api = "https://maps.googleapis.com/maps/api/geocode/xml?latlng="
							+ latitude
							+ ","
							+ longitude
							+ "&sensor=true";
					// Given the URL string, the InputSource makes the XPath engine fetch and parse
					// the response itself; any failure leaves address3 empty.
					address3 = (String) xPath.evaluate(filename,
							new InputSource(api), XPathConstants.STRING);
					Log.d("VIRAL",address3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// NOW YOU HAVE ZIPCODE IN STRING FORMAT : ADDRESS3
				// below line will fetch you full address string 
				addressText = String.format("%s, %s",
						address.getLocality(),
						address.getAdminArea()==null?"":address.getAdminArea());

				// The postal code is appended only when it is non-empty and not the text null.
				// Example: locality Springfield, admin area Ohio and code 45501 give Springfield,
				// Ohio-45501. Without a code the result stays Springfield, Ohio, and a null admin
				// area formats as empty.
				if(address3.equals("") || address3.toString().equals("null")){

				} else {
					addressText = addressText + "-" + address3;
				} 
				Log.d("VIRAL", "ADDRESS FULL : " + addressText);
			} else {
				// When there is no match the address is empty, and that empty value is still
				// saved.
				addressText = "";
			}
			return addressText;
		}

		@Override
		protected void onPostExecute(String addressText) {
			Log.e("ADDRESSS", addressText+"Address");
			// Runs on the UI thread and stores the result, which Viewdetails later sends as the
			// address field.
			GeneralValues.set_current_address(MainActivity.this, addressText);
		}
	}

}
