// Plain stand-in for Twitter's sign-in (OAuth 1.0a) and account/verify_credentials, served beside the
// replacement of the app's web service for twitter4j (stubs/android/twitter4j.properties points it here):
// every request token is approved at once and one stand-in user answers. Signatures are not checked.
package stubserver;

public class TwitterSignIn {
	int tokens;

	public TwitterSignIn(StubServer s) {
		s.on("twitter/oauth/request_token", r -> "oauth_token=request" + (++tokens) + "&oauth_token_secret=secret&oauth_callback_confirmed=true");
		s.on("twitter/oauth/access_token", r -> "oauth_token=access" + (++tokens) + "&oauth_token_secret=secret&user_id=2001&screen_name=twitter_user");
		s.on("twitter/1.1/account/verify_credentials.json", r -> StubServer.obj("id", 2001L, "id_str", "2001", "screen_name", "twitter_user",
				"name", "Twitter User", "profile_image_url", "http://127.0.0.1:" + s.port + "/twitter/profile_images/2001/photo_normal.png"));
	}
}
