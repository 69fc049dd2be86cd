package com.obnozo.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in on twitter4j. The access token and the user name are kept in SharedPreferences;
 * the listener hears the outcome on the main thread.
 */
public class TwitterApp {

	/** The signed-in user's id and profile image URL, set by authorize(). */
	public static String userId = "", ProfileImage = "";

	Activity mActivity;
	Twitter mTwitter;
	SharedPreferences mPreferences;
	TwDialogListener mListener;

	public interface TwDialogListener {
		public void onComplete(String value);

		public void onError(String value);
	}

	/** twitter4j.properties supplies the service URLs; the keys given here are added to them. */
	public TwitterApp(Activity act, String strConsumerKey, String strConsumerSecret) {
		mActivity = act;
		mPreferences = act.getSharedPreferences("twitter_pref", Context.MODE_PRIVATE);
		mTwitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey(strConsumerKey)
				.setOAuthConsumerSecret(strConsumerSecret).build()).getInstance();
		if (hasAccessToken()) {
			mTwitter.setOAuthAccessToken(new AccessToken(mPreferences.getString("access_token", ""),
					mPreferences.getString("access_token_secret", "")));
		}
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		return mPreferences.contains("access_token");
	}

	public String getUsername() {
		return mPreferences.getString("user_name", "");
	}

	/** Forgets the stored token and user; the next authorize() signs in afresh. */
	public void resetAccessToken() {
		mPreferences.edit().clear().commit();
		mTwitter.setOAuthAccessToken(null);
		userId = "";
		ProfileImage = "";
	}

	/**
	 * Gets a request token, exchanges it for an access token, reads the user, keeps the token and
	 * name, then calls onComplete(user name), or onError(message) on any failure. No sign-in page is
	 * shown, so no PIN is given: the verifier form is used with an empty one (twitter4j 4.0.7's form
	 * without a verifier fails on its null parameters).
	 */
	public void authorize() {
		new Thread() {
			@Override
			public void run() {
				try {
					RequestToken requestToken = mTwitter.getOAuthRequestToken();
					AccessToken accessToken = mTwitter.getOAuthAccessToken(requestToken, "");
					User user = mTwitter.verifyCredentials();
					userId = String.valueOf(user.getId());
					ProfileImage = user.getOriginalProfileImageURL();
					mPreferences.edit().putString("access_token", accessToken.getToken())
							.putString("access_token_secret", accessToken.getTokenSecret())
							.putString("user_name", user.getScreenName()).commit();
					final String strName = user.getScreenName();
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mListener.onComplete(strName);
						}
					});
				} catch (final Exception e) {
					e.printStackTrace();
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mListener.onError(String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}.start();
	}
}
