// Stand-in for the Facebook SDK 3.x Request (no registry serves that SDK): the "me" request answers
// one stand-in user while the session is open (no user otherwise), on the calling thread.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	public void executeAsync() {
		GraphUser user = session != null && session.isOpened() ? new GraphUser("100000000000001",
				"Facebook User", "facebook.user@example.com", "male", "01/15/1990") : null;
		callback.onCompleted(user, new Response());
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}
