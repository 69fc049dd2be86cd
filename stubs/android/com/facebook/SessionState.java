// Stand-in for the Facebook SDK 3.x SessionState (see Session): the states the stand-in session takes.
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED;

	public boolean isClosed() {
		return this == CLOSED;
	}
}
