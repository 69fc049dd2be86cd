/*
 * Keeps a signed-in user's profile, password digest, location, subscription and usage state in the
 * app's default SharedPreferences through static set_/get_ pairs, each bound to one fixed string
 * key. Each setter looks up the preferences for the Activity, opens an editor, writes one value
 * and commits it synchronously, so a getter called next sees it. When a key is unset, getters fall
 * back to an empty string, false, -1 for the two long counts, 0 for the two int counts, or "1" for
 * nstatus. The password digest mixes in the stored user id, so set_user_id must run before
 * set_user_pass or digest_user_pass.
 */
package com.obnozo.utilities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.security.MessageDigest;

public class GeneralValues {

	/**
	 * Shared by every method and replaced at the start of each call, so it only holds the
	 * preferences of the latest Activity passed in; no method reads a value left here by another
	 * call.
	 */
	static SharedPreferences preferences;
	/**
	 * Reassigned by each setter before it writes and never used by getters; no edit stays pending
	 * between calls because every setter commits at once.
	 */
	static SharedPreferences.Editor editor;

	/**
	 * digest_user_pass reads this "UID" value back, so changing it after a password was saved
	 * makes later digests of the same password differ from the one kept under "PASS".
	 */
	public static void set_user_id(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("UID", strTemp);
		// commit writes to storage before returning, unlike apply, so the value is persisted once
		// the method ends.
		editor.commit();
	}

	public static String get_user_id(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		// Returns an empty string when no id has been stored yet, and digest_user_pass then salts
		// with that same empty value.
		String strUserId = preferences.getString("UID", "");
		return strUserId;
	}

	/**
	 * Separate from set_myProfileString, which writes the different key "myProfile"; the two never
	 * overwrite each other.
	 */
	public static void set_profilefill(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("profile", strTemp);
		editor.commit();
	}

	public static String get_profilefill(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strProfile = preferences.getString("profile", "");
		return strProfile;
	}

	/**
	 * Keeps only a digest of the password, salted with the user id, never the password itself.
	 */
	public static void set_user_pass(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		// digest_user_pass runs before putString and reads "UID" from the same preferences, so the
		// user id must already be stored; if hashing fails it throws before anything is committed.
		editor.putString("PASS", digest_user_pass(act, strTemp));
		editor.commit();
	}

	/**
	 * The digest that set_user_pass kept; compare digest_user_pass of a typed password with it.
	 */
	public static String get_user_pass(Activity act) {
		// An empty result means no password was ever saved; a stored digest is never empty, since
		// Base64 of 32 bytes is 44 characters, so an empty value cannot match a typed password's
		// digest.
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strUser_pass = preferences.getString("PASS", "");
		return strUser_pass;
	}

	public static void set_user_name(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("UNAME", strTemp);
		editor.commit();
	}

	public static String get_user_name(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strUser_name = preferences.getString("UNAME", "");
		return strUser_name;
	}

	public static void set_real_name(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("RNAME", strTemp);
		editor.commit();
	}

	public static String get_real_name(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strReal_name = preferences.getString("RNAME", "");
		return strReal_name;
	}

	public static void set_user_email(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("UEMAIL", strTemp);
		editor.commit();
	}

	public static String get_user_email(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strUser_email= preferences.getString("UEMAIL", "");
		return strUser_email;
	}
	public static void set_user_image(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("UIMAGE", strTemp);
		editor.commit();
	}

	public static String get_user_image(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strUser_image= preferences.getString("UIMAGE", "");
		return strUser_image;
	}

	public static void set_user_Backimage(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("UBIMAGE", strTemp);
		editor.commit();
	}

	public static String get_user_Backimage(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strUser_image= preferences.getString("UBIMAGE", "");
		return strUser_image;
	}

	public static void set_gcmid(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("REGID", strTemp);
		editor.commit();
	}

	public static String get_gcmid(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strGcmId = preferences.getString("REGID", "");
		return strGcmId;
	}

	public static void set_facebook_session(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("SESSION", strTemp);
		editor.commit();
	}

	public static String get_facebook_session(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strUser_facebook_session = preferences.getString("SESSION", "");
		return strUser_facebook_session;
	}

	/**
	 * Latitude and longitude are kept as strings under "lat" and "long" with no parsing or range
	 * check, so callers must convert them and handle the empty default.
	 */
	public static void set_current_lat(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("lat", strTemp);
		editor.commit();
	}

	public static String get_current_lat(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strCurrent_lat = preferences.getString("lat", "");
		return strCurrent_lat;
	}

	/**
	 * Its getter, get_current_long, comes after digest_user_pass below and reads the same "long"
	 * key.
	 */
	public static void set_current_long(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("long", strTemp);
		editor.commit();
	}

	/**
	 * Salts the password with the stored user id and a colon, hashes the UTF-8 bytes with SHA-256
	 * and returns the 32-byte digest as Base64 without line breaks. For user id "42" and password
	 * "abc" the hashed text is "42:abc", and the result is always 44 characters ending in one '=',
	 * because 32 bytes make ten full 3-byte groups plus one 2-byte group. It only reads
	 * preferences and never writes.
	 */
	public static String digest_user_pass(Activity act, String strPass) {
		try {
			// The colon keeps the two parts apart, so id "1" with password "23" and id "12" with
			// password "3" hash different texts, "1:23" and "12:3".
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((get_user_id(act) + ":" + strPass).getBytes("UTF-8"));
			return Base64.encodeToString(digest, Base64.NO_WRAP);
		} catch (Exception e) {
			// The checked exceptions for an unknown algorithm name or charset are wrapped in an
			// unchecked IllegalStateException, so callers need no try block and a failure
			// propagates instead of yielding a null digest.
			throw new IllegalStateException(e);
		}
	}

	public static String get_current_long(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strCurrent_long = preferences.getString("long", "");
		return strCurrent_long;
	}

	public static void set_current_address(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("address", strTemp);
		editor.commit();
	}

	public static String get_current_address(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strCurrent_address = preferences.getString("address", "");
		return strCurrent_address;
	}

	/**
	 * putBoolean unboxes the argument, so passing null throws NullPointerException before anything
	 * is committed; the same holds for every Boolean, Long and Integer setter below.
	 */
	public static void set_loginbool(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("bool", boolTemp);
		editor.commit();
	}

	public static void set_Membership (Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("is_vip", boolTemp);
		editor.commit();
	}

	public static Boolean get_Membership(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("is_vip", false);
		return boolget;
	}

	/**
	 * Placed after the membership pair but reads the "bool" key that set_loginbool writes.
	 */
	public static Boolean get_loginbool(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("bool", false);
		return boolget;
	}

	/**
	 * The chat and video variants differ only in key, "signbool" and "signbool1", and each
	 * defaults to false independently.
	 */
	public static void set_NEWAPPboolChat(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("signbool", boolTemp);
		editor.commit();
	}

	public static Boolean get_NEWAPPboolChat(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("signbool", false);
		return boolget;
	}

	public static void set_NEWAPPboolVideo(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("signbool1", boolTemp);
		editor.commit();
	}

	public static Boolean get_NEWAPPboolVideo(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("signbool1", false);
		return boolget;
	}

	public static void set_myProfileString(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("myProfile", strTemp);
		editor.commit();
	}

	public static String get_myProfileString(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strMyProfile = preferences.getString("myProfile", "");
		return strMyProfile;
	}

	public static void set_NStatus(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("nstatus", strTemp);
		editor.commit();
	}

	public static String get_NStatus(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		// Unlike the other string getters the default is "1" rather than empty, so an unset status
		// reads as "1".
		String strNStatus = preferences.getString("nstatus", "1");
		return strNStatus;
	}

	/**
	 * The video and text ids sit under the plain keys "Video" and "Text", apart from the billing
	 * keys "VNextBilling" and "TNextBilling".
	 */
	public static void set_VideoSubID(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("Video", strTemp);
		editor.commit();
	}

	public static String get_VideoSubID(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strGet = preferences.getString("Video", "");
		return strGet;
	}

	public static void set_NextBillingText(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("TNextBilling", strTemp);
		editor.commit();
	}

	public static String get_NextBillingText(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strGet = preferences.getString("TNextBilling", "");
		return strGet;
	}

	public static void set_NextBillingVideo(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("VNextBilling", strTemp);
		editor.commit();
	}

	public static String get_NextBillingVideo(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strGet = preferences.getString("VNextBilling", "");
		return strGet;
	}

	public static void set_TextSubID(Activity act, String strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putString("Text", strTemp);
		editor.commit();
	}

	public static String get_TextSubID(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		String strGet = preferences.getString("Text", "");
		return strGet;
	}

	public static void set_CHATbool(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("chatbool", boolTemp);
		editor.commit();
	}

	public static Boolean get_CHATbool(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("chatbool", false);
		return boolget;
	}

	/**
	 * The chat cancel flags use "cancelbool" and "cancelonce", the video ones "videobool" and
	 * "cancelonceV"; all four default to false and are stored independently.
	 */
	public static void set_CancelBoolCountChat(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("cancelbool", boolTemp);
		editor.commit();
	}

	public static Boolean get_CancelBoolCountChat(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("cancelbool", false);
		return boolget;
	}

	public static void set_CancelBoolOnceChat(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("cancelonce", boolTemp);
		editor.commit();
	}
	public static Boolean get_CancelBoolOnceChat(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("cancelonce", false);
		return boolget;
	}

	public static void set_CancelBoolOnceVideo(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("cancelonceV", boolTemp);
		editor.commit();
	}
	public static Boolean get_CancelBoolOnceVideo(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("cancelonceV", false);
		return boolget;
	}

	public static void set_CancelBoolCountVideo(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("videobool", boolTemp);
		editor.commit();
	}

	public static Boolean get_CancelBoolCountVideo(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("videobool", false);
		return boolget;
	}

	public static void set_Unlimitedbool(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("UN", boolTemp);
		editor.commit();
	}

	public static Boolean get_Unlimitedbool(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("UN", false);
		return boolget;
	}

	public static void set_CHATOVERbool(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("CHATOVER", boolTemp);
		editor.commit();
	}
	public static Boolean get_CHATOVERbool(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("CHATOVER", false);
		return boolget;
	}

	public static void set_GetCyclebool(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("_GetCycle", boolTemp);
		editor.commit();
	}
	public static Boolean get_GetCyclebool(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("_GetCycle", false);
		return boolget;
	}

	/**
	 * Its getter, get_Callbool, is the last method of the class and reads the same "callbool" key.
	 */
	public static void set_Callbool(Activity act, Boolean boolTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putBoolean("callbool", boolTemp);
		editor.commit();
	}

	/**
	 * Defaults to -1 rather than 0, so a caller can tell a count that was never stored from one
	 * stored as zero.
	 */
	public static Long get_ChatCount(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		// The primitive from getLong is boxed on return, so the result is never null.
		Long strUser_id = preferences.getLong("Scount", -1);
		return strUser_id;
	}
	public static void set_ChatCount(Activity act, Long strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putLong("Scount", strTemp);
		editor.commit();
	}

	public static Long get_VideoCount(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Long strUser_id = preferences.getLong("Vcount", -1);
		return strUser_id;
	}
	/**
	 * Writes the same "Vcount" key that get_VideoCount reads, replacing the old value rather than
	 * adding to it.
	 */
	public static void set_VideoCount(Activity act, Long strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putLong("Vcount", strTemp);
		editor.commit();
	}

	/**
	 * Defaults to 0, unlike the -1 of the long counts, so an unset cycle count and a stored zero
	 * look the same; the int is boxed on return and is never null.
	 */
	public static Integer get_CycleCountText(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		int strUser_id = preferences.getInt("Ccount", 0);
		return strUser_id;
	}
	public static void set_CycleCountText(Activity act, Integer strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putInt("Ccount", strTemp);
		editor.commit();
	}

	public static Integer get_CycleCountVideo(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		int strUser_id = preferences.getInt("VCcount", 0);
		return strUser_id;
	}
	public static void set_CycleCountVideo(Activity act, Integer strTemp) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		editor.putInt("VCcount", strTemp);
		editor.commit();
	}

	public static Boolean get_Callbool(Activity act) {
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		Boolean boolget = preferences.getBoolean("callbool", false);
		return boolget;
	}
}
