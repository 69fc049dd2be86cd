package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.os.Looper;

import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

import stubserver.StubServer;

/**
 * Base of the job tests: starts the web service replacement in-process, waits for the app's replies
 * and makes members through the server as sign-up does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start();
		Globals.URL = "http://127.0.0.1:" + server.port + "/";
	}

	/** Idles the main looper until the condition holds: the replies come on other threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Waits for an alert that a reply shows, past the request's progress dialog, and returns it. */
	static AlertDialog alert() throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for the request under way to answer: its progress dialog is gone. */
	static void settle() throws Exception {
		final Dialog wait = ShadowDialog.getLatestDialog();
		waitFor(() -> wait == null || !wait.isShowing());
	}

	/** POSTs name/value pairs, with the secure key, to an endpoint of the server. */
	protected static JSONObject post(String endpoint, String... pairs) throws Exception {
		StringBuilder body = new StringBuilder(Globals.secureKey + "=" + URLEncoder.encode(Globals.strSecureKey, "UTF-8"));
		for (int i = 0; i < pairs.length; i += 2)
			body.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(Globals.URL + endpoint).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return new JSONObject(reply);
	}

	/** A new member, signed up through the server; returns its id. */
	protected static String member(String username) throws Exception {
		return post("signup", "username", username, "password", "secret", "email", username + "@example.com")
				.getString("id");
	}

	/** The gallery app's side of a pick: a content Uri whose DATA column is the picked file's path. */
	public static class Gallery extends ContentProvider {
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		public String getType(Uri u) {
			return "image/png";
		}

		public Uri insert(Uri u, ContentValues v) {
			return Uri.withAppendedPath(u, "1");
		}

		public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Writes a small JPEG picture to f and makes it the one the gallery hands over. */
	static void galleryPicture(File f) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Gallery.path = f.getPath();
	}

	/** Keeps the member as the logged-in one, as a login does. */
	protected static void logIn(String id, String username) {
		Activity act = Robolectric.buildActivity(Activity.class).get();
		GeneralValues.set_user_id(act, id);
		GeneralValues.set_user_name(act, username);
		GeneralValues.set_loginbool(act, true);
	}

	static NetworkInfo network;

	/** Drops the connection, or brings back the one there was, as a member leaving coverage would. */
	static void connected(Context c, boolean on) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!on)
			network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}
}
