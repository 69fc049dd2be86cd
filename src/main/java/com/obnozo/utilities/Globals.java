package com.obnozo.utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.Home_Newsfeed;
import com.facebook.Session;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * State shared by every screen, all static. Strings that callers test with equals/isEmpty before
 * any screen sets them start as "" (chkEvent as "0", so the events list loads on first open).
 */
public class Globals {

	/*********************************** Web service ********************************/
	// The web service replacement on this machine; endpoint names are appended directly.
	public static String URL = "http://127.0.0.1:8765/";
	// Every request adds the pair secureKey = strSecureKey.
	public static String secureKey = "secureKey";
	public static String strSecureKey = "local-secure-key-1";
	public static ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	public static MultipartEntity reqEntity;
	public static JSONObject jsonObj, jsnObj1;
	public static JSONArray jsonArr;
	public static int flag;
	public static String PREFS_USER = "user_prefs";
	public static String gcmMsg;
	public static Session facebook_session;

	/*********************************** Navigation ********************************/
	public static Intent intent;
	public static Handler handler;
	// Home_Newsfeed's onResume increments this and fetches only when it is then even, so it
	// starts odd: the first open loads the feed.
	public static int feedCount = 1;
	public static boolean videoback_flag, IS_ACTIVITY, boolIntent, boolFRAGCHK;
	public static String WebviewLink;
	public static String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
			"Sep", "Oct", "Nov", "Dec" };

	/*********************************** Profile screens ********************************/
	public static SlidingMenu menu;
	public static MenuActionBar menuactionbar;
	public static TextView header_title, txtSave_or_Edit, txtINtent;
	public static ImageView menu_newsfeed, add_event;
	public static RelativeLayout rel_left, relLayout2;
	public static int imgTopRight;
	// Labels of the own profile's list, by position: the sections, then delete account.
	public static String[] strGroupName = { "About Me", "My Obnozo Background", "My Bio",
			"About My Match", "Delete Account" };
	public static String flagFragment = "", strFragUserID = "", strOtherUserID = "",
			strOtherUserName = "", strOtherImage = "", strOtherCover = "", strOtherOnline = "";
	public static String rdSeeking = "", rdStatus = "", at_least = "", rdMatch = "", rdDating = "",
			rdThinker = "", Nstatus = "";
	public static GetterSetter getsetter;

	// Options of the multi-select fields (label and value each).
	public static ArrayList<GetterSetter> arrMatch_relationship_status = new ArrayList<GetterSetter>(),
			arrMatch_desired_relationship = new ArrayList<GetterSetter>(),
			arrHow_did_you_hear_about_us = new ArrayList<GetterSetter>(),
			arrMatch_children = new ArrayList<GetterSetter>(),
			arrLanguage = new ArrayList<GetterSetter>(),
			arrMatch_education = new ArrayList<GetterSetter>(),
			arrMatch_smoke = new ArrayList<GetterSetter>(),
			arrMatch_drink = new ArrayList<GetterSetter>(),
			arrMatch_diet = new ArrayList<GetterSetter>(),
			arrMatch_exercise = new ArrayList<GetterSetter>(),
			arrMatch_interests = new ArrayList<GetterSetter>(),
			arrMatch_ethnicity = new ArrayList<GetterSetter>(),
			arrMatch_height = new ArrayList<GetterSetter>(),
			arrMatch_body_type = new ArrayList<GetterSetter>(),
			arrMatch_eye_color = new ArrayList<GetterSetter>(),
			arrMatch_hair_colors = new ArrayList<GetterSetter>(),
			arrMatch_hair_type = new ArrayList<GetterSetter>(),
			arrIntent = new ArrayList<GetterSetter>();

	// Labels and values of the single-choice fields, set when a section loads.
	public static String[] arrReligionLabel, arrReligionValue, arrPolitical_viewsLabel,
			arrPolitical_viewsValue, arrLevelLabel, arrLevelValue, arrsoulmateLabel,
			arrsoulmateValue, arrmarriageLabel, arrmarriageValue, arrObnozo_matchLabel,
			arrObnozo_matchValue, arrcommunityLabel, arrcommunityValue, arrAfrikan_rootsLabel,
			arrAfrikan_rootsValue, arrlifestyleLabel, arrlifestyleValue, arreducationLabel,
			arreducationValue, arrnatural_hairLabel, arrnatural_hairValue, arropportunityLabel,
			arropportunityValue, arrpolygynyLabel, arrpolygynyValue;

	/*********************************** Photos, events ********************************/
	public static ArrayList<GetterSetter> arrGallery = new ArrayList<GetterSetter>(),
			arrEventInfo = new ArrayList<GetterSetter>(),
			arrMyEventInfo = new ArrayList<GetterSetter>(),
			arrGet = new ArrayList<GetterSetter>();
	public static ArrayList<String> arrInvitedFriends = new ArrayList<String>();
	public static Bitmap bitmapImage;
	public static File imgFile;
	public static String strGallery = "", chkGallery = "", chkEvent = "0";

	/*********************************** Plans and therapy ********************************/
	public static ArrayList<GetsetPaypal> arrPaypalInfo = new ArrayList<GetsetPaypal>();
	public static int iPOS, posTherapist;
	public static boolean boolSubsWebservice, HitWebService;
	public static long timeafterten;
	public static String strChatStatus = "", strNotSubscribed = "", strNumDaysText = "",
			strNumDaysVideo = "";
	public static String subMsg1 = "Your one-time plan is active: 60 minutes of therapist chat.",
			subMsg2 = "Your monthly plan is active: 60 minutes of therapist chat.",
			subMsg22 = "Your monthly plan has renewed: 60 minutes of therapist chat.",
			subMsg3 = "Your monthly plan is active: 120 minutes of therapist chat.",
			subMsg33 = "Your monthly plan has renewed: 120 minutes of therapist chat.",
			subMsg4 = "Your one-time plan is active: 25 minutes of video sessions.",
			subMsg5 = "Your monthly plan is active: 25 minutes of video sessions.",
			subMsg55 = "Your monthly plan has renewed: 25 minutes of video sessions.",
			subMsg6 = "Your monthly plan is active: 50 minutes of video sessions.",
			subMsg66 = "Your monthly plan has renewed: 50 minutes of video sessions.",
			subWaitT = "Your chat plan payment is still being processed. Please wait.",
			subWaitV = "Your video plan payment is still being processed. Please wait.";

	/**
	 * Back to the newsfeed. feedCount is made odd first, so the feed's onResume reloads it; an
	 * open newsfeed below in the stack is brought back, with the screens above it closed.
	 */
	public static void Home(Activity act) {
		if (feedCount % 2 == 0) {
			feedCount++;
		}
		intent = new Intent(act, Home_Newsfeed.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		act.startActivity(intent);
	}

	/**
	 * Ticks the saved options of a multi-select: selectedItems is a comma-separated list of
	 * labels (each trimmed).
	 */
	public static void setSelectedItem(String selectedItems, MultiSelectSpinner spinner) {
		List<GetterSetter> arrSelection = new ArrayList<GetterSetter>();
		for (String strLabel : selectedItems.split(",")) {
			getsetter = new GetterSetter();
			getsetter.setStrLabel(strLabel.trim());
			arrSelection.add(getsetter);
		}
		spinner.setSelectionGet(arrSelection);
		spinner.setAdaper(selectedItems);
		spinner.buildSelectedItemStringGet();
	}

	/**
	 * The position of the option labelled strLabel (ignoring case), or 0, the blank entry.
	 */
	public static int setSpinner(String strLabel, SpinnerAdapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (String.valueOf(adapter.getItem(i)).trim().equalsIgnoreCase(strLabel.trim())) {
				return i;
			}
		}
		return 0;
	}
}
