package com.obnozo.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cymelia.afrocentricsoulmate_new.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Static helpers shared by every screen: connectivity, messages, the sliding menu, image loading,
 * dates and bitmaps.
 */
public class CommonUtilities {

	/************************** Connectivity and messages **************************/

	public static boolean getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void openInternetDialog(Context context) {
		new AlertDialog.Builder(context).setTitle("No Internet Connection")
				.setMessage("Please check your internet connection and try again.")
				.setPositiveButton("OK", null).show();
	}

	/**
	 * A Toast, because several callers finish the screen right after showing the message and
	 * some pass a plain Context.
	 */
	public static void showMessage(String strMessage, Context context) {
		Toast.makeText(context, strMessage, Toast.LENGTH_LONG).show();
	}

	public static void hideKeyboard(Activity act, View view) {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/************************** Sliding menu **************************/

	/** The menu holds R.layout.slidemenu; SlideMenuFunctions looks its rows up through it. */
	public static SlidingMenu setSlidingMenu(Activity act) {
		SlidingMenu menu = new SlidingMenu(act);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setBehindOffset(act.getResources().getDisplayMetrics().widthPixels / 4);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(act, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.slidemenu);
		return menu;
	}

	/************************** Image loading **************************/

	/** List rows: cached, and the recycled view is cleared before the new image comes. */
	public static void getDisplayImage(Context context, String strUrl, ImageView img) {
		display(context, strUrl, img, new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
	}

	/** Single images (profile picture, posted media, full image): cached. */
	public static void getDisplayImageWith(Context context, String strUrl, ImageView img) {
		display(context, strUrl, img, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build());
	}

	/** Local previews and covers that change: without any cache. */
	public static void getDisplayImageWIthout(Context context, String strUrl, ImageView img) {
		display(context, strUrl, img, new DisplayImageOptions.Builder().considerExifParams(true).build());
	}

	/** Gallery grid cells: cached, scaled down to the cell, in RGB_565 to save memory. */
	public static void getDisplayImageGallery(Context context, String strUrl, ImageView img) {
		display(context, strUrl, img, new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build());
	}

	private static void display(Context context, String strUrl, ImageView img, DisplayImageOptions options) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		imageLoader.displayImage(strUrl, img, options);
	}

	/************************** Bitmaps **************************/

	/** Degrees the picture at strPath must be turned to stand upright, from its EXIF orientation. */
	public static int getExifOrientation(String strPath) {
		try {
			int orientation = new ExifInterface(strPath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** Saves the bitmap as a JPEG in the app's external files folder and returns its path. */
	public static String saveimagetosdcard(Context context, Bitmap bitmap) {
		File file = new File(context.getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Scales the bitmap by fScale and blurs it: shrunk by fRadius more, then stretched back with
	 * filtering.
	 */
	public static Bitmap blur(Context context, Bitmap bitmap, float fScale, float fRadius) {
		int w = Math.max(1, Math.round(bitmap.getWidth() * fScale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * fScale));
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w / fRadius)),
				Math.max(1, Math.round(h / fRadius)), true);
		return Bitmap.createScaledBitmap(small, w, h, true);
	}

	/************************** Dates **************************/

	/** Age in whole years from a birthdate written "yyyy/M/d", as the profile form writes it. */
	public static String getAge(String strBirthdate) throws ParseException {
		if (strBirthdate.equals("")) {
			return ""; // a member who has not given it yet
		}
		Calendar birth = Calendar.getInstance();
		birth.setTime(new SimpleDateFormat("yyyy/MM/dd").parse(strBirthdate));
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return String.valueOf(age);
	}

	/** How long ago a moment (epoch milliseconds) was, as feeds show it: "5 min ago". */
	public static String getTWTimeString(long millis) {
		long seconds = (System.currentTimeMillis() - millis) / 1000;
		if (seconds < 60) {
			return "just now";
		} else if (seconds < 3600) {
			return (seconds / 60) + " min ago";
		} else if (seconds < 86400) {
			return (seconds / 3600) + (seconds < 7200 ? " hour ago" : " hours ago");
		} else if (seconds < 7 * 86400) {
			return (seconds / 86400) + (seconds < 2 * 86400 ? " day ago" : " days ago");
		}
		return new SimpleDateFormat("dd MMM yyyy").format(new Date(millis));
	}

	/**
	 * True when strDate has reached strOtherDate, both read with strPattern (in UTC) and compared
	 * to the "minute" or the "second". False when either does not parse.
	 */
	public static Boolean getCalculatedDate(String strDate, String strPattern, String strOtherDate, String strUnit) {
		SimpleDateFormat df = new SimpleDateFormat(strPattern);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		long unit = strUnit.equals("minute") ? 60000L : 1000L;
		try {
			return df.parse(strDate).getTime() / unit >= df.parse(strOtherDate).getTime() / unit;
		} catch (ParseException e) {
			return false;
		}
	}

	/** Whole days from startDate to endDate (negative when endDate is earlier). */
	public static int daysBetween(Date startDate, Date endDate) {
		return (int) ((endDate.getTime() - startDate.getTime()) / 86400000L);
	}

	/** True once the present time has reached the given mark (epoch milliseconds). */
	public static boolean chkIfHitWebserviceOrNot(long timeMark) {
		return System.currentTimeMillis() >= timeMark;
	}
}
