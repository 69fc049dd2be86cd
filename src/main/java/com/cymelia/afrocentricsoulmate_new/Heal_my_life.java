/*
 * Shows a screen of contact rows and a subscription row, and on resume loads the user's
 * subscription records from the server into GetsetPaypal entries in the shared
 * Globals.arrPaypalInfo list, then sets stored chat and video counts from them. onResume posts
 * getUserSubscriptionData, and onPostSuccess parses the reply with flag 1 and calls
 * CountValidations, which may call SetCycleCOunt to send setCycleCount. That reply returns through
 * onPostSuccess with flag 2 and stores the cycle count and next billing date. makeboolText and
 * makeboolVideo read those stored dates on a later resume, and their results feed the boolText and
 * boolVideo branches of CountValidations. State is shared through Globals and GeneralValues, and
 * the single flag field tells onPostSuccess which request a reply belongs to.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetsetPaypal;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for its rows and header, and as the MainAsyncTask listener that
 * receives the raw response string through onPostSuccess or onPostError.
 */
public class Heal_my_life extends Activity implements View.OnClickListener, MainAsynListener<String>
{
	RelativeLayout relChat, relVChat, relSchedule, relCall, relSuscription, rel_left, relLayout2;
	/**
	 * Static, so the sliding menu built in getIDs is shared by every instance of this screen;
	 * onClick opens it from the left header area.
	 */
	static SlidingMenu menu;
	Handler handler;
	ImageView add_event, menu_newsfeed;
	TextView header_title, txtSave_or_Edit;
	MenuActionBar menuactionbar;
	/**
	 * 0 until a request is sent; 1 for the subscription load and 2 for setCycleCount.
	 * onPostSuccess branches on it, so it must be set before the matching MainAsyncTask starts,
	 * and a reply is handled by whichever value was set last.
	 */
	int flag=0;
	GetsetPaypal getsetPaypal;
	/**
	 * Set by makeboolText and makeboolVideo in onResume, and read only in CountValidations as the
	 * fallback when an entry's BoolChk is false; both stay false until those methods run.
	 */
	boolean boolText = false, boolVideo = false;
	Calendar calender;
	/**
	 * cyclecount, and nextbilling and stag on the next line, hold the arguments of the latest
	 * SetCycleCOunt call so the flag 2 branch of onPostSuccess can store them once the server
	 * answers; a second call before that answer replaces them.
	 */
	int cyclecount;
	String nextbilling, stag;

	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		// The layout must be set before getIDs, since every findViewById there looks up views in
		// it.
		setContentView ( R.layout.heal_my_life_next );
		getIDs ();
	}

	private void getIDs ()
	{
		// The header is wired before anything else; the left image is the menu drawable and 0 is
		// passed as the right image.
		actionbarImplement ( "Heal My Life", "", R.drawable.menu, 0 );
		// The menu is built and then handed to SlideMenuFunctions, and the same static reference
		// is what onClick later opens.
		menu = CommonUtilities.setSlidingMenu ( this );
		new SlideMenuFunctions ( menu, Heal_my_life.this );
		relChat =  ( RelativeLayout ) findViewById ( R.id.relChat );
		relVChat =  ( RelativeLayout ) findViewById ( R.id.relVChat );
		relSchedule =  ( RelativeLayout ) findViewById ( R.id.relSchedule );
		relCall =  ( RelativeLayout ) findViewById ( R.id.relCall );
		relSuscription =  ( RelativeLayout ) findViewById ( R.id.relSuscription );
		// Clicks from these rows arrive in onClick, which tells them apart by comparing view
		// identity.
		relChat.setOnClickListener ( this );
		relSchedule.setOnClickListener ( this );
		relCall.setOnClickListener ( this );
		relSuscription.setOnClickListener ( this );

		// When the stored membership flag is true the subscription row is removed from the layout,
		// so its onClick branch cannot fire.
		if ( GeneralValues.get_Membership ( this ) )
		{
			relSuscription.setVisibility ( View.GONE );
		}
	}

	/**
	 * Implementing actionbar functionality
	 */
	public void actionbarImplement ( String title, String rtTitle, Integer lftImage, Integer rtImage )
	{
		// Header views are looked up inside the custom MenuActionBar, so the layout must contain a
		// view with the menuactionbar id.
		menuactionbar =  ( MenuActionBar ) findViewById ( R.id.menuactionbar );
		header_title =  ( TextView ) menuactionbar.findViewById ( R.id.header_title );
		txtSave_or_Edit =  ( TextView ) menuactionbar.findViewById ( R.id.txtSave_or_Edit );
		menu_newsfeed =  ( ImageView ) menuactionbar.findViewById ( R.id.menu_newsfeed );
		add_event =  ( ImageView ) menuactionbar.findViewById ( R.id.add_event );
		rel_left =  ( RelativeLayout ) menuactionbar.findViewById ( R.id.rel_left );
		relLayout2 =  ( RelativeLayout ) menuactionbar.findViewById ( R.id.relLayout2 );
		// relLayout2 and the text action are hidden, while add_event stays visible with whatever
		// background rtImage gives; a resource id of 0, as getIDs passes, clears the background.
		relLayout2.setVisibility ( View.GONE );
		txtSave_or_Edit.setVisibility ( View.GONE );
		add_event.setVisibility ( View.VISIBLE );
		header_title.setText ( title );
		txtSave_or_Edit.setText ( rtTitle );
		menu_newsfeed.setBackgroundResource ( lftImage );
		add_event.setBackgroundResource ( rtImage );
		// Taps on the left area reach onClick's rel_left branch, which opens the sliding menu.
		rel_left.setOnClickListener ( this );
		relLayout2.setOnClickListener ( this );


	}

	@Override
	public void onClick ( View v )
	{
		// These rows all open List_of_Therapists and differ only in the label written to
		// Globals.strChatStatus just before startActivity; Globals.intent is likewise a shared
		// field overwritten on every tap.
		if ( v == relChat )
		{
			Globals.intent = new Intent ( Heal_my_life.this, List_of_Therapists.class );
			Globals.strChatStatus = "Chat Now";
			startActivity ( Globals.intent );
		}
		if ( v == relVChat )
		{
			Globals.intent = new Intent ( Heal_my_life.this, List_of_Therapists.class );
			Globals.strChatStatus = "Video Chat Now";
			startActivity ( Globals.intent );
		}
		if ( v == relCall )
		{
			Globals.intent = new Intent ( Heal_my_life.this, List_of_Therapists.class );
			Globals.strChatStatus = "Call Now";
			startActivity ( Globals.intent );
		}
		if ( v == relSchedule )
		{
			Globals.intent = new Intent ( Heal_my_life.this, List_of_Therapists.class );
			Globals.strChatStatus = "Email";
			startActivity ( Globals.intent );

		}
		// v is a single view, so at most one of these tests matches; the subscription row clears
		// Globals.strNotSubscribed and opens Plans.
		if ( v == relSuscription )
		{
			Globals.strNotSubscribed = "";
			Globals.intent = new Intent ( Heal_my_life.this, Plans.class );
			startActivity ( Globals.intent );
		}
		else if ( v == rel_left )
		{
			menu.showMenu();
		}
	}

	@Override
	public void onBackPressed ()
	{
		// Globals.Home runs first, then the default back handling, which finishes this activity.
		Globals.Home ( Heal_my_life.this );
		super.onBackPressed ();
	}

	@Override
	protected void onResume ()
	{
		super.onResume ();
		// Only a nonzero stored text cycle count, as saved by the flag 2 branch of onPostSuccess,
		// leads to makeboolText; at 0, boolText keeps its earlier value.
		if ( GeneralValues.get_CycleCountText ( Heal_my_life.this ).intValue () != 0 )
		{
			makeboolText ();
		}
		if ( GeneralValues.get_CycleCountVideo ( Heal_my_life.this ).intValue () != 0 )
		{
			makeboolVideo ();
		}
		// Prints how many milliseconds now is past Globals.timeafterten; the value is negative
		// while still inside the five minute window set after the last successful load.
		System.out.println ( "C-N" + ( System.currentTimeMillis () - Globals.timeafterten ) );
		// HitWebService is only recomputed while false; once true it stays so until a successful
		// flag 1 reply resets it, so a failed or unparsed load is sent again on the next resume.
		if ( !Globals.HitWebService )
			Globals.HitWebService = CommonUtilities.chkIfHitWebserviceOrNot ( Globals.timeafterten );
		if ( Globals.HitWebService  )
		{
			if ( CommonUtilities.getConnectivityStatus ( this ) )
			{

				// A fresh shared parameter list holds the user id and the secure key pair;
				// SetCycleCOunt later replaces the same Globals field with its own list.
				Globals.nameValuePairs = new ArrayList<> ();
				Globals.nameValuePairs.add ( new BasicNameValuePair (
						"userId", GeneralValues.get_user_id ( this ) ) );
				Globals.nameValuePairs.add ( new BasicNameValuePair (
						Globals.secureKey, Globals.strSecureKey ) );
				handler = new Handler ();
				// The request starts 200 ms later on this thread's looper; flag is set inside the
				// Runnable, just before the task is built, so the reply is parsed by the flag 1
				// branch.
				handler.postDelayed ( new Runnable ()
				{
					@Override
					public void run ()
					{
						flag = 1;
						new MainAsyncTask ( Heal_my_life.this, Globals.URL + "getUserSubscriptionData", 100,
								Heal_my_life.this, true, Globals.nameValuePairs, null ).execute ( new String[0] );
					}
				}, 200L );
			}
			else
			{
				// Without connectivity no request is sent and HitWebService stays true, so the
				// next resume tries again.
				CommonUtilities.openInternetDialog ( Heal_my_life.this );
			}
		}

	}

	@Override
	protected void onPause ()
	{
		super.onPause ();
	}

	@Override
	protected void onStart ()
	{
		super.onStart ();
	}

	@Override
	protected void onStop ()
	{
		super.onStop ();
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy ();
	}

	/**
	 * The reply is parsed only when iSucess is true and result is non-null; otherwise nothing
	 * happens. A status other than "true" shows a retry message for either request. A JSON or date
	 * parse failure is printed and ends the handling, so CountValidations and the reset of
	 * HitWebService are skipped for that reply.
	 */
	@Override
	public void onPostSuccess ( String result, int id, boolean iSucess )
	{
		try
		{
			if ( iSucess && result != null )
			{
				Globals.jsonObj = new JSONObject ( result );
				if ( Globals.jsonObj.getString ( "status" ).equalsIgnoreCase ( "true" ) )
				{
					if ( flag == 1 )
					{
						Globals.boolSubsWebservice = true;
						// The list is cleared before refilling, so it holds only this reply's
						// entries.
						Globals.arrPaypalInfo.clear ();
						Globals.jsonArr = Globals.jsonObj.getJSONArray ( "data" );

						// isNull(0) is true for an empty data array, which leads to the else
						// branch that resets the chat and video state.
						if ( !Globals.jsonArr.isNull ( 0 ) )
						{
							for ( int j = 0; j < Globals.jsonArr.length (); j++ )
							{
								Globals.jsnObj1 = Globals.jsonArr.getJSONObject ( j );
								getsetPaypal = new GetsetPaypal ();
								getsetPaypal.setStrStoreSubs_ID ( Globals.jsnObj1.getString ( "entityId" ) );
								// Entries with entityId 7 are skipped whole: the add to the list
								// further down sits inside this check, so they never reach
								// Globals.arrPaypalInfo.
								if( !getsetPaypal.getStrStoreSubs_ID().equals ( "7" ))
								{
									getsetPaypal.setRecurring ( Globals.jsnObj1.getString ( "recurring" ) );

								// recurring "1" reads billing data from the nested
								// paypal_recurring_data object, "0" fills those fields with empty
								// strings, and any other value leaves the entry with only its id
								// and recurring flag when it is added.
								if ( getsetPaypal.getRecurring().equals ( "1" ) )
								{
									getsetPaypal.setStrTimestamp ( Globals.jsnObj1.getString ( "timeStamp" ) );
									// idPosition is entityId minus one, so "2" gives 1; ids below
									// 4 are marked TEXT and 4 or above VIDEO, so "3" is TEXT and
									// "4" is VIDEO.
									getsetPaypal.setIdPosition ( Integer.parseInt ( getsetPaypal.getStrStoreSubs_ID () ) - 1 );
									if ( Integer.parseInt ( getsetPaypal.getStrStoreSubs_ID () ) < 4 )
									{
										getsetPaypal.setStrVideo_or_Text ( "TEXT" );
									}
									else
									{
										getsetPaypal.setStrVideo_or_Text ( "VIDEO" );
									}

									getsetPaypal.setBillingperiod ( Globals.jsnObj1.getString ( "billingperiod" ) );
									getsetPaypal.setProfileId ( Globals.jsnObj1.getString ( "profileId" ) );
									// Each getJSONObject and getString here throws JSONException
									// when its key is missing, which aborts the whole reply; only
									// LASTPAYMENTDATE is checked with has first.
									getsetPaypal.setPROFILESTARTDATE ( Globals.jsnObj1.getJSONObject ( "paypal_recurring_data" ).getString ( "PROFILESTARTDATE" ) );
									getsetPaypal.setNUMCYCLESCOMPLETED ( Globals.jsnObj1.getJSONObject ( "paypal_recurring_data" ).getString ( "NUMCYCLESCOMPLETED" ) );
									getsetPaypal.setStrNextTIME ( Globals.jsnObj1.getJSONObject ( "paypal_recurring_data" ).getString ( "NEXTBILLINGDATE" ) );
									calender = Calendar.getInstance ();
									System.out.println ( "Current time => " + calender.getTimeInMillis () );
									// This UTC formatter builds the fallback last payment time and
									// parses both dates below.
									SimpleDateFormat df = new SimpleDateFormat ( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
									df.setTimeZone ( TimeZone.getTimeZone ( "Etc/UTC" ) );
									String formattedDate = df.format ( calender.getTime () );

									if ( Globals.jsnObj1.getJSONObject ( "paypal_recurring_data" ).has ( "LASTPAYMENTDATE" ) )
									{
										getsetPaypal.setStrLastTIME ( Globals.jsnObj1.getJSONObject ( "paypal_recurring_data" ).getString ( "LASTPAYMENTDATE" ) );
									}
									else
									{
										// Without LASTPAYMENTDATE the last payment time becomes
										// the current time in this UTC pattern.
										getsetPaypal.setStrLastTIME( formattedDate );
									}

									// d is now as text from getDate and dd the next billing date;
									// the days between them are only printed.
									Date d = df.parse ( getDate ( calender.getTimeInMillis () ) );
									Date dd = df.parse ( getsetPaypal.getStrNextTIME () );

									// timeStamp is in seconds and is multiplied by 1000 for Date,
									// so "120" becomes 120000 ms. boolforcount comes from
									// getCalculatedDate on now and that time at the "minute" unit,
									// bool from now and the next billing date at the "second"
									// unit; they become BoolforCount and BoolChk, which
									// CountValidations branches on.
									Boolean boolforcount = CommonUtilities.getCalculatedDate ( getDate ( calender.getTimeInMillis () ), "yyyy-MM-dd'T'HH:mm:ss'Z'",
											getDate ( ( Long.parseLong ( getsetPaypal.getStrTimestamp () ) * 1000 ) ), "minute" );
									Boolean bool = CommonUtilities.getCalculatedDate ( getDate ( calender.getTimeInMillis () ), "yyyy-MM-dd'T'HH:mm:ss'Z'",
											getsetPaypal.getStrNextTIME (), "second" );
									int days = CommonUtilities.daysBetween ( d, dd );
									System.out.println ( "DAYS:  " + days );

									System.out.println ( "BOOL FOR COUNT " + j + " " + boolforcount );
									System.out.println ( "BOOL " + j + " " + bool );
									getsetPaypal.setBoolChk ( bool );
									getsetPaypal.setBoolforCount ( boolforcount );
								}
								else if ( getsetPaypal.getRecurring().equals ( "0" ) )
								{
									// The id is set again from the same entityId, so it is
									// unchanged.
									getsetPaypal.setStrStoreSubs_ID ( Globals.jsnObj1.getString ( "entityId" ) );
									getsetPaypal.setIdPosition ( Integer.parseInt ( getsetPaypal.getStrStoreSubs_ID () ) - 1 );
									if ( Integer.parseInt ( getsetPaypal.getStrStoreSubs_ID () ) < 4 )
									{
										getsetPaypal.setStrVideo_or_Text ( "TEXT" );
									}
									else
									{
										getsetPaypal.setStrVideo_or_Text ( "VIDEO" );
									}

									// Non-recurring entries carry no billing data: these fields
									// are empty, PROFILESTARTDATE holds the raw timeStamp, and
									// BoolChk is false, so CountValidations reaches only the
									// BoolforCount and boolText or boolVideo branches for them.
									getsetPaypal.setBillingperiod ( "" );
									getsetPaypal.setProfileId ( "" );
									getsetPaypal.setPROFILESTARTDATE ( Globals.jsnObj1.getString ( "timeStamp" ) );
									getsetPaypal.setNUMCYCLESCOMPLETED ( "" );
									getsetPaypal.setStrNextTIME ( "" );
									getsetPaypal.setStrLastTIME ( "" );
									calender = Calendar.getInstance ();
									System.out.println ( "Current time => " + calender.getTime () );
									// PROFILESTARTDATE is the raw timeStamp in seconds, so it is
									// multiplied by 1000 before formatting, as in the recurring
									// branch.
									Boolean boolforcount = CommonUtilities.getCalculatedDate ( getDate ( calender.getTimeInMillis () ), "yyyy-MM-dd'T'HH:mm:ss'Z'",
											getDate ( ( Long.parseLong ( getsetPaypal.getPROFILESTARTDATE () ) * 1000 ) ), "minute" );
									Boolean bool = false;
									System.out.println ( "BOOL FOR COUNT RECURRING ZERO " + j + " " + boolforcount );
									getsetPaypal.setBoolChk ( bool );
									getsetPaypal.setBoolforCount ( boolforcount );
								}
								Globals.arrPaypalInfo.add ( getsetPaypal );

							}
							}
							// The isEmpty checks keep get(0) from throwing when every entry was
							// skipped.
							if ( !Globals.arrPaypalInfo.isEmpty () )
							Log.e ( "Array", Globals.arrPaypalInfo.get ( 0 ).getStrVideo_or_Text ().toString () );
							// Keep the text subscription first and the video one second
							if ( Globals.arrPaypalInfo.size () > 1 )
							{
								// CountValidations reads text plans from index 0 and video plans
								// from index 1, so a VIDEO entry first is swapped with the second;
								// only index 0 is checked, and entries past index 1 are never
								// moved.
								if ( Globals.arrPaypalInfo.get ( 0 ).getStrVideo_or_Text ().equals ( "VIDEO" ) )
									Collections.swap ( Globals.arrPaypalInfo, 0, 1 );
							}
							if ( !Globals.arrPaypalInfo.isEmpty () )
							Log.e ( "ArrayAfter", Globals.arrPaypalInfo.get ( 0 ).getStrVideo_or_Text ().toString () );

						}
						else
						{
							// With no data, both cancel flags are cleared and both counts set to
							// 1000; the list is already empty, so CountValidations then changes
							// nothing.
							GeneralValues.set_CancelBoolCountChat ( this, false );
							GeneralValues.set_ChatCount ( this, 1000L );
							GeneralValues.set_CancelBoolCountVideo ( this, false );
							GeneralValues.set_VideoCount ( this, 1000L );
						}

						// Runs for every successful flag 1 reply once the list is final; it may
						// call SetCycleCOunt, which sets flag to 2 before this reply's handling
						// ends.
						CountValidations ();
						Globals.HitWebService = false;
						// Globals.timeafterten becomes five minutes (300000 ms) from now; onResume
						// passes it to chkIfHitWebserviceOrNot whenever HitWebService is false.
						Globals.timeafterten = System.currentTimeMillis () + 300000L;

					}//FLAG 1 ENDS
					else if ( flag == 2 )
					{
						// stag picks which stored pair is written; cyclecount and nextbilling come
						// from the most recent SetCycleCOunt call and are read only now.
						if ( stag.equals ( "text" ) )
						{
							GeneralValues.set_CycleCountText ( this, cyclecount );
							GeneralValues.set_NextBillingText ( this, nextbilling );
						}
						if ( stag.equals ( "video" ) )
						{
							GeneralValues.set_CycleCountVideo ( this, cyclecount );
							GeneralValues.set_NextBillingVideo ( this, nextbilling );
						}
					}
				}
				else
				{
					CommonUtilities.showMessage ( "Please Try Again.", this );
				}
			}

		}
		catch ( JSONException e )
		{
			e.printStackTrace ();
		}
		catch ( ParseException e )
		{
			e.printStackTrace ();
		}

	}

	/**
	 * Formats a millisecond time with the same pattern the parsers here use; no zone is set on
	 * this formatter, so the device default zone applies. Returns "xx" if formatting throws.
	 */
	private String getDate ( long timeStamp )
	{

		String s = "xx";
		try
		{

			DateFormat sdf = new SimpleDateFormat ( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
			Date netDate = ( new Date ( timeStamp ) );
			System.out.println ( "<><><><><>" + sdf.format ( netDate ) );
			return sdf.format ( netDate );
		}
		catch ( Exception ex )
		{
			return s;
		}
	}

	/**
	 * Errors from either request are ignored: flag, HitWebService and the list stay as they were,
	 * so the subscription load is sent again on a later resume.
	 */
	@Override
	public void onPostError ( int id, int error )
	{

	}

	/**
	 * Acts only when the list holds exactly one or two entries. With one it checks entityId "1" to
	 * "6" at index 0; with two it reads a text plan ("1" to "3") at index 0 and a video plan ("4"
	 * to "6") at index 1, relying on the order set in onPostSuccess. Count values per plan:
	 * 3600000 for 1 and 2, 7200000 for 3, 1500000 for 4 and 5, 3000000 for 6.
	 */
	public void CountValidations ()
	{
		if ( Globals.arrPaypalInfo.size () == 1 )
		{
			if ( Globals.arrPaypalInfo.get ( 0 ).getStrStoreSubs_ID ().equals ( "1" ) )
			{
				System.out.println ( "PLAN 1" );
				// The Once chat flag is set true on the first match, so this message and count are
				// applied only while it is false; later replies skip the block.
				if ( !GeneralValues.get_CancelBoolOnceChat ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 0 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 1" );
						GeneralValues.set_CancelBoolOnceChat ( this, true );
						GeneralValues.set_ChatCount ( this, 3600000L );
						CommonUtilities.showMessage ( Globals.subMsg1, Heal_my_life.this );
					}
				}
				// BoolChk true sets the same count again on each reply, with no message.
				if ( Globals.arrPaypalInfo.get ( 0 ).getBoolChk () )
				{
					System.out.println ( "PLANB 1" );

					GeneralValues.set_ChatCount ( this, 3600000L );


				}
			}
			else if ( Globals.arrPaypalInfo.get ( 0 ).getStrStoreSubs_ID ().equals ( "4" ) )
			{
				System.out.println ( "PLANB 4" );
				if ( !GeneralValues.get_CancelBoolOnceVideo ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 0 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 4" );
						GeneralValues.set_CancelBoolOnceVideo ( this, true );
						GeneralValues.set_VideoCount ( this, 1500000L );
						CommonUtilities.showMessage ( Globals.subMsg4, Heal_my_life.this );
					}
				}
				if ( Globals.arrPaypalInfo.get ( 0 ).getBoolChk () )
				{
					System.out.println ( "PLANB 4" );

					GeneralValues.set_VideoCount ( this, 1500000L );


				}
			}
			else if ( Globals.arrPaypalInfo.get ( 0 ).getStrStoreSubs_ID ().equals ( "2" ) )
			{
				System.out.println ( "PLAN 2" );
				// On the first match with one completed cycle, the count and next billing date go
				// to the server, the Count flag is set so this block is skipped afterwards, and
				// the count is set with a message. With zero cycles the count is set to 1000 and a
				// waiting message is shown, without setting the flag.
				if ( !GeneralValues.get_CancelBoolCountChat ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 0 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 2" );

						// NUMCYCLESCOMPLETED is compared as a string, so values other than "0" and
						// "1" pass both branches here with no effect.
						if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "1" ) )
						{
							System.out.println ( "PLANC Cyccle 1 2" );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );
							GeneralValues.set_CancelBoolCountChat ( this, true );
							GeneralValues.set_ChatCount ( this, 3600000L );
							CommonUtilities.showMessage ( Globals.subMsg2, Heal_my_life.this );
						}
						else if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
						{
							System.out.println ( "PLANC Cyccle 0 2" );
							GeneralValues.set_ChatCount ( this, 1000L );
							CommonUtilities.showMessage ( Globals.subWaitT, Heal_my_life.this );
						}

					}

				}
				// Runs whether or not the block above ran; with BoolChk true and at least one
				// cycle recorded the count is refreshed and a message shown, and this one-entry
				// branch does not call SetCycleCOunt.
				if ( Globals.arrPaypalInfo.get ( 0 ).getBoolChk () )
				{
					System.out.println ( "PLANB 2" );

					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{

							System.out.println ( "PLANB 00  2" );
							GeneralValues.set_ChatCount ( this, 3600000L );
							CommonUtilities.showMessage ( Globals.subMsg22, Heal_my_life.this );

					}
				}
				else if ( boolText )
				{
					System.out.println ( "PLANTEXT 2" );

					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{

							System.out.println ( "PLANTEXT 00  2" );
							GeneralValues.set_ChatCount ( this, 3600000L );
							CommonUtilities.showMessage ( Globals.subMsg22, Heal_my_life.this );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );
					}

				}
			}
			else if ( Globals.arrPaypalInfo.get ( 0 ).getStrStoreSubs_ID ().equals ( "3" ) )
			{
				System.out.println ( "PLAN 3" );
				if ( !GeneralValues.get_CancelBoolCountChat ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 0 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 3" );
						if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "1" ) )
						{
							System.out.println ( "PLANC Cyccle 1 3" );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );
							GeneralValues.set_CancelBoolCountChat ( this, true );
							// Plan 3 uses twice the count value of plan 2, 7200000 against
							// 3600000.
							GeneralValues.set_ChatCount ( this, 7200000L );
							CommonUtilities.showMessage ( Globals.subMsg3, Heal_my_life.this );
						}
						else if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
						{
							System.out.println ( "PLANC Cyccle 0 3" );
							GeneralValues.set_ChatCount ( this, 1000L );
							CommonUtilities.showMessage ( Globals.subWaitT, Heal_my_life.this );
						}
					}
				}

				if ( Globals.arrPaypalInfo.get ( 0 ).getBoolChk () )
				{
					System.out.println ( "PLANB 3" );
					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANB 00 3" );
						GeneralValues.set_ChatCount ( this, 7200000L );
						CommonUtilities.showMessage ( Globals.subMsg33, Heal_my_life.this );

					}
				}
				else if ( boolText )
				{
					System.out.println ( "PLANTEXT 3" );

					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{

							System.out.println ( "PLANTEXT 00 3" );
							GeneralValues.set_ChatCount ( this, 7200000L );
							CommonUtilities.showMessage ( Globals.subMsg33, Heal_my_life.this );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );

					}

				}
			}
			else if ( Globals.arrPaypalInfo.get ( 0 ).getStrStoreSubs_ID ().equals ( "5" ) )
			{
				// Video counterpart of plan 2, using the video Count flag, boolVideo and the
				// "video" tag.
				System.out.println ( "PLANB 5" );
				if ( !GeneralValues.get_CancelBoolCountVideo ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 0 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 5" );

						if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "1" ) )
						{
							System.out.println ( "PLANC Cyccle 1 5" );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "video" );

							GeneralValues.set_CancelBoolCountVideo ( this, true );
							GeneralValues.set_VideoCount ( this, 1500000L );
							CommonUtilities.showMessage ( Globals.subMsg5, Heal_my_life.this );
						}
						else if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
						{
							System.out.println ( "PLANC Cyccle 0 5" );
							GeneralValues.set_VideoCount ( this, 1000L );
							CommonUtilities.showMessage ( Globals.subWaitV, Heal_my_life.this );
						}

					}

				}
				if ( Globals.arrPaypalInfo.get ( 0 ).getBoolChk () )
				{
					System.out.println ( "PLANB 5" );
					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANB Cyccle 0 5" );
						GeneralValues.set_VideoCount ( this, 1500000L );
						CommonUtilities.showMessage ( Globals.subMsg55, Heal_my_life.this );

					}
				}
				else if ( boolVideo )
				{
					System.out.println ( "PLANVideo 5" );

					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{

							System.out.println ( "PLANVideo Cyccle 0 5" );
							GeneralValues.set_VideoCount ( this, 1500000L );
							CommonUtilities.showMessage ( Globals.subMsg55, Heal_my_life.this );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "video" );

					}

				}
			}
			else if ( Globals.arrPaypalInfo.get ( 0 ).getStrStoreSubs_ID ().equals ( "6" ) )
			{
				// Plan 6 uses twice the count value of plan 5, 3000000 against 1500000.
				System.out.println ( "PLAN 6" );
				if ( !GeneralValues.get_CancelBoolCountVideo ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 0 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 6" );
						if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "1" ) )
						{
							System.out.println ( "PLANC Cyccle 1 6" );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "video" );

							GeneralValues.set_CancelBoolCountVideo ( this, true );
							GeneralValues.set_VideoCount ( this, 3000000L );
							CommonUtilities.showMessage ( Globals.subMsg6, Heal_my_life.this );
						}
						else if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
						{
							System.out.println ( "PLANC Cyccle 0 6" );
							GeneralValues.set_VideoCount ( this, 1000L );
							CommonUtilities.showMessage ( Globals.subWaitV, Heal_my_life.this );
						}
					}
				}

				if ( Globals.arrPaypalInfo.get ( 0 ).getBoolChk () )
				{
					System.out.println ( "PLANB 6" );
					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANB 00 6" );

						GeneralValues.set_VideoCount ( this, 3000000L );
						CommonUtilities.showMessage ( Globals.subMsg66, Heal_my_life.this );

					}
				}
				else if ( boolVideo )
				{
					System.out.println ( "PLANVIDeo 6" );
					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANVideo 00 6" );
						GeneralValues.set_VideoCount ( this, 3000000L );
						CommonUtilities.showMessage ( Globals.subMsg66, Heal_my_life.this );
						SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "video" );

					}

				}

			}

		}
		else if ( Globals.arrPaypalInfo.size () == 2 )
		{
			// The text plan at index 0 is handled first, then the video plan at index 1
			// independently. Here zero cycles show the waiting message but leave the count
			// unchanged, and the BoolChk branches also call SetCycleCOunt; if both entries call
			// it, the second call's values replace the first's in the shared fields before either
			// reply arrives.
			System.out.println ( "SIZE 2" );
			if ( Globals.arrPaypalInfo.get ( 0 ).getStrStoreSubs_ID ().equals ( "1" ) )
			{
				// For plan 1 with two entries only the once-only block runs; there is no BoolChk
				// step.
				System.out.println ( "PLAN 1" );
				if ( !GeneralValues.get_CancelBoolOnceChat ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 0 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 1" );
						GeneralValues.set_CancelBoolOnceChat ( this, true );
						GeneralValues.set_ChatCount ( this, 3600000L );
						CommonUtilities.showMessage ( Globals.subMsg1, Heal_my_life.this );
					}
				}
			}
			else if ( Globals.arrPaypalInfo.get ( 0 ).getStrStoreSubs_ID ().equals ( "2" ) )
			{
				System.out.println ( "PLAN 2" );
				if ( !GeneralValues.get_CancelBoolCountChat ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 0 ).getBoolforCount () )
					{
						if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "1" ) )
						{
							System.out.println ( "PLANC Cyccle 1 2" );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );
							GeneralValues.set_CancelBoolCountChat ( this, true );
							GeneralValues.set_ChatCount ( this, 3600000L );
							CommonUtilities.showMessage ( Globals.subMsg2, Heal_my_life.this );
						}
						else if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
						{
							System.out.println ( "PLANC Cyccle 0 2" );
							CommonUtilities.showMessage ( Globals.subWaitT, Heal_my_life.this );
						}
					}

				}
				if ( Globals.arrPaypalInfo.get ( 0 ).getBoolChk () )
				{
					System.out.println ( "PLANB boolchk true 2" );

					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANB 00 2" );
						GeneralValues.set_ChatCount ( this, 3600000L );
						CommonUtilities.showMessage ( Globals.subMsg22, Heal_my_life.this );
						SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );
					}
				}
				else if ( boolText )
				{
					System.out.println ( "PLANTEXT 2" );
					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANTEXT 00  2" );
						GeneralValues.set_ChatCount ( this, 3600000L );
						CommonUtilities.showMessage ( Globals.subMsg22, Heal_my_life.this );
						SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );
					}
				}
			}
			else if ( Globals.arrPaypalInfo.get ( 0 ).getStrStoreSubs_ID ().equals ( "3" ) )
			{
				System.out.println ( "PLAN 3" );
				if ( !GeneralValues.get_CancelBoolCountChat ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 0 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 3" );
						if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "1" ) )
						{
							System.out.println ( "PLANC Cyccle 1 3" );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );
							GeneralValues.set_CancelBoolCountChat ( this, true );
							GeneralValues.set_ChatCount ( this, 7200000L );
							CommonUtilities.showMessage ( Globals.subMsg3, Heal_my_life.this );
						}
						else if ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
						{
							CommonUtilities.showMessage ( Globals.subWaitT, Heal_my_life.this );
						}
					}
				}

				if ( Globals.arrPaypalInfo.get ( 0 ).getBoolChk () )
				{
					System.out.println ( "PLANB 3" );
					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANB 00 3" );
						GeneralValues.set_ChatCount ( this, 7200000L );
						CommonUtilities.showMessage ( Globals.subMsg33, Heal_my_life.this );
						SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );
					}
				}
				else if ( boolText )
				{
					System.out.println ( "PLANTEXT 3" );
					if ( !Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANTEXT 00 3" );
						GeneralValues.set_ChatCount ( this, 7200000L );
						CommonUtilities.showMessage ( Globals.subMsg33, Heal_my_life.this );
						SetCycleCOunt ( Globals.arrPaypalInfo.get ( 0 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 0 ).getStrNextTIME (), "text" );
					}
				}
			}

			// This test runs after index 0 whichever text plan matched; an entry at index 1 with
			// an id outside "4" to "6" matches none of these branches.
			if ( Globals.arrPaypalInfo.get ( 1 ).getStrStoreSubs_ID ().equals ( "4" ) )
			{
				System.out.println ( "PLAN 4" );
				if ( !GeneralValues.get_CancelBoolOnceVideo ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 1 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 4" );
						GeneralValues.set_CancelBoolOnceVideo ( this, true );
						GeneralValues.set_VideoCount ( this, 1500000L );
						CommonUtilities.showMessage ( Globals.subMsg4, Heal_my_life.this );
					}
				}
			}
			else if ( Globals.arrPaypalInfo.get ( 1 ).getStrStoreSubs_ID ().equals ( "5" ) )
			{
				System.out.println ( "PLAN 5" );
				if ( !GeneralValues.get_CancelBoolCountVideo ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 1 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 5" );


						if ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED ().equals ( "1" ) )
						{
							System.out.println ( "PLANC Cyccle 1 5" );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 1 ).getStrNextTIME (), "video" );
							GeneralValues.set_CancelBoolCountVideo ( this, true );
							GeneralValues.set_VideoCount ( this, 1500000L );
							CommonUtilities.showMessage ( Globals.subMsg5, Heal_my_life.this );
						}
						else if ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
						{
							CommonUtilities.showMessage ( Globals.subWaitV, Heal_my_life.this );
						}
					}
				}
				if ( Globals.arrPaypalInfo.get ( 1 ).getBoolChk () )
				{
					System.out.println ( "PLANB 5" );
					if ( !Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANB OO  5" );
						GeneralValues.set_VideoCount ( this, 1500000L );
						CommonUtilities.showMessage ( Globals.subMsg55, Heal_my_life.this );
						SetCycleCOunt ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 1 ).getStrNextTIME (), "video" );
					}
				}
				else if ( boolVideo )
				{
					System.out.println ( "PLANVideo 5" );
					if ( !Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANVideo Cyccle 0 5" );
						GeneralValues.set_VideoCount ( this, 1500000L );
						CommonUtilities.showMessage ( Globals.subMsg55, Heal_my_life.this );
						SetCycleCOunt ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 1 ).getStrNextTIME (), "video" );
					}
				}
			}
			else if ( Globals.arrPaypalInfo.get ( 1 ).getStrStoreSubs_ID ().equals ( "6" ) )
			{
				System.out.println ( "PLAN 6" );
				if ( !GeneralValues.get_CancelBoolCountVideo ( Heal_my_life.this ) )
				{
					if ( Globals.arrPaypalInfo.get ( 1 ).getBoolforCount () )
					{
						System.out.println ( "PLANC 6" );
						if ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED ().equals ( "1" ) )
						{
							System.out.println ( "PLANC Cyccle 1 6" );
							SetCycleCOunt ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 1 ).getStrNextTIME (), "video" );
							GeneralValues.set_CancelBoolCountVideo ( this, true );
							GeneralValues.set_VideoCount ( this, 3000000L );
							CommonUtilities.showMessage ( Globals.subMsg6, Heal_my_life.this );
						}
						else if ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
						{
							CommonUtilities.showMessage ( Globals.subWaitV, Heal_my_life.this );
						}
					}
				}

				if ( Globals.arrPaypalInfo.get ( 1 ).getBoolChk () )
				{
					System.out.println ( "PLANB 6" );
					if ( !Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANB 00 6" );
						GeneralValues.set_VideoCount ( this, 3000000L );
						CommonUtilities.showMessage ( Globals.subMsg66, Heal_my_life.this );
						SetCycleCOunt ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 1 ).getStrNextTIME (), "video" );
					}
				}
				else if ( boolVideo )
				{
					System.out.println ( "PLANVideo 6" );
					if ( !Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED ().equals ( "0" ) )
					{
						System.out.println ( "PLANVideo 00 6" );
						GeneralValues.set_VideoCount ( this, 3000000L );
						CommonUtilities.showMessage ( Globals.subMsg66, Heal_my_life.this );
						SetCycleCOunt ( Globals.arrPaypalInfo.get ( 1 ).getNUMCYCLESCOMPLETED (), Globals.arrPaypalInfo.get ( 1 ).getStrNextTIME (), "video" );
					}

				}
			}

		}
	}

	/**
	 * Keeps the arguments for the flag 2 reply, then posts userId, secure key, count,
	 * nextBillingDate and tag to setCycleCount. count must be a decimal integer string: "1" gives
	 * cyclecount 1, while a non-numeric value throws NumberFormatException before anything else
	 * runs. Without connectivity the internet dialog is shown, yet the fields have already been
	 * overwritten.
	 */
	public void SetCycleCOunt ( String count, String nextbillingdate, String tag )
	{
		cyclecount = Integer.parseInt ( count );
		nextbilling = nextbillingdate;
		stag = tag;
		if ( CommonUtilities.getConnectivityStatus ( this ) )
		{
			Globals.nameValuePairs = new ArrayList<> ();
			Globals.nameValuePairs.add ( new BasicNameValuePair ( "userId",
					GeneralValues.get_user_id ( this ) ) );
			Globals.nameValuePairs.add ( new BasicNameValuePair (
					Globals.secureKey, Globals.strSecureKey ) );

			Globals.nameValuePairs.add ( new BasicNameValuePair (
					"count", count ) );

			Globals.nameValuePairs.add ( new BasicNameValuePair (
					"nextBillingDate", nextbillingdate ) );

			Globals.nameValuePairs.add ( new BasicNameValuePair (
					"tag", tag ) );
			// flag is set right before the task starts so its reply takes the flag 2 branch of
			// onPostSuccess.
			flag = 2;
			new MainAsyncTask ( this, Globals.URL +
					"setCycleCount", 100, this, false, Globals.nameValuePairs, null ).execute ( new String[0] );
		}
		else
		{
			CommonUtilities.openInternetDialog ( this );
		}
	}

	/**
	 * Passes now, from getDate, and the stored text next billing date to getCalculatedDate at the
	 * "second" unit, stores the result in boolText and returns it. It also writes the days between
	 * the two dates to Globals.strNumDaysText; if either date fails to parse, that value keeps its
	 * earlier content.
	 */
	public boolean makeboolText ()
	{
		Calendar c = Calendar.getInstance ();
		SimpleDateFormat df = new SimpleDateFormat ( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
		df.setTimeZone ( TimeZone.getTimeZone ( "Etc/UTC" ) );
		String formattedDate = getDate ( c.getTimeInMillis () );
		System.out.println ( "TODAY TIME TEXT => " + getDate ( c.getTimeInMillis () ) );
		System.out.println ( "BILLING DATE TEXT => " + GeneralValues.get_NextBillingText ( this ) );
		boolText = CommonUtilities.getCalculatedDate ( getDate ( c.getTimeInMillis () ), "yyyy-MM-dd'T'HH:mm:ss'Z'", GeneralValues.get_NextBillingText ( this ), "second" );
		try
		{
			Globals.strNumDaysText = String.valueOf ( CommonUtilities.daysBetween ( df.parse ( formattedDate ), df.parse ( GeneralValues.get_NextBillingText ( this ) ) ) );
		}
		catch ( ParseException e )
		{
			e.printStackTrace ();
		}
		System.out.println ( "BOOL TEXT >>>" + boolText + "   " + Globals.strNumDaysText );
		return boolText;
	}

	/**
	 * Same steps as makeboolText for the stored video billing date, setting boolVideo and
	 * Globals.strNumDaysVideo.
	 */
	public boolean makeboolVideo ()
	{
		Calendar c = Calendar.getInstance ();
		SimpleDateFormat df = new SimpleDateFormat ( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
		df.setTimeZone ( TimeZone.getTimeZone ( "Etc/UTC" ) );
		String formattedDate = getDate ( c.getTimeInMillis () );
		System.out.println ( "TODAY TIME Video => " + getDate ( c.getTimeInMillis () ) );
		System.out.println ( "BILLING DATE Video => " + GeneralValues.get_NextBillingVideo ( this ) );
		boolVideo = CommonUtilities.getCalculatedDate ( getDate ( c.getTimeInMillis () ), "yyyy-MM-dd'T'HH:mm:ss'Z'", GeneralValues.get_NextBillingVideo ( this ), "second" );
		try
		{
			Globals.strNumDaysVideo = String.valueOf ( CommonUtilities.daysBetween ( df.parse ( formattedDate ), df.parse ( GeneralValues.get_NextBillingVideo ( this ) ) ) );
		}
		catch ( ParseException e )
		{
			e.printStackTrace ();
		}
		System.out.println ( "BOOL Video >>>" + boolVideo + "   " + Globals.strNumDaysVideo );
		return boolVideo;
	}

	/**
	 * z starts false and becomes true only on the branch that writes value as the stored text
	 * cycle count, which is reached only when the stored count and value differ.
	 */
	public boolean chkCyclesText (Integer value)
	{
		boolean z = false;
		int count = 0, next = 0;
		if ( GeneralValues.get_CycleCountText ( this )!=value )
		{
			count = GeneralValues.get_CycleCountText ( this );
			next = count + 1;
			if(value == count)
			{
				GeneralValues.set_CycleCountText(this, value);
				z= true;
			}
		}
		return z;
	}



}
