// Stand-in for the Facebook SDK 3.x Session (no registry serves that SDK), with only what the app
// calls: no Facebook sign-in page; a session opens at once when asked and tells its callback so.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class Session {

	private static Session activeSession;
	private SessionState state = SessionState.CREATED;

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public void openForRead(OpenRequest request) {
		state = SessionState.OPENED;
		if (request.callback != null)
			request.callback.call(this, state, null);
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
	}

	// No sign-in activity is started, so no result is ever meant for the session.
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Session build() {
			return new Session(context);
		}
	}

	// Permissions and login behaviour are accepted and have no effect here.
	public static class OpenRequest {
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			return this;
		}
	}
}
