/*
 * Wires up the app's sliding side menu. The constructor looks up each menu row in the
 * SlidingMenu's view tree, fills in the user's name and picture, hides the upgrade row for
 * members, asks the server for badge counts and registers itself as the click listener for the
 * rows. onClick closes the menu and, 200 ms later, opens the chosen screen; for the logout row it
 * shows a confirm dialog instead. onPostSuccess receives the counts reply and writes five badge
 * labels. State is shared with the rest of the app through Globals fields such as nameValuePairs,
 * jsonObj and feedCount, and through the stored user values in GeneralValues.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.yrkfgo.assxqx4.AdConfig;
import com.yrkfgo.assxqx4.AdListener;
import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as click listener, async-reply listener and ad listener at once. The Context it is given is
 * cast to Activity in several places, so it must be an Activity or those casts throw
 * ClassCastException.
 */
public class SlideMenuFunctions implements View.OnClickListener, AdListener,
		MainAsynListener<String> {
	/**
	 * Searched for every menu view, and its showContent call hides the menu panel before each
	 * navigation.
	 */
	SlidingMenu menu;
	RelativeLayout main, first, second, third, rl_photos, fourth, fifth, sixth,
			seventh,relFriendReq,relMemberReq,relInviteReq, eighthh, eighth, ninth, tenth, eleven,
			twelve, thirteen, thirtee_container;
	public ImageView imgHealmylife, user_image,image_upgred_sepereted;
	Context c;
	public TextView txtName, txt_chat, txt_events, txt_frand_req, txt_invitaion,
			txt_matches;
	View p_view,view_upgread;
	Settings.Global glbl;
	private Main main1;
	SharedPreferences sp, sp1;
	AdView adView;
	/**
	 * Replaced on every navigation click. Each new Handler is bound to the looper of the thread
	 * handling the click, so the delayed runnables run on that same thread.
	 */
	Handler handler;
	Button red_badge;

	@SuppressLint("NewApi")
	public SlideMenuFunctions(SlidingMenu menu, Context c) {
		this.menu = menu;
		this.c = c;
		main = (RelativeLayout) menu.findViewById(R.id.menu_main);
		first = (RelativeLayout) menu.findViewById(R.id.first_container);
		second = (RelativeLayout) menu.findViewById(R.id.sec_container);
		third = (RelativeLayout) menu.findViewById(R.id.third_container);
		rl_photos = (RelativeLayout) menu.findViewById(R.id.sec_container_photos);
		fourth = (RelativeLayout) menu.findViewById(R.id.fourth_container);
		fifth = (RelativeLayout) menu.findViewById(R.id.fifth_container);
		sixth = (RelativeLayout) menu.findViewById(R.id.sixth_container);
		seventh = (RelativeLayout) menu.findViewById(R.id.seventh_container);
		
		relFriendReq = (RelativeLayout) menu.findViewById(R.id.relFriendReq);
		relMemberReq = (RelativeLayout) menu.findViewById(R.id.relMemberReq);
		relInviteReq = (RelativeLayout) menu.findViewById(R.id.relInviteReq);
		eighthh = (RelativeLayout) menu.findViewById(R.id.eighthh_container);
		eighth = (RelativeLayout) menu.findViewById(R.id.eighth_container);
		ninth = (RelativeLayout) menu.findViewById(R.id.ninth_container);
		tenth = (RelativeLayout) menu.findViewById(R.id.tenth_container);
		eleven = (RelativeLayout) menu.findViewById(R.id.eleven_container);
		twelve = (RelativeLayout) menu.findViewById(R.id.twelve_container);
		thirteen = (RelativeLayout) menu.findViewById(R.id.thirteen_container);
		thirtee_container = (RelativeLayout) menu
				.findViewById(R.id.thirtee_container);
		imgHealmylife = (ImageView) menu.findViewById(R.id.imgHealmylife);
		txtName = (TextView) menu.findViewById(R.id.txtName);
		txt_chat = (TextView) menu.findViewById(R.id.txt4_count);
		txt_events = (TextView) menu.findViewById(R.id.txt6event_count);
		txt_frand_req = (TextView) menu.findViewById(R.id.txtFR_count);
		txt_invitaion = (TextView) menu.findViewById(R.id.txtIN_count);
		txt_matches = (TextView) menu.findViewById(R.id.txt8matches_count);
		image_upgred_sepereted=(ImageView)menu.findViewById(R.id.sep5_upgread);
		view_upgread=menu.findViewById(R.id.view_upgread);

		user_image = (ImageView) menu.findViewById(R.id.img1);
		// The name is read once, while the menu is built; nothing in this class refreshes it
		// later.
		txtName.setText(GeneralValues.get_user_name((Activity) c));
		p_view = menu.findViewById(R.id.p_divider);

		// Members already upgraded don't need the upgrade entry
		if (GeneralValues.get_Membership((Activity) c)) {
			seventh.setVisibility(View.GONE);
			view_upgread.setVisibility(View.GONE);
			image_upgred_sepereted.setVisibility(View.GONE);
		}

		// The counts request is sent only when a connection is available, and its reply comes back
		// to onPostSuccess on this object. Any exception while building or starting the request is
		// printed, and the rest of the constructor still runs.
		try {
			if (CommonUtilities.getConnectivityStatus(c)) {
				// The shared list is replaced rather than cleared, so a request that still holds
				// the previous list keeps its own parameters.
				Globals.nameValuePairs = new ArrayList<>();
				Globals.nameValuePairs.add(new BasicNameValuePair("userId",
						GeneralValues.get_user_id((Activity) c)));
				Globals.nameValuePairs.add(new BasicNameValuePair(
						Globals.secureKey, Globals.strSecureKey));

				Log.d("VIRAL USER ID", "USER ID"
						+ GeneralValues.get_user_id((Activity) c));
				// onPostSuccess does not look at its id argument, so any successful reply it gets
				// is parsed as counts.
				new MainAsyncTask(c, Globals.URL + "getRandomCounts",
						107, this, false, Globals.nameValuePairs, null)
						.execute();
			} else {
				CommonUtilities.openInternetDialog(c);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The profile picture loads whether the device is online or not.
		CommonUtilities.getDisplayImage(c,
				GeneralValues.get_user_image((Activity) c), user_image);

		// thirteen and thirtee_container are separate rows with separate cases in onClick.
		first.setOnClickListener(this);
		second.setOnClickListener(this);
		rl_photos.setOnClickListener(this);
		third.setOnClickListener(this);
		fourth.setOnClickListener(this);
		fifth.setOnClickListener(this);
		sixth.setOnClickListener(this);
		seventh.setOnClickListener(this);
		eighth.setOnClickListener(this);
		eighthh.setOnClickListener(this);
		ninth.setOnClickListener(this);
		tenth.setOnClickListener(this);
		eleven.setOnClickListener(this);
		
		relFriendReq.setOnClickListener(this);
		relInviteReq.setOnClickListener(this);
		relMemberReq.setOnClickListener(this);
		twelve.setOnClickListener(this);
		thirteen.setOnClickListener(this);
		thirtee_container.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Every case except eleven_container first calls showContent and then posts its real
		// action 200 ms later, so the menu starts closing before the new screen or dialog appears.
		// Ids with no case do nothing.
		switch (v.getId()) {
		case R.id.first_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, MyProfileDetails_Frag.class));
				}
			}, 200);
			break;
		case R.id.sec_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Made odd first, as other callers do, so the feed's onResume loads it.
					if (Globals.feedCount % 2 == 0)
						Globals.feedCount++;
					c.startActivity(new Intent(c, Home_Newsfeed.class));
				}
			}, 200);
			break;
		case R.id.sec_container_photos:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, ShowPhotosActivity.class));
				}
			}, 200);
			break;
		case R.id.third_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, Around_me.class));
				}
			}, 200);
			break;
		case R.id.fifth_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, ChatList.class));
				}
			}, 200);
			break;
		case R.id.fourth_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, Friends.class));
				}
			}, 200);
			break;
		case R.id.sixth_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Set before the Event screen starts, so that screen reads "0" whatever an
					// earlier caller left in the shared field.
					Globals.chkEvent = "0";
					c.startActivity(new Intent(c, Event.class));
				}
			}, 200);
			break;
		// This row is GONE for upgraded members, so only non-members can reach this case.
		case R.id.seventh_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, Upgrade.class));
				}
			}, 200);

			break;
		case R.id.eighth_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, MyMatches.class));
				}
			}, 200);
			break;
		case R.id.eighthh_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, Notifications.class));
				}
			}, 200);
			break;
		case R.id.relFriendReq:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, FriendReq.class));
				}
			}, 200);
			
			
			break;
			
		case R.id.relMemberReq:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, NewMembersAct.class));
				}
			}, 200);
			
			break;	
			
		case R.id.relInviteReq:
			
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, EventInvitationReq.class));
				}
			}, 200);
			break;
			
			
		// The dialog is built inside the delayed runnable, so it appears after the menu starts
		// closing. It uses c, which must still be a live Activity 200 ms later.
		case R.id.ninth_container:
            menu.showContent();
			
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					final Dialog dialog = new Dialog(c, android.R.style.Theme_Translucent_NoTitleBar);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.logout);
					 TextView title = (TextView) dialog.findViewById(R.id.title);
					 title.setText("Are you sure you want to logout ?");
					 Button continue_button  = (Button) dialog.findViewById(R.id.yes);
					 continue_button.setText("Yes");
					 continue_button.setOnClickListener(new View.OnClickListener() {
						 
						 @Override
						public void onClick(View v) {
							// Clears the login flag, the saved radio selections and the two
							// webservice flags, so nothing from this session's Globals carries
							// into the next login.
							GeneralValues.set_loginbool((Activity) c, false);

							Globals.rdDating = "";
							Globals.rdMatch = "";
							Globals.rdSeeking = "";
							Globals.rdThinker = "";
							Globals.rdStatus = "";
							Globals.boolSubsWebservice = false;
							Globals.HitWebService = true;

							MainActivity.callFacebookLogout(c);
							// Starting MainActivity and then finishing the current Activity leaves
							// the login flow in its place; dismiss runs last, after finish has
							// been requested.
							c.startActivity(new Intent(c, MainActivity.class));
							((Activity) c).finish();
							
							dialog.dismiss();
						
						}
					});
					 Button declineButton  = (Button) dialog.findViewById(R.id.no);
					 declineButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// closing dialog
								dialog.dismiss();

							}
						});			
				    
				    dialog.show();
									
				}
			}, 200);
			break;
	
		case R.id.tenth_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, SearchActivity.class));
				}
			}, 200);
			break;
		case R.id.eleven_container:
			// Unlike every other row, this one leaves the menu open and only shows a message.
			CommonUtilities.showMessage("In Progress", c);
			break;
		case R.id.twelve_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, Setting.class));
				}
			}, 200);
			break;
			
		
			
		case R.id.thirtee_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Shares a plain-text invite through any app that accepts ACTION_SEND. The
					// store link is built from this app's own package name, so it follows the
					// package if that changes.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"I just joined a cool new African-Centered social app called Obnozo SoulMates! Check it out here: https://play.google.com/store/apps/details?id="
											+ c.getPackageName());
					sendIntent.setType("text/plain");
					c.startActivity(sendIntent);
				}
			}, 200);
			break;
		case R.id.thirteen_container:
			menu.showContent();
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					c.startActivity(new Intent(c, Heal_my_life.class));

				}
			}, 200);
			break;
		}

	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		// The shared jsonObj is reset before parsing, so after a failed or empty reply other
		// readers of Globals.jsonObj see an empty object, not the previous reply.
		Globals.jsonObj = new JSONObject();

		try {
			if (isSucess) {
				// A null result is ignored even when isSucess is true, and the badges keep their
				// old text.
				if (result != null) {
					Log.d("VIRAL", result);
					Globals.jsonObj = new JSONObject(result);
					Globals.jsnObj1 = Globals.jsonObj.getJSONObject("data");
					// Each badge follows the same rule: the string "0" or "null" blanks the label,
					// and anything else is shown as is. For example, matchCount 3 shows "3", and a
					// JSON null comes back from getString as "null" and shows nothing. A missing
					// key throws JSONException, which skips every badge after it, while labels
					// already set keep their new values.
					if ((Globals.jsnObj1.getString("matchCount").equals("0"))
							|| (Globals.jsnObj1.getString("matchCount")
									.equals("null"))) {
						txt_matches.setText("");
					} else {
						txt_matches
								.setText(Globals.jsnObj1.getString("matchCount"));
					}

					if ((Globals.jsnObj1.getString("unreadMessageCount")
							.equals("0"))
							|| (Globals.jsnObj1.getString("unreadMessageCount")
									.equals("null"))) {
						txt_chat.setText("");
					} else {
						txt_chat.setText(Globals.jsnObj1
								.getString("unreadMessageCount"));
					}

					if ((Globals.jsnObj1.getString("newFriendsCount").equals(
							"0"))
							|| (Globals.jsnObj1.getString("newFriendsCount")
									.equals("null"))) {
						txt_frand_req.setText("");
					} else {
						txt_frand_req.setText(Globals.jsnObj1
								.getString("newFriendsCount"));
					}

					if ((Globals.jsnObj1.getString("invitedEventsCount")
							.equals("0"))
							|| (Globals.jsnObj1.getString("invitedEventsCount")
									.equals("null"))) {
						txt_invitaion.setText("");
					} else {
						txt_invitaion.setText(Globals.jsnObj1
								.getString("invitedEventsCount"));
					}

					if ((Globals.jsnObj1.getString("publicEventsCount").equals(
							"0"))
							|| (Globals.jsnObj1.getString("publicEventsCount")
									.equals("null"))) {
						txt_events.setText("");
					} else {
						txt_events.setText(Globals.jsnObj1
								.getString("publicEventsCount"));
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPostError(int id, int error) {

	}

	/**
	 * Starts an interstitial only when caching is off; with enableCaching false, every call goes
	 * through to startInterstitialAd.
	 */
	private void startad(AdConfig.AdType adType) {
		if (!enableCaching) {
			main1.startInterstitialAd(adType);
		}
	}

	/**
	 * An exception from showing a cached ad does not propagate; its message is shown as a short
	 * toast.
	 */
	private void showCacheAd(AdConfig.AdType adType) {
		try {
			main1.showCachedAd(adType);
		} catch (Exception e) {
			Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onAdCached(AdConfig.AdType adType) {

	}

	@Override
	public void onAdClickedListener() {

	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdError(String errorMessage) {

	}

	@Override
	public void onAdExpandedListner() {

	}

	@Override
	public void onAdLoadedListener() {

	}

	@Override
	public void onAdLoadingListener() {

	}

	@Override
	public void onAdShowing() {

	}

	@Override
	public void onCloseListener() {

	}

	@Override
	public void onIntegrationError(String errorMessage) {

	}

	@Override
	public void noAdListener() {

	}

	private void showToast(String s) {
		Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Read only by startad; while it stays false, startad always calls startInterstitialAd.
	 */
	private boolean enableCaching = false;
	String[] lang = { "ENGLISH", "FRENCH", "SPANISH", "CHINESE", "JAPANESE",
			"TURKISH", "RUSSIAN", "ARABIC", "ITALIAN", "GERMAN", "KOREAN",
			"PORTUGUESE" };

	public Runnable unregisteronserver = new Runnable() {

		@SuppressLint("NewApi")
		String res = "";

		@Override
		public void run() {
		}
	};

	Runnable lastseen = new Runnable() {

		@Override
		public void run() {

			String res = "";

			try {

				Log.e("fgf", "dsfsd" + res);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Hands the result string to lasthndlr in a Message, so the follow-up work runs on
			// lasthndlr's thread rather than in this runnable.
			Message msg = new Message();
			msg.obj = res;
			lasthndlr.sendMessage(msg);
		}
	};

	/**
	 * Bound to the looper of the thread that builds this object, because new Handler() takes the
	 * current thread's looper.
	 */
	Handler lasthndlr = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only the text "true", in any letter case, starts SignUp as a home-category main
			// intent and then kills this app's process; any other text is just logged.
			if (msg.obj.toString().equalsIgnoreCase("true")) {
				Intent i = new Intent(c, SignUp.class);
				i.setAction(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				c.startActivity(i);
				android.os.Process.killProcess(android.os.Process.myPid());

				Log.e("Success", "Success");
			} else {
				Log.e("Fail", "Fail");
			}
		}
	};

}
